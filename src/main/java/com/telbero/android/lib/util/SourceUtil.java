/*
 * Classifies URL strings by scheme and strips a leading scheme from them.
 */
package com.telbero.android.lib.util;

import android.net.Uri;

import com.telbero.android.core.logger.AppLogger;

public final class SourceUtil {
  private static String sourceTag = "SGSourceUtil";

  public static boolean isApiUrl(String url) {
    if (url != null) {
      String scheme = Uri.parse(url).getScheme();
      if (scheme != null) {
        if (scheme.equals("http")) {
          return false;
        } else if (scheme.equals("https")) {
          return false;
        } else if (scheme.equals("sgapi")) {
          return true;
        }
      } else {
        AppLogger.warning(sourceTag, "isApiUrl has no Scheme(): " + url);
      }
    }

    return false;
  }

  public static String stripScheme(String baseUrl) {
    String scheme = Uri.parse(baseUrl).getScheme();

    return baseUrl.replaceFirst(scheme + ":", "");
  }
}
