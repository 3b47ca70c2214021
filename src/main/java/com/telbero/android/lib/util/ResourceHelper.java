/*
 * Thin wrapper that resolves string resource ids through a stored Context.
 */
package com.telbero.android.lib.util;

import android.content.Context;

public final class ResourceHelper {

  private final Context context;

  public ResourceHelper(Context context) {
    this.context = context;
  }

  public final String getString(int id) {
    // An id with no matching string resource makes Context.getString throw
    // Resources.NotFoundException.
    return context.getString(id);
  }

}
