package com.telbero.android.lib.controller.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.telbero.android.lib.controller.file.FileFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The file chooser's camera capture gets a new, empty JPEG file in the shared pictures folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CaptureFileTest {

    @Test
    public void eachCaptureGetsItsOwnJpegFile() throws Exception {
        FileFactory factory = new ControllerHandlerImpl();
        File first = factory.createFile();
        File second = factory.createFile();
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), first.getParentFile());
        assertTrue(first.getName().startsWith("JPEG_") && first.getName().endsWith(".jpg"));
        assertTrue(first.exists());
        assertNotEquals(first, second);
    }
}
