/*
 * Finds the app's picture folder and decodes image files near the size the caller needs, to keep
 * memory down. getBitmapFromSD decodes twice, first for the bounds only and then with a
 * power-of-two sample size, and can then scale the result to fit a box.
 */
package com.solnelin.cicada.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.solnelin.cicada.application.TTMyApplication;

import java.io.File;

public class TTMeFileUtil {
    /** getBitmapFromSD type: scaled to fit inside width x height. */
    private static final int SCALEIMG = 1;

    /**
     * The app's picture folder on external storage, or null when there is no external storage.
     */
    public static String getFullImageDownPathDir() {
        // getExternalFilesDir returns null when external storage is unavailable; the folder it
        // returns belongs to this app.
        File dir = TTMyApplication.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Decodes the file at a reduced sample size; with type SCALEIMG the result is then scaled to
     * fit inside width x height. Null when the file is missing or not an image.
     */
    public static Bitmap getBitmapFromSD(File file, int type, int desiredWidth, int desiredHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        BitmapFactory.decodeFile(file.getPath(), opts);
        int sample = 1;
        // Doubles the sample while one more halving still meets the desired size on both axes: a
        // 4000x3000 file for 1000x700 goes to 2 (2000x1500), then 4 (1000x750), and stops because
        // 500 < 1000.
        while (opts.outWidth / (sample * 2) >= desiredWidth && opts.outHeight / (sample * 2) >= desiredHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        if (bitmap == null || type != SCALEIMG) {
            return bitmap;
        }
        // The smaller ratio keeps the aspect ratio and fits inside the box: 1000x750 into 600x600
        // takes 0.6 and gives 600x450.
        float scale = Math.min((float) desiredWidth / bitmap.getWidth(), (float) desiredHeight / bitmap.getHeight());
        // Never scales up; an image already inside the box is returned as decoded.
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        // createScaledBitmap can return the same object when the size does not change, so only the
        // intermediate bitmap is recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
