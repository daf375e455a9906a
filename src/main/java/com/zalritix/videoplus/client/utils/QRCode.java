/*
 * Encodes text as a square QR bitmap through ZXing and, when a logo is given, paints it scaled
 * into the centre.
 */
package com.zalritix.videoplus.client.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片，中间可叠加logo（纠错等级H，logo占边长的1/5）
 */
public class QRCode {

    public static Bitmap createQRCodeWithLogo(String text, int size, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The BitMatrix is copied row by row into a flat ARGB array, set bits black and clear
            // bits white, because Bitmap.setPixels takes a flat array with stride size.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                // half is a tenth of the side, so the logo square is a fifth wide: for size 500 it
                // spans 200 to 300 on both axes, and the high error-correction level set above
                // leaves redundancy for the modules it covers.
                int half = size / 10;
                new Canvas(bitmap).drawBitmap(logo, null,
                        new Rect(size / 2 - half, size / 2 - half, size / 2 + half, size / 2 + half), null);
            }
            return bitmap;
        } catch (Exception e) {
            // Any encoding failure, such as empty text or a non-positive size, is printed and
            // returns null, so callers must check the result.
            e.printStackTrace();
            return null;
        }
    }
}
