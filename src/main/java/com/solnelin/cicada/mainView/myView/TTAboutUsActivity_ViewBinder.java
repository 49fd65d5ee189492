/*
 * Lets ButterKnife bind a TTAboutUsActivity by creating a TTAboutUsActivity_ViewBinding for it and
 * returning that object as the Unbinder.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTAboutUsActivity_ViewBinder implements ViewBinder<TTAboutUsActivity> {
  @Override public Unbinder bind(Finder finder, TTAboutUsActivity target, Object source) {
    return new TTAboutUsActivity_ViewBinding<>(target, finder, source);
  }
}
