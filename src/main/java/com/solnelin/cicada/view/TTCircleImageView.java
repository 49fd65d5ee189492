/*
 * An ImageView that draws normally into an offscreen layer and then erases everything outside the
 * inscribed circle, leaving transparent corners.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class TTCircleImageView extends ImageView {

    private final Path mPath = new Path();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TTCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults to center-crop only when the layout sets no scaleType in the android namespace,
        // so an explicit value still applies.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // With the inverse fill type, filling the circle path paints the area outside it, and the
        // CLEAR paint wipes that area.
        mPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        mPath.reset();
        // The radius comes from the shorter side, so a non-square view gets a centered circle with
        // both ends cleared.
        mPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // The layer is needed so that CLEAR wipes only this view's pixels instead of punching
        // through to whatever is behind it.
        int count = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // 清除圆以外的部分
        canvas.drawPath(mPath, mMaskPaint);
        canvas.restoreToCount(count);
    }
}
