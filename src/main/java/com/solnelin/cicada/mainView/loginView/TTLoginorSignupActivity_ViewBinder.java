/*
 * Lets ButterKnife bind the sign-up screen: bind passes the target, finder and source to a new
 * view binding, returned as the Unbinder.
 */
package com.solnelin.cicada.mainView.loginView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTLoginorSignupActivity_ViewBinder implements ViewBinder<TTLoginorSignupActivity> {
  @Override
  public Unbinder bind(Finder finder, TTLoginorSignupActivity target, Object source) {
    return new TTLoginorSignupActivity_ViewBinding<>(target, finder, source);
  }
}
