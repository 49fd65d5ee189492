/*
 * Static helpers for handling pictures: resolve a Uri to a file path, read the Exif rotation,
 * rotate a bitmap, write it as JPEG and snapshot a view. readPictureDegree and rotaingImageView
 * pair up, because the angle the first returns is the one the second expects, so a sideways photo
 * can be turned upright before it is saved. Failures are logged and turned into neutral results
 * (null, 0 or false) rather than thrown.
 */
package com.solnelin.cicada.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

public class TTImageUtil {
    private static final String TAG = "TTImageUtil";

    /**
     * The file path behind a file:// or content:// uri, or null when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        // Any other scheme, such as http, skips the query and returns null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Only the DATA column is requested; a provider that has no row or no such column
                // leaves data null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "query " + uri, e);
            } finally {
                // Closing in finally releases the cursor even when the query or the read throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return data;
    }

    /**
     * The rotation (0, 90, 180 or 270) recorded in the picture's Exif orientation.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag defaults to NORMAL and gives 0; mirrored orientations also
            // fall to the default and give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.e(TAG, "exif " + path, e);
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // A zero angle or a null bitmap returns the input itself, so callers can't count on
        // getting a new bitmap.
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Builds a new bitmap through the rotation matrix, so 90 or 270 swaps width and height;
        // the source bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG to path, replacing the file.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            // Opening a FileOutputStream truncates an existing file, which is why the file is
            // replaced.
            out = new FileOutputStream(path);
            // Quality 100 is the highest JPEG setting; compress returns false when it cannot
            // write, and that becomes the result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save " + path, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A snapshot of the view as it is drawn now; null before it has been laid out.
     */
    public static Bitmap saveImage(View view) {
        // A view that is not yet laid out has zero size, and createBitmap throws on zero
        // dimensions.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
