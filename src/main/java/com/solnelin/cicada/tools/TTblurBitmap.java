/*
 * Blurs a bitmap with RenderScript's built-in blur script at the largest radius that script
 * accepts. It works on an ARGB_8888 copy when needed and always releases the RenderScript context.
 */
package com.solnelin.cicada.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class TTblurBitmap {

    private static final float BLUR_RADIUS = 25f;

    /**
     * Returns a blurred copy of bitmap; where RenderScript is not available, bitmap itself.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
        RenderScript rs = null;
        try {
            // The U8_4 blur needs four bytes per pixel, so other configs are copied to ARGB_8888
            // first; the caller's bitmap is never changed.
            Bitmap in = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
            Bitmap out = Bitmap.createBitmap(in.getWidth(), in.getHeight(), Bitmap.Config.ARGB_8888);
            rs = RenderScript.create(context);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation allIn = Allocation.createFromBitmap(rs, in);
            Allocation allOut = Allocation.createFromBitmap(rs, out);
            blur.setRadius(BLUR_RADIUS);
            blur.setInput(allIn);
            blur.forEach(allOut);
            allOut.copyTo(out);
            return out;
        } catch (Throwable e) {
            e.printStackTrace();
            return bitmap;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
    }
}
