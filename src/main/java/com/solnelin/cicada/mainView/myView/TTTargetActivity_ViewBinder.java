/*
 * Butter Knife entry point for TTTargetActivity: bind returns a new TTTargetActivity_ViewBinding
 * over target and source as its Unbinder.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTTargetActivity_ViewBinder implements ViewBinder<TTTargetActivity> {
  @Override
  public Unbinder bind(Finder finder, final TTTargetActivity target, Object source) {
    return new TTTargetActivity_ViewBinding<>(target, finder, source);
  }
}
