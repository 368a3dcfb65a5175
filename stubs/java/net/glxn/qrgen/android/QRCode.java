package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for QRGen's android QRCode (its android module is not served): only from(String) and
 * bitmap(), drawing the zxing core encoding of the text as black modules on white.
 */
public class QRCode {
    /**
     * Fixed size in this stub; QRGen defaults to 125 by 125 and lets withSize() change it.
     */
    private static final int SIZE = 250;

    private final String text;

    private QRCode(String text) {
        this.text = text;
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    /**
     * A SIZE x SIZE bitmap of the code; empty text has nothing to encode and gives a blank one.
     */
    public Bitmap bitmap() {
        int[] pixels = new int[SIZE * SIZE];
        Arrays.fill(pixels, Color.WHITE);
        if (text != null && !text.isEmpty()) {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            try {
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
                for (int y = 0; y < SIZE; y++) {
                    for (int x = 0; x < SIZE; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * SIZE + x] = Color.BLACK;
                        }
                    }
                }
            } catch (WriterException e) {
                throw new RuntimeException("Could not encode the QR code", e);
            }
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }
}
