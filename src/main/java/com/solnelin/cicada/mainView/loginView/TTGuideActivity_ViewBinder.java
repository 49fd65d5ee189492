/*
 * Connects ButterKnife to TTGuideActivity: bind creates a TTGuideActivity_ViewBinding, which wires
 * the views and serves as the Unbinder.
 */
package com.solnelin.cicada.mainView.loginView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTGuideActivity_ViewBinder implements ViewBinder<TTGuideActivity> {
  @Override
  public Unbinder bind(Finder finder, TTGuideActivity target, Object source) {
    return new TTGuideActivity_ViewBinding<>(target, finder, source);
  }
}
