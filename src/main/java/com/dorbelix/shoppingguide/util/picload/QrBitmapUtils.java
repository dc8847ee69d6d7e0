/*
 * Turns text into a black-on-white QR code bitmap. ZXing's QRCodeWriter encodes the text into a
 * BitMatrix, each module is copied into an ARGB pixel array, and the array is loaded into a new
 * Bitmap. Empty input and encoding failures both come back as null, so callers must check the
 * result.
 */
package com.dorbelix.shoppingguide.util.picload;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes as bitmaps (black on white), for the share posters.
 */
public class QrBitmapUtils {

    /**
     * Side of the bitmap in pixels.
     */
    public static final int QR_SIZE = 400;

    private QrBitmapUtils() {
    }

    /**
     * The QR code of content, or null when content is empty or cannot be encoded.
     */
    public static Bitmap createQrBitmap(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // UTF-8 lets non-ASCII text such as Chinese be encoded, and a margin of 1 keeps the quiet
        // zone around the code narrow.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: the pixel at (x, y) sits at y * width + x, the layout that
                    // setPixels reads with a stride of width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
