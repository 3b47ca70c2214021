/*
 * Reads, writes and deletes whole files of bytes, defaulting to the application's cache directory.
 * saveBytes writes to a given path, or to a new UUID-named file in the cache directory, and
 * returns the absolute path. readBytes loads a whole file into one array. deleteCacheFile removes
 * a file by name from that same cache directory. I/O failures are printed and turned into a null
 * return instead of being thrown.
 */
package com.telbero.android.lib.util;

import android.text.TextUtils;

import com.telbero.android.app.SGAbstractApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class FileUtil {
  public static String saveBytes(byte[] bytes, String fileLocation) {
    File file = null;
    FileOutputStream fileOutputStream = null;

    // Null and empty strings both count as no location. A random UUID name keeps repeated calls
    // from colliding in the cache directory.
    if (TextUtils.isEmpty(fileLocation)) {
      final File basePath = SGAbstractApplication.getAppContext().getCacheDir();
      file = new File(basePath, UUID.randomUUID().toString());
    } else {
      file = new File(fileLocation);
    }

    try {
      // Registers the file for deletion when the VM exits normally, so caller-chosen paths are
      // treated as temporary too.
      file.deleteOnExit();
      // createNewFile returns false for an existing file instead of failing, and the stream opened
      // next truncates and overwrites it. A missing parent directory makes this throw IOException,
      // which ends in a null return.
      file.createNewFile();
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(bytes);

      // The path is computed before the finally block closes the stream. A null bytes array makes
      // write throw NullPointerException, which is not caught here and escapes after the stream is
      // closed.
      return file.getAbsolutePath();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  public static byte[] readBytes(String bytesLocation) {
    FileInputStream fileInputStream = null;
    try {
      File file = new File(bytesLocation);
      // The buffer is sized from the file's current length, cast to int. A nonexistent file
      // reports length 0 and then fails in the FileInputStream constructor, giving null.
      byte[] b = new byte[(int) file.length()];
      fileInputStream = new FileInputStream(file);
      fileInputStream.read(b);
      fileInputStream.close();

      return b;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return null;
  }

  /**
   * The file is deleted immediately; it no longer exists after this returns.
   */
  public static void deleteCacheFile(String fileName) {
    File path = SGAbstractApplication.getAppContext().getCacheDir();
    // The name is resolved against the cache directory, the folder saveBytes uses for its UUID
    // names. Passing the last segment of a path saveBytes returned therefore targets that file.
    File file = new File(path, fileName);

    // File.delete reports failure by returning false rather than throwing, and that result is not
    // checked here.
    file.delete();
  }
}
