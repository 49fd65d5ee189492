/*
 * Butter Knife entry point for TTSetActivity: bind builds a TTSetActivity_ViewBinding over target
 * and source and returns it as the Unbinder.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTSetActivity_ViewBinder implements ViewBinder<TTSetActivity> {
  @Override
  public Unbinder bind(Finder finder, final TTSetActivity target, Object source) {
    return new TTSetActivity_ViewBinding<>(target, finder, source);
  }
}
