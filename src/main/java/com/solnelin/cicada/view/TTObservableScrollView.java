/*
 * ScrollView that passes each scroll change to one optional listener after doing its own handling.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.solnelin.cicada.listener.TTScrollViewListener;

/**
 * 可以监听滚动位置的ScrollView
 */
public class TTObservableScrollView extends ScrollView {

    /**
     * Only one listener is held; setting another replaces it, and null stops forwarding.
     */
    private TTScrollViewListener scrollViewListener;

    public TTObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(TTScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The parent runs first, so the view's scroll state is already updated when the listener
        // gets the new and old offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
