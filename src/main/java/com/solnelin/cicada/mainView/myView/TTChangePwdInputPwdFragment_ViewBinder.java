/*
 * Entry point that ButterKnife.bind uses for TTChangePwdInputPwdFragment; it returns a binding
 * that wires up the views and can later be unbound.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTChangePwdInputPwdFragment_ViewBinder implements ViewBinder<TTChangePwdInputPwdFragment> {
  @Override
  public Unbinder bind(Finder finder, TTChangePwdInputPwdFragment target, Object source) {
    return new TTChangePwdInputPwdFragment_ViewBinding<>(target, finder, source);
  }
}
