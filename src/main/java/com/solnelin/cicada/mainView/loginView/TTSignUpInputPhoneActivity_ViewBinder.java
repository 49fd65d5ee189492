/*
 * Lets Butter Knife create a TTSignUpInputPhoneActivity_ViewBinding that fills the activity's
 * annotated view fields from the given source.
 */
package com.solnelin.cicada.mainView.loginView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class TTSignUpInputPhoneActivity_ViewBinder implements ViewBinder<TTSignUpInputPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, TTSignUpInputPhoneActivity target, Object source) {
    return new TTSignUpInputPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
