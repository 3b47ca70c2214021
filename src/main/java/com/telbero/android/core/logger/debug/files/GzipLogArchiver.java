package com.telbero.android.core.logger.debug.files;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses log files into numbered GZip files in the app's files directory.
 */
public class GzipLogArchiver extends DebugLogFiles {

  public static final String TAG = GzipLogArchiver.class.getSimpleName();

  public GzipLogArchiver(Context context) {
    super("SGLibGzippedLog", ".gzip", context);
  }

  /**
   * Checks if the list of files holds anything in it
   *
   * @param files List of files as given by {@link #nonEmptyFiles(File...)}
   * @return true in case the list is not empty
   */
  public static boolean hasFiles(List<File> files) {
    // Returns true for a non-empty list; a null list throws.
    return !files.isEmpty();
  }

  /**
   * Filters the given files down to those that are not empty.
   *
   * @param files The files to be filtered
   * @return List containing remaining files
   */
  public static List<File> nonEmptyFiles(File... files) {
    ArrayList<File> filteredFiles = new ArrayList<>();
    // Files with zero length, including missing ones, are left out.
    for (File file : files) {
      if (file.length() > 0) {
        filteredFiles.add(file);
      }
    }

    return filteredFiles;
  }

  /**
   * Queries the file system for a new compressed file writable location.
   *
   * @return A File the file object to write gzip contents into.
   */
  public final File nextArchiveFile() {
    // The newest archive decides the next number, for example newest "3" gives "4". This does not
    // wrap, unlike chunk indices.
    File[] files = sortedFiles();
    String nextName = firstName();
    if (files.length > 0) {
      nextName = nextName(files[0].getName());
    }

    String directory = context.getFilesDir()
        .getPath();

    return new File(directory, nextName);
  }

  /**
   * Concatenates a number of files into one GZip compressed file.
   *
   * @param out The file that should be written to.
   * @param files The files that should get compressed into the content of the out parameter.
   * @throws Exception In case anything unexpected happened while compressing the files through
   * GZIP.
   */
  @SuppressWarnings("TryFinallyCanBeTryWithResources")
  public static void compress(File out, List<File> files) throws Exception {
    // Every input is written into one gzip stream, so they are joined with no separators. The
    // output file is truncated first.
    try (FileOutputStream fileOutputStream = new FileOutputStream(out);
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(fileOutputStream)) {
      for (File file : files) {
        writeFile(gzipOutputStream, file);
      }
    } catch (IOException ioe) {
      throw new Exception("GZip compression of failed.", ioe);
    }
  }

  private static void writeFile(GZIPOutputStream gzipOutputStream, File file) throws IOException {
    byte[] bytes = new byte[2048];

    try (FileInputStream fileInputStream = new FileInputStream(file)) {
      int i;
      // A read that returns 0 would end the loop, but a blocking file stream only returns 0 for an
      // empty buffer.
      while ((i = fileInputStream.read(bytes)) > 0) {
        gzipOutputStream.write(bytes, 0, i);
      }
    }
  }
}
