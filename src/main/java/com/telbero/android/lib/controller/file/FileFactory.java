package com.telbero.android.lib.controller.file;

import java.io.File;
import java.io.IOException;

/**
 * Supplies new files on request.
 */
public interface FileFactory {

	/**
	 * Create a new file.
	 *
	 * @return The new file.
	 */
	File createFile() throws IOException;

}
