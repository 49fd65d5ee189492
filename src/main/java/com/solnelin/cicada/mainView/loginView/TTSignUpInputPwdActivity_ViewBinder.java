/*
 * Creates the binding for a TTSignUpInputPwdActivity; each bind call returns a new
 * TTSignUpInputPwdActivity_ViewBinding, whose unbind releases the views again.
 */
package com.solnelin.cicada.mainView.loginView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTSignUpInputPwdActivity_ViewBinder implements ViewBinder<TTSignUpInputPwdActivity> {
  @Override public Unbinder bind(Finder finder, TTSignUpInputPwdActivity target, Object source) {
    return new TTSignUpInputPwdActivity_ViewBinding<>(target, finder, source);
  }
}
