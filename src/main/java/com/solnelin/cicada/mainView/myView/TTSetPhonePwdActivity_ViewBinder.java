/*
 * Butter Knife entry point for TTSetPhonePwdActivity: bind wraps target and source in a
 * TTSetPhonePwdActivity_ViewBinding and returns it so the caller can unbind later.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTSetPhonePwdActivity_ViewBinder implements ViewBinder<TTSetPhonePwdActivity> {
  @Override
  public Unbinder bind(Finder finder, final TTSetPhonePwdActivity target, Object source) {
    return new TTSetPhonePwdActivity_ViewBinding<>(target, finder, source);
  }
}
