// Stand-in for Google Play services' com.google.android.gms.vision.barcode.BarcodeDetector (AAR only).
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Finds a barcode in a frame. Decoding hands on to ZXing (com.google.zxing:core). A barcode's id is the hash of its format and value, so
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
            // At most one barcode per frame is found here; Play services reports every barcode in
            // the frame.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))));
            Barcode barcode = new Barcode();
            int index = FORMATS.indexOf(result.getBarcodeFormat().name());
            barcode.format = index < 0 ? 0 : 1 << index;
            barcode.rawValue = result.getText();
            barcode.displayValue = barcode.rawValue;
            barcodes.put((barcode.format + ":" + barcode.rawValue).hashCode(), barcode);
        } catch (NotFoundException e) {
            // ZXing found no barcode in the frame.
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
