/*
 * DefaultItemAnimator set up once in its constructor; every other animation is inherited
 * unchanged.
 */
package com.solnelin.cicada.view;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * notifyItemChanged时不做淡入淡出，条目原地刷新，避免闪烁
 */
public class TTNoAlphaItemAnimator extends DefaultItemAnimator {

    public TTNoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
