/*
 * Creates a TTClassDetailsActivity_ViewBinding for the target and source, so the view lookups
 * happen in its constructor and the returned object is what later unbinds them.
 */
package com.solnelin.cicada.mainView.findView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTClassDetailsActivity_ViewBinder implements ViewBinder<TTClassDetailsActivity> {
  @Override public Unbinder bind(Finder finder, TTClassDetailsActivity target, Object source) {
    return new TTClassDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
