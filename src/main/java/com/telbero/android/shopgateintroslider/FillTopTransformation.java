/*
 * Glide bitmap transformation that scales the source evenly to fit within the requested size,
 * centres it horizontally and pins it to the top edge. It draws onto a pooled bitmap of exactly
 * the requested dimensions. It keeps no state between calls, and the disk cache key is a fixed
 * class identifier, so every instance shares cached results.
 */
package com.telbero.android.shopgateintroslider;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Bitmap transformation that scales the image to fit inside the target size, centres it
 * horizontally and aligns it to the top.
 */

@SuppressWarnings("unused")
public final class FillTopTransformation extends BitmapTransformation {
    private static final String ID = "com.telbero.android.shopgateintroslider.FillTopTransformation";
    private static final Charset CHARSET = Charset.forName("UTF-8");
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();

        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.RGB_565;
        Bitmap bitmap = pool.get(outWidth, outHeight, config);
        bitmap.setHasAlpha(true);

        float widthRatio = (float) outWidth / width;
        float heightRatio = (float) outHeight / height;

        // The smaller ratio keeps the whole image inside the target. For example, a 200x100 source
        // into 100x100 gives min(0.5, 1.0) = 0.5, so a 100x50 image is drawn at left 0 and the
        // bottom 50 rows stay unpainted.
        float scale = Math.min(widthRatio, heightRatio);

        float scaledWidth = scale * toTransform.getWidth();
        float scaledHeight = scale * toTransform.getHeight();
        float left = (outWidth - scaledWidth) / 2;
        float top = 0;

        RectF targetRect = new RectF(left, 0, left + scaledWidth, top + scaledHeight);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(toTransform, null, targetRect, null);

        return bitmap;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
