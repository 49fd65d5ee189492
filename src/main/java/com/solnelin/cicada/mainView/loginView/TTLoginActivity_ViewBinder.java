/*
 * Lets ButterKnife bind a TTLoginActivity by creating a TTLoginActivity_ViewBinding that fills its
 * view fields.
 */
package com.solnelin.cicada.mainView.loginView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTLoginActivity_ViewBinder implements ViewBinder<TTLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, TTLoginActivity target, Object source) {
    return new TTLoginActivity_ViewBinding<>(target, finder, source);
  }
}
