/*
 * Finds, names and deletes numbered log files in the app's private files directory, all sharing a
 * fixed prefix and suffix given by the subclass. sortedFiles lists the matching files newest first
 * by modification time. nextName strips the prefix and suffix, passes the rest to the overridable
 * parseIndex and rebuilds a name, so for example prefix 3 suffix becomes prefix 4 suffix.
 */
package com.telbero.android.core.logger.debug.files;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Base class for common operations on numbered log files in the app's files directory.
 */
abstract class DebugLogFiles {

  protected final String prefix;
  protected final String suffix;

  protected final Context context;

  private final Comparator<File> newestFirst;

  DebugLogFiles(String prefix, String suffix, Context context) {
    this.prefix = prefix;
    this.suffix = suffix;
    this.context = context;

    newestFirst = new Comparator<File>() {
      @Override
      public int compare(File o1, File o2) {
        // The arguments are swapped so that the file with the later lastModified value sorts
        // first.
        return Long.compare(o2.lastModified(), o1.lastModified());
      }
    };
  }

  public File[] listFiles() {
    return sortedFiles();
  }

  /**
   * Only arguments that currently match the prefix and suffix are deleted, and deleteFile resolves
   * each bare name against the files directory.
   */
  public void deleteFiles(File... files) {
    List<File> filesToDelete = Arrays.asList(sortedFiles());

    for (File file : files) {
      if (filesToDelete.contains(file)) {
        context.deleteFile(file.getName());
      }
    }
  }

  protected final File[] sortedFiles() {
    File[] files = queryFiles();
    Arrays.sort(files, newestFirst);
    return files;
  }

  private File[] queryFiles() {
    return context.getFilesDir()
        .listFiles(new FilenameFilter() {
          @Override
          public boolean accept(File dir, String filename) {
            return filename.startsWith(prefix) && filename.endsWith(suffix);
          }
        });
  }

  protected final String nextName(String currentName) {
    // If the remainder is not a number, Integer.parseInt throws NumberFormatException.
    String index = currentName
        .replace(prefix, "")
        .replace(suffix, "");

    return nameFor(parseIndex(index));
  }

  protected final String firstName() {
    return nameFor(1);
  }

  private String nameFor(int index) {
    return prefix + index + suffix;
  }

  protected int parseIndex(String index) {
    return Integer.parseInt(index) + 1;
  }
}
