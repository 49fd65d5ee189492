package com.solnelin.cicada.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that drops a click coming within a second of the last one taken.
 */
public abstract class TTNoDoubleItemClickListener implements AdapterView.OnItemClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && Math.abs(now - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(parent, view, position, id);
    }

    public abstract void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id);
}
