package com.telbero.android.lib.controller.handler;

import android.os.Environment;

import com.telbero.android.lib.controller.file.FileFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Makes the files that camera captures of the file chooser are written to: a new JPEG file in the
 * shared pictures folder.
 */
public final class ControllerHandlerImpl implements FileFactory {

	@Override
	public File createFile() throws IOException {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The result of mkdirs is ignored. If the folder is still missing, createTempFile throws
		// IOException.
		folder.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		// createTempFile adds a random part, so two captures in the same second get distinct
		// names, e.g. JPEG_<yyyyMMdd_HHmmss>_<random>.jpg.
		return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", folder);
	}
}
