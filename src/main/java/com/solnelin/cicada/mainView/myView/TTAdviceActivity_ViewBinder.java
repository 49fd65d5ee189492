/*
 * Lets ButterKnife bind a TTAdviceActivity by creating a TTAdviceActivity_ViewBinding for it and
 * returning that object as the Unbinder.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTAdviceActivity_ViewBinder implements ViewBinder<TTAdviceActivity> {
  @Override public Unbinder bind(Finder finder, TTAdviceActivity target, Object source) {
    return new TTAdviceActivity_ViewBinding<>(target, finder, source);
  }
}
