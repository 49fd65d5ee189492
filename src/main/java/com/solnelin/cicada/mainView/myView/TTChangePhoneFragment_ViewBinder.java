/*
 * Creates the binding object for a TTChangePhoneFragment, passing the finder and source through
 * unchanged.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTChangePhoneFragment_ViewBinder implements ViewBinder<TTChangePhoneFragment> {
  @Override
  public Unbinder bind(Finder finder, TTChangePhoneFragment target, Object source) {
    return new TTChangePhoneFragment_ViewBinding<>(target, finder, source);
  }
}
