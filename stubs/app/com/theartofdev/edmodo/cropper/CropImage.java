// Stand-in for the Android Image Cropper's CropImage, with its helper that crops a bitmap to an oval.
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;

public class CropImage {

    /** A copy of the bitmap in which the pixels outside the oval inscribed in it are transparent. */
    public static Bitmap toOvalBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        double rx = w / 2.0, ry = h / 2.0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = (x + 0.5 - rx) / rx, dy = (y + 0.5 - ry) / ry;
                if (dx * dx + dy * dy > 1) {
                    pixels[y * w + x] = 0;
                }
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
