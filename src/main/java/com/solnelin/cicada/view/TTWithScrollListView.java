/*
 * ListView that measures itself tall enough for every item, so the scroll view around it does the
 * scrolling.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在ScrollView中的ListView：测量时展开全部条目，不再自己滚动
 */
public class TTWithScrollListView extends ListView {

    public TTWithScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted to fit the
        // remaining 30; AT_MOST with this cap lets ListView add up all its item heights.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
