/*
 * Creates a TTPersonalDataActivity_ViewBinding for the given activity and view source, and returns
 * it as the Unbinder that releases those bindings.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTPersonalDataActivity_ViewBinder implements ViewBinder<TTPersonalDataActivity> {
  @Override
  public Unbinder bind(Finder finder, TTPersonalDataActivity target, Object source) {
    return new TTPersonalDataActivity_ViewBinding<>(target, finder, source);
  }
}
