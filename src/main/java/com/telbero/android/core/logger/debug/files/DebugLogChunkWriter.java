package com.telbero.android.core.logger.debug.files;

import android.content.Context;

import com.telbero.android.core.logger.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A writer class that saves the currently captured logs as chunks to the AndroidStorage
 * automatically and cleans up old chunks if there are to much.
 */
public class DebugLogChunkWriter extends DebugLogFiles {

  private static final String TAG = DebugLogChunkWriter.class.getSimpleName();

  public DebugLogChunkWriter(Context context) {
    super("SgLibDebugLogChunk", ".sglog", context);
  }

  /** @return A temporary ByteArrayOutputStream that can be used as target for writeChunk. */
  @SuppressWarnings("TryFinallyCanBeTryWithResources")
  public static OutputStream createBuffer() {
    return new ByteArrayOutputStream();
  }

  /**
   * Writes the buffered content of the given output stream to the file system.
   *
   * @param byteArrayOutputStream The temporary OutputStream as returned from createBuffer.
   */
  public final void writeChunk(OutputStream byteArrayOutputStream) {
    // Appends to the newest chunk, or starts a new one once it exceeds 5 MB, so one write can push
    // a file past the limit.
    String originFileName = latestName(sortedFiles());
    writeTo((ByteArrayOutputStream) byteArrayOutputStream, originFileName);

    // Delete all but the newest 4 files
    List<File> files = Arrays.asList(sortedFiles());
    List<File> filesToKeep = new ArrayList<>(files);
    while (filesToKeep.size() > 4) {
      File file = filesToKeep.get(filesToKeep.size() - 1);
      context.deleteFile(file.getName());
      filesToKeep.remove(file);
    }
  }

  private String latestName(File[] files) {
    String originFileName = firstName();
    if (files.length > 0) {
      File newestFile = newestOf(files);
      originFileName = newestFile.getName();

      if (isFull(newestFile)) {
        originFileName = nextName(originFileName);
      }
    }
    return originFileName;
  }

  /**
   * Scans by modification time instead of relying on the sort order.
   */
  private static File newestOf(File... files) {
    File newestFile = files[0];

    for (int i = 1; i < files.length; i++) {
      File file = files[i];
      if (newestFile.lastModified() < file.lastModified()) {
        newestFile = file;
      }
    }
    return newestFile;
  }

  @SuppressWarnings({"WeakerAccess", "TryFinallyCanBeTryWithResources"})
  private void writeTo(ByteArrayOutputStream byteArrayOutputStream, String originFileName) {
    // Append mode creates the file if it is missing, so writing an empty buffer still creates it.
    // Failures are only logged.
    try (FileOutputStream outputStream = context.openFileOutput(originFileName, Context.MODE_APPEND)) {
      byteArrayOutputStream.writeTo(outputStream);
    } catch (IOException ioe) {
      AppLogger.error(TAG, "Writing data to chunk file failed.", ioe);
    }
  }

  /**
   * The file counts as full only above 5,242,880 bytes, so exactly 5 MB can still be appended to.
   */
  private static boolean isFull(File file) {
    // Split into 5M chunks
    return file.length() > 5 * 1024 * 1024;
  }

  @Override
  protected final int parseIndex(String index) {
    // Wrap around to 1 after index 20
    final int i = super.parseIndex(index);
    // After index 20 the numbering wraps back to 1, so names repeat, and appending may reuse an
    // old file that was never deleted.
    if (20 < i) {
      return 1;
    }
    return i;
  }

  /**
   * Returns the existing files but first opens a new empty chunk, so later writes go to a fresh
   * file and not to the ones being returned.
   */
  @Override
  public final File[] listFiles() {
    File[] files = super.listFiles();

    // Create the next, empty chunk file
    String name = latestName(files);
    name = nextName(name);
    writeTo(new ByteArrayOutputStream(), name);

    return files;
  }
}
