/*
 * Finds the fragment's notice image and title bar in source, stores them in the target's fields,
 * and sends image clicks to the target's onClick. It keeps the target and the clicked view so that
 * unbind can null those fields and remove the listener. After unbind, target is null and a second
 * call throws. findRequiredView fails if either id is missing from the layout.
 */
package com.solnelin.cicada.common.network;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTTitleBar;

public class TTNetWorkFragment_ViewBinding<T extends TTNetWorkFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View view2131689877;

  public TTNetWorkFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.network_notice_img, "field 'networkNoticeImg' and method 'onClick'");
    target.networkNoticeImg = finder.castView(view, R.id.network_notice_img, "field 'networkNoticeImg'", ImageView.class);
    view2131689877 = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.networkNoticeTitlebar = finder.findRequiredViewAsType(source, R.id.network_notice_titlebar, "field 'networkNoticeTitlebar'", TTTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.networkNoticeImg = null;
    target.networkNoticeTitlebar = null;

    view2131689877.setOnClickListener(null);
    view2131689877 = null;

    this.target = null;
  }
}
