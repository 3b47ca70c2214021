// Stand-in for Google Play services' com.google.android.gms.vision.Frame (AAR only).
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * One image for a {@link Detector}: a bitmap, or camera data whose first width*height bytes are
 * the luminance plane (NV21 and similar formats).
 */
public class Frame {
    private final Bitmap bitmap;
    private final ByteBuffer imageData;
    private final Metadata metadata = new Metadata();

    private Frame(Bitmap bitmap, ByteBuffer imageData) {
        this.bitmap = bitmap;
        this.imageData = imageData;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * The luminance of each pixel, row by row, one byte each.
     */
    public ByteBuffer getGrayscaleImageData() {
        if (bitmap == null) {
            return imageData;
        }
        int[] pixels = new int[metadata.width * metadata.height];
        bitmap.getPixels(pixels, 0, metadata.width, 0, 0, metadata.width, metadata.height);
        byte[] luminance = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luminance[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        return ByteBuffer.wrap(luminance);
    }

    public static class Metadata {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private Bitmap bitmap;
        private ByteBuffer imageData;
        private int width;
        private int height;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            return this;
        }

        /**
         * The format argument is ignored here; the library rejects formats other than NV16, NV21
         * and YV12 with IllegalArgumentException.
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            this.imageData = data;
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * This builds even with neither bitmap nor image data set, which leaves the grayscale data
         * null; the library throws instead.
         */
        public Frame build() {
            Frame frame = new Frame(bitmap, imageData);
            frame.metadata.width = width;
            frame.metadata.height = height;
            return frame;
        }
    }
}
