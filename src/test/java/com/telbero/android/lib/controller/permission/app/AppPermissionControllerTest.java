/*
 * Checks runtime permissions. In a started app, a page request maps permission ids to Android
 * permissions, and the activity's answer comes back to the page with the request's serial.
 * getAppPermissions lists current statuses, and openAppSettings opens this app's details screen.
 * Direct tests on AppPermissionController show how results are delivered. A single-permission
 * request is answered once, from the actual granted state. A list request gives the multi callback
 * one map of statuses.
 */
package com.telbero.android.lib.controller.permission.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.permission.app.Permissions.PermissionStatus;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions: the page's permission commands in the started app, then the controller's rules.
 * A request goes to the activity, and the activity's answer (handed on as
 * SGActivityAbstract.onRequestPermissionsResult does) reaches the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class AppPermissionControllerTest {

    @Test
    public void thePagesPermissionCommandsAreAnswered() throws Exception {
        RunningApp app = new RunningApp();
        try {
            // The ids "camera" and "Location" become CAMERA and ACCESS_FINE_LOCATION, in that
            // order. The id's case does not matter for the lookup.
            app.pageSends(app.main, "[{\"c\":\"requestAppPermissions\",\"p\":{\"serial\":\"3\",\"permissions\":"
                    + "[{\"permissionId\":\"camera\"},{\"permissionId\":\"Location\"}]}}]");
            ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The answer reuses the code and permissions of the recorded request. Camera is
            // granted both on the application and in the results, while location is denied.
            app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            // The response carries serial "3" and a status per permission. The id comes back
            // lowercased, so "Location" is answered as "location".
            assertEquals(Arrays.asList("SGEvent.fireEvent(\"requestAppPermissionsResponse\", [\"3\",[{\"permissionId\":\"camera\","
                    + "\"status\":\"granted\"},{\"permissionId\":\"location\",\"status\":\"denied\"}]]);"),
                    RunningApp.events(app.main, "requestAppPermissionsResponse"));

            // The serial "4" leads the answer. The list starts with location denied, then camera
            // granted, and the trailing comma shows further entries follow.
            app.pageSends(app.main, "[{\"c\":\"getAppPermissions\",\"p\":{\"serial\":\"4\"}}]");
            String answer = RunningApp.events(app.main, "getAppPermissionsResponse").get(0);
            assertTrue(answer, answer.contains("[\"4\",[{\"permissionId\":\"location\",\"status\":\"denied\"},"
                    + "{\"permissionId\":\"camera\",\"status\":\"granted\"},"));

            // openAppSettings starts the application details settings screen, with a package: URI
            // for this app's own package.
            app.pageSends(app.main, "[{\"c\":\"openAppSettings\",\"p\":{}}]");
            Intent intent = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
            assertEquals("package:" + app.activity.getPackageName(), intent.getDataString());
        } finally {
            app.stop();
        }
    }

    @Test
    @Config(application = android.app.Application.class)
    public void grantedAnswerReachesTheSinglePermissionCallbackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity with an ActivityHelper whose second argument is null is enough for the
        // controller to request permissions.
        AppPermissionController controller = new AppPermissionController(new ActivityHelper(activity, null));
        final List<String> answers = new ArrayList<>();
        controller.request(Manifest.permission.CAMERA, 2, (permission, status) -> answers.add(permission + "=" + status));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // handleResult gets no grant results, so the status comes from the permission's current
        // state, GRANTED here after the grant on the application.
        controller.handleResult(2, new String[]{Manifest.permission.CAMERA});

        assertEquals(Arrays.asList(Manifest.permission.CAMERA + "=GRANTED"), answers);
        // The callback is answered once.
        controller.handleResult(2, new String[]{Manifest.permission.CAMERA});
        // A repeated result for code 2 is not delivered again, so the callback is not answered a
        // second time.
        assertEquals(1, answers.size());
    }

    /** Takes both kinds of answer, as WebChromeHandler does. */
    private static class BothCallbacks implements PermissionDispatcher.PermissionCallback, PermissionDispatcher.MultiPermissionCallback {
        /**
         * Single answers add the permission name and multi answers add the whole map, so the list
         * shows which callback ran and how often.
         */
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
    @Config(application = android.app.Application.class)
    public void multiRequestGetsEachStatusInOneAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppPermissionController controller = new AppPermissionController(new ActivityHelper(activity, null));
        BothCallbacks callbacks = new BothCallbacks();
        List<String> permissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        // The callback object implements both interfaces; for a list request, only the
        // multi-permission method is expected to be called.
        controller.request(permissions, 5, callbacks);
        // Only CALL_PHONE is granted, so CAMERA must come back DENIED in the same map.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        controller.handleResult(5, permissions.toArray(new String[0]));

        assertEquals(1, callbacks.answers.size());
        Map<?, ?> statuses = (Map<?, ?>) callbacks.answers.get(0);
        assertEquals(PermissionStatus.DENIED, statuses.get(Manifest.permission.CAMERA));
        assertEquals(PermissionStatus.GRANTED, statuses.get(Manifest.permission.CALL_PHONE));
    }
}
