/*
 * Attaches a global-layout listener to the content's first child. On each layout pass it measures
 * the visible window frame and, when the usable height has changed, sets that child's height and
 * requests a new layout. The listener holds the instance, so no caller needs to keep a reference
 * to it.
 */
package com.solnelin.cicada.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the activity's content above the virtual navigation keys (and the soft keyboard): on each
 * layout the content's child is sized to the visible part of the window.
 */
public class TTBottomVirtualkey {

    private final View mChildOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity, View content) {
        // If the content is not a ViewGroup with a child, nothing is attached.
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new TTBottomVirtualkey(((ViewGroup) content).getChildAt(0));
        }
    }

    private TTBottomVirtualkey(View child) {
        mChildOfContent = child;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        ((View) mChildOfContent.getParent()).getLocationOnScreen(location);
        // Usable height is the visible frame's bottom minus the parent's top on screen: for
        // example, a bottom of 1794 and a top of 72 give 1722.
        int usableHeightNow = r.bottom - location[1];
        // Comparing with the last height stops the loop that requestLayout would otherwise start,
        // since it triggers another global layout. The field starts at 0, so the first positive
        // height is always applied.
        if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            params.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
