/*
 * A crop view that draws the image through mMatrix under a square frame centered with a margin on
 * each side. The matrix is built lazily on the first draw or clip after a new image or a size
 * change (mMatrixReady false). After that, drags and pinch zooms are post-multiplied onto it, each
 * followed by keepFrameCovered so the frame stays filled. clip() renders the same matrix into a
 * bitmap the size of the frame, so it returns exactly what the user sees inside the border.
 */
package com.solnelin.cicada.utils.photoutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 裁剪头像：图片可拖动、双指缩放，始终铺满中间的正方形取景框；clip()返回框内的图片
 */
public class TTClipImageLayout extends View {

    /**
     * Zoom is limited to the range from mMinScale up to four times mMinScale.
     */
    private static final float MAX_SCALE_TIMES = 4f;

    private Drawable mDrawable;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final RectF mTemp = new RectF();
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private final int mHorizontalPadding;
    private boolean mMatrixReady;
    private float mMinScale;
    private float mLastX, mLastY;
    private int mLastPointerCount;

    public TTClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 20dp between the shorter side of the view and the frame.
        mHorizontalPadding = (int) (20 * density);
        mMaskPaint.setColor(0xAA000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the scale reached after this step, then rewrites factor so the
                // post-multiplied step lands on the clamp: at scale 2 with a limit of 2.4, a
                // factor of 1.5 becomes 1.2.
                float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_TIMES, scale * factor));
                factor = target / scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Zooming out around a focus point can pull an edge inside the frame; mMinScale
                // only guarantees the size, so the position must be corrected here.
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setImg(Drawable drawable) {
        mDrawable = drawable;
        if (drawable != null) {
            // Bounds at the intrinsic size so the matrix maps image pixels straight to view
            // pixels.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Forces initMatrix on the next draw, so a new image starts fitted and centered.
        mMatrixReady = false;
        invalidate();
    }

    private boolean hasImage() {
        return mDrawable != null && mDrawable.getIntrinsicWidth() > 0 && mDrawable.getIntrinsicHeight() > 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080x1600 view at density 3 has padding 60 and side 960, so the frame spans 60..1020
        // across and 320..1280 down; a view narrower than twice the padding gets a negative side
        // and an empty frame, so no image is drawn.
        float side = Math.min(w, h) - 2 * mHorizontalPadding;
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mMatrixReady = false;
    }

    /**
     * 初始时图片按比例缩放到刚好铺满取景框并居中
     */
    private void initMatrix() {
        float width = mDrawable.getIntrinsicWidth();
        float height = mDrawable.getIntrinsicHeight();
        // The larger ratio makes the shorter image side fill the frame exactly: a 2000x1000 image
        // in a 960 frame gets 0.96 and becomes 1920x960.
        mMinScale = Math.max(mFrame.width() / width, mFrame.height() / height);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        // Centers the scaled image on the frame; the other axis overhangs evenly on both sides.
        mMatrix.postTranslate(mFrame.centerX() - width * mMinScale / 2, mFrame.centerY() - height * mMinScale / 2);
        mMatrixReady = true;
    }

    /**
     * MSCALE_X equals the overall scale because only uniform scales and translations are ever
     * applied to the matrix.
     */
    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片的边不能进入取景框内
     */
    private void keepFrameCovered() {
        // Maps the image rectangle to the screen and shifts it just enough to close any gap; the
        // scale never drops below mMinScale, so on each axis at most one side can show a gap.
        mTemp.set(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        mMatrix.mapRect(mTemp);
        float dx = 0, dy = 0;
        if (mTemp.left > mFrame.left) {
            dx = mFrame.left - mTemp.left;
        } else if (mTemp.right < mFrame.right) {
            dx = mFrame.right - mTemp.right;
        }
        if (mTemp.top > mFrame.top) {
            dy = mFrame.top - mTemp.top;
        } else if (mTemp.bottom < mFrame.bottom) {
            dy = mFrame.bottom - mTemp.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first and the four mask rectangles and the border go on top of it, so
        // everything outside the frame is dimmed.
        if (hasImage() && !mFrame.isEmpty()) {
            if (!mMatrixReady) {
                initMatrix();
            }
            canvas.save();
            canvas.concat(mMatrix);
            mDrawable.draw(canvas);
            canvas.restore();
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, w, h, mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No gestures until a draw has set up the matrix; returning false also leaves the event to
        // the parent.
        if (!hasImage() || !mMatrixReady) {
            return false;
        }
        // The scale detector sees every event, and the pan below follows the centroid of all
        // pointers, so a pinch also moves the image.
        mScaleDetector.onTouchEvent(event);
        float x = 0, y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // 手指数变化时重新记录起点，避免跳动
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Pans by the centroid's movement since the last event, then re-clamps so the
                // frame stays covered.
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                keepFrameCovered();
                invalidate();
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the first event of the next gesture re-bases the start point.
                mLastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 取景框内的图片，没有图片时返回null
     */
    public Bitmap clip() {
        if (!hasImage() || mFrame.isEmpty()) {
            return null;
        }
        if (!mMatrixReady) {
            initMatrix();
        }
        // The output is the frame's size in view pixels, not in image pixels, so its resolution
        // follows the screen.
        Bitmap bitmap = Bitmap.createBitmap((int) mFrame.width(), (int) mFrame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame origin before the matrix is applied puts the frame's top-left
        // corner at the bitmap origin.
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.concat(mMatrix);
        mDrawable.draw(canvas);
        return bitmap;
    }
}
