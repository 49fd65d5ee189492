/*
 * Gives ButterKnife the binder for TTChangePhoneSendCodeFragment: bind builds a
 * TTChangePhoneSendCodeFragment_ViewBinding over the source, and that object is the Unbinder
 * returned.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTChangePhoneSendCodeFragment_ViewBinder implements ViewBinder<TTChangePhoneSendCodeFragment> {
  @Override
  public Unbinder bind(Finder finder, TTChangePhoneSendCodeFragment target, Object source) {
    return new TTChangePhoneSendCodeFragment_ViewBinding<>(target, finder, source);
  }
}
