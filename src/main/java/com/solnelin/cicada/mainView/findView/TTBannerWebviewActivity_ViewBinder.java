/*
 * Answers ButterKnife's bind request for a TTBannerWebviewActivity with a new
 * TTBannerWebviewActivity_ViewBinding built from the target, finder and source, returned as the
 * Unbinder.
 */
package com.solnelin.cicada.mainView.findView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTBannerWebviewActivity_ViewBinder implements ViewBinder<TTBannerWebviewActivity> {
  @Override
  public Unbinder bind(Finder finder, TTBannerWebviewActivity target, Object source) {
    return new TTBannerWebviewActivity_ViewBinding<>(target, finder, source);
  }
}
