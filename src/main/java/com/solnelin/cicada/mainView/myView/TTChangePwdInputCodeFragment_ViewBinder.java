/*
 * Gives ButterKnife the binder for TTChangePwdInputCodeFragment: bind builds a
 * TTChangePwdInputCodeFragment_ViewBinding over the source, which is the Unbinder returned.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTChangePwdInputCodeFragment_ViewBinder implements ViewBinder<TTChangePwdInputCodeFragment> {
  @Override
  public Unbinder bind(Finder finder, TTChangePwdInputCodeFragment target, Object source) {
    return new TTChangePwdInputCodeFragment_ViewBinding<>(target, finder, source);
  }
}
