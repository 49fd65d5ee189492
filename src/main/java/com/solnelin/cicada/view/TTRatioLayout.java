/*
 * Keeps a FrameLayout at a fixed width-to-height ratio read from the RatioLayout ratio attribute.
 * Only the two-argument constructor reads that attribute; the other constructors leave ratio at 0,
 * which turns the sizing off. onMeasure rewrites the height spec before handing both specs to
 * FrameLayout.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solnelin.cicada.R;

public class TTRatioLayout extends FrameLayout{
    private float ratio;
    public TTRatioLayout(@NonNull Context context) {
        super(context);

    }

    public TTRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.RatioLayout);
        // A missing attribute yields -1, which the ratio > 0 check in onMeasure treats as off.
        ratio = a.getFloat(R.styleable.RatioLayout_ratio,-1);
        a.recycle();
    }

    public TTRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        System.out.println("widthMeasureSpec:"+widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Applies only when the width is fixed and the height is not, so an exact height always
        // wins.
        if(widthMode == MeasureSpec.EXACTLY
                && heightMode != MeasureSpec.EXACTLY
                && ratio >0) {
            int width = widthSize - getPaddingLeft() - getPaddingRight();
            // Height comes from the content width and is rounded half up; e.g. width 400 with 20
            // padding each side and ratio 1.5 gives content 360 and height 240, then top and
            // bottom padding are added back.
            int height = (int) ((width / ratio) + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + height + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
