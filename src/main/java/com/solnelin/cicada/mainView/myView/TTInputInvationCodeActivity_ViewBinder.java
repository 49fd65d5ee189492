/*
 * Entry point that ButterKnife.bind uses for TTInputInvationCodeActivity; it returns a binding
 * that wires up the views and can later be unbound.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTInputInvationCodeActivity_ViewBinder implements ViewBinder<TTInputInvationCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, TTInputInvationCodeActivity target, Object source) {
    return new TTInputInvationCodeActivity_ViewBinding<>(target, finder, source);
  }
}
