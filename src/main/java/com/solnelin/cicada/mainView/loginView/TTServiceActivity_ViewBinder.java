/*
 * Lets ButterKnife bind the service screen by returning a new view binding, built from the target,
 * finder and source, as the Unbinder.
 */
package com.solnelin.cicada.mainView.loginView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTServiceActivity_ViewBinder implements ViewBinder<TTServiceActivity> {
  @Override
  public Unbinder bind(Finder finder, TTServiceActivity target, Object source) {
    return new TTServiceActivity_ViewBinding<>(target, finder, source);
  }
}
