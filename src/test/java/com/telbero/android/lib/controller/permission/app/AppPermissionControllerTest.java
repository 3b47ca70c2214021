package com.telbero.android.lib.controller.permission.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.permission.app.Permissions.PermissionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions: a request goes to the activity, and the activity's answer (handed on as
 * SGActivityAbstract.onRequestPermissionsResult does) reaches the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPermissionControllerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AppPermissionController controller = new AppPermissionController(new ActivityHelper(activity, null));

    @Test
    public void grantedAnswerReachesTheSinglePermissionCallback() {
        final List<String> answers = new ArrayList<>();
        controller.request(Manifest.permission.CAMERA, 2, (permission, status) -> answers.add(permission + "=" + status));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.handleResult(2, new String[]{Manifest.permission.CAMERA});

        assertEquals(Arrays.asList(Manifest.permission.CAMERA + "=GRANTED"), answers);
        // The callback is answered once.
        controller.handleResult(2, new String[]{Manifest.permission.CAMERA});
        assertEquals(1, answers.size());
    }

    /** Takes both kinds of answer, as WebChromeHandler does. */
    private static class BothCallbacks implements PermissionDispatcher.PermissionCallback, PermissionDispatcher.MultiPermissionCallback {
        final List<Object> answers = new ArrayList<>();

        @Override
        public void onPermissionResult(String permission, PermissionStatus status) {
            answers.add(permission);
        }

        @Override
        public void onPermissionsResult(Map<String, PermissionStatus> permissions) {
            answers.add(permissions);
        }
    }

    @Test
    public void multiRequestGetsEachStatusInOneAnswer() {
        BothCallbacks callbacks = new BothCallbacks();
        List<String> permissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        controller.request(permissions, 5, callbacks);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        controller.handleResult(5, permissions.toArray(new String[0]));

        assertEquals(1, callbacks.answers.size());
        Map<?, ?> statuses = (Map<?, ?>) callbacks.answers.get(0);
        assertEquals(PermissionStatus.DENIED, statuses.get(Manifest.permission.CAMERA));
        assertEquals(PermissionStatus.GRANTED, statuses.get(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void openAppSettingsShowsTheAppsSettingsPage() {
        controller.openAppSettings();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
