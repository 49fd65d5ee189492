/*
 * Draws five stars in a row, first all in the empty colour, then overlays the fill colour clipped
 * to the fractional rating. The star outline is built once in the constructor as a path inside a
 * square of side mStarSize. Each star reuses that path by translating the canvas.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 课程难度星级：5颗星，按setStar的值填充（支持小数）
 */
public class TTRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final int mStarSize;
    private final int mSpacing;
    private float mStar;

    public TTRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels and rounded; at density 2 a star is 28 px and the gap
        // is 8 px.
        mStarSize = (int) (14 * density + 0.5f);
        mSpacing = (int) (4 * density + 0.5f);
        mEmptyPaint.setColor(0xFFD8D8E0);
        mFillPaint.setColor(0xFF7A54EB);
        // 以星的外接正方形为坐标系画五角星
        float r = mStarSize / 2f;
        float inner = r * 0.4f;
        // Ten vertices 36 degrees apart, starting straight up, alternate between the outer radius
        // and an inner radius of 0.4 times it, which gives five points.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    public void setStar(float star) {
        // Clamped to 0..5, so 7 draws five full stars and -1 draws none.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with no padding the wanted width is 5*28 + 4*8 = 172 px; resolveSize still
        // lets the parent's spec cap or override it.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mSpacing;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mStarSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (mStarSize + mSpacing);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(mStarPath, mEmptyPaint);
            // With mStar 2.5, stars 0 and 1 get fill 1, star 2 gets 0.5 and is clipped to its left
            // half, and stars 3 and 4 get negative values and stay empty.
            float fill = Math.min(1f, mStar - i);
            if (fill > 0) {
                canvas.clipRect(0, 0, mStarSize * fill, mStarSize);
                canvas.drawPath(mStarPath, mFillPaint);
            }
            // restore undoes both the translate and the clip, so the next star starts from an
            // untouched canvas.
            canvas.restore();
        }
    }
}
