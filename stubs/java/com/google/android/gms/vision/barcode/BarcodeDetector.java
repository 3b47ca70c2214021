// Stand-in for Google Play services' com.google.android.gms.vision.barcode.BarcodeDetector (AAR only).
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Finds a barcode in a frame. Decoding hands on to ZXing (com.google.zxing:core) when it is on the
 * class path; without it no barcode is found. A barcode's id is the hash of its format and value, so
 * the same code stays the same item from frame to frame.
 */
public class BarcodeDetector extends Detector<Barcode> {
    /** ZXing's format names in the order of the Play services format flags 1, 2, 4, ... */
    private static final List<String> FORMATS = Arrays.asList("CODE_128", "CODE_39", "CODE_93", "CODABAR", "DATA_MATRIX",
            "EAN_13", "EAN_8", "ITF", "QR_CODE", "UPC_A", "UPC_E", "PDF_417", "AZTEC");

    private BarcodeDetector() {
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        ByteBuffer data = frame.getGrayscaleImageData();
        if (data == null || width == 0 || height == 0) {
            return barcodes;
        }
        byte[] luminance = new byte[data.remaining()];
        data.duplicate().get(luminance);
        try {
            Object source = Class.forName("com.google.zxing.PlanarYUVLuminanceSource")
                    .getConstructor(byte[].class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class)
                    .newInstance(luminance, width, height, 0, 0, width, height, false);
            Object binarizer = Class.forName("com.google.zxing.common.HybridBinarizer")
                    .getConstructor(Class.forName("com.google.zxing.LuminanceSource")).newInstance(source);
            Object bitmap = Class.forName("com.google.zxing.BinaryBitmap")
                    .getConstructor(Class.forName("com.google.zxing.Binarizer")).newInstance(binarizer);
            Class<?> reader = Class.forName("com.google.zxing.MultiFormatReader");
            Object result = reader.getMethod("decode", bitmap.getClass()).invoke(reader.getConstructor().newInstance(), bitmap);
            Barcode barcode = new Barcode();
            int index = FORMATS.indexOf(String.valueOf(result.getClass().getMethod("getBarcodeFormat").invoke(result)));
            barcode.format = index < 0 ? 0 : 1 << index;
            barcode.rawValue = (String) result.getClass().getMethod("getText").invoke(result);
            barcode.displayValue = barcode.rawValue;
            barcodes.put((barcode.format + ":" + barcode.rawValue).hashCode(), barcode);
        } catch (InvocationTargetException e) {
            // ZXing found no barcode in the frame.
        } catch (ReflectiveOperationException e) {
            // ZXing is not on the class path.
        }
        return barcodes;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
