// Stand-in for Glide's BitmapPool (com.bumptech.glide.load.engine.bitmap_recycle).
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/** Hands out bitmaps to draw into. */
public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);
}
