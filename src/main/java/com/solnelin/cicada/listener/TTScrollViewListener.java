package com.solnelin.cicada.listener;

import com.solnelin.cicada.view.TTObservableScrollView;

public interface TTScrollViewListener {
    void onScrollChanged(TTObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
