/*
 * Creates a TTMyFragment_ViewBinding for the given fragment and view source, and returns it as the
 * Unbinder that later releases those bindings.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTMyFragment_ViewBinder implements ViewBinder<TTMyFragment> {
  @Override
  public Unbinder bind(Finder finder, TTMyFragment target, Object source) {
    return new TTMyFragment_ViewBinding<>(target, finder, source);
  }
}
