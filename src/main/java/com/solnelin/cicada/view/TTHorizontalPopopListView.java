/*
 * Horizontal list for the options of a fill-in question's popup; it inherits all behaviour from
 * its parent.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 填空题弹窗里的横向选项列表
 */
public class TTHorizontalPopopListView extends TTHorizontalListView {

    public TTHorizontalPopopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
