// Stand-in for android-next's BitmapUtils (library not served here): scales an image file down to
// a largest side and writes it compressed to another file.
package com.mcxiaoke.next.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Writes PNG when destPath ends in ".png", JPEG otherwise; returns the written file.
     */
    public static File compress(String srcPath, String destPath, int maxDimen, int quality)
            throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxDimen) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (Math.max(w, h) > maxDimen) {
            float scale = (float) maxDimen / Math.max(w, h);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        Bitmap.CompressFormat format = destPath.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = new FileOutputStream(destPath);
        try {
            bitmap.compress(format, quality, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return new File(destPath);
    }
}
