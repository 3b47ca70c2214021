/*
 * Checks the web page's file input in a started app. A camera activity is registered so that a
 * capture can be offered, and the file chooser is opened on the web chrome client. The storage and
 * camera permissions are granted, and the chooser's capture intent is read for its output file. A
 * successful result then hands that file to the page's callback, while a cancel hands it null. A
 * second test checks that ControllerHandlerImpl, used as a FileFactory, makes a fresh existing
 * file per call.
 */
package com.telbero.android.lib.controller.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.telbero.android.lib.controller.file.FileFactory;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * The page's file input: with the permissions, the chooser offers a camera capture into a new, empty
 * JPEG file in the shared pictures folder, and the photo taken goes back to the page; a cancel gives it none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class CaptureFileTest {

    @Test
    public void aPhotoTakenForTheFileInputGoesToThePage() throws Exception {
        RunningApp app = new RunningApp();
        try {
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.example.camera";
            camera.activityInfo.name = "Camera";
            // Registers an activity for ACTION_IMAGE_CAPTURE so that the package manager resolves
            // the capture intent the chooser offers as an initial intent.
            shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            // A one-element array holds the page's answer, because the lambda can only assign into
            // an effectively final variable. Null there means the page got no file.
            final Uri[][] chosen = new Uri[1][];
            // Opens the chooser directly on the WebView's chrome client, as the page's file input
            // would, with the lambda as the value callback and no chooser params.
            Shadow.<ShadowWebView>extract(app.main).getWebChromeClient().onShowFileChooser(app.main, uris -> chosen[0] = uris, null);

            // The three permissions must be requested in this order: read storage, write storage,
            // camera.
            String[] permissions = shadowOf(app.activity).getLastRequestedPermission().requestedPermissions;
            assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, permissions);
            // Granting on the application makes later permission checks pass. The result below
            // delivers the answer with code 5 and all three granted, since 0 is
            // PERMISSION_GRANTED.
            shadowOf(app.activity.getApplication()).grantPermissions(permissions);
            app.activity.onRequestPermissionsResult(5, permissions, new int[]{0, 0, 0});

            Intent chooser = shadowOf(app.activity).getNextStartedActivity();
            Parcelable[] captures = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
            // The first initial intent is the camera capture, and its "output" extra is the file
            // URI the photo is written to.
            Uri output = ((Intent) captures[0]).getParcelableExtra("output");
            File photo = new File(output.getPath());
            assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photo.getParentFile());
            assertTrue(photo.getName().startsWith("JPEG_") && photo.getName().endsWith(".jpg"));

            // The result carries no data intent, yet the page gets the capture file as a file: URI
            // built from its absolute path.
            shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, null);
            assertArrayEquals(new Uri[]{Uri.parse("file:" + photo.getAbsolutePath())}, chosen[0]);

            // a cancelled chooser gives the page no file
            Shadow.<ShadowWebView>extract(app.main).getWebChromeClient().onShowFileChooser(app.main, uris -> chosen[0] = uris, null);
            // A fresh chooser is opened and its next started activity is answered with
            // RESULT_CANCELED, which sets chosen[0] back to null.
            shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            assertNull(chosen[0]);
        } finally {
            app.stop();
        }
    }

    @Test
    @Config(application = android.app.Application.class)
    public void eachCaptureGetsItsOwnFile() throws Exception {
        // Runs on a plain Application, with no started app, calling ControllerHandlerImpl only
        // through its FileFactory side.
        FileFactory factory = new ControllerHandlerImpl();
        File first = factory.createFile();
        assertTrue(first.exists());
        // A second call must give a different file, so two captures never share one file.
        assertNotEquals(first, factory.createFile());
    }
}
