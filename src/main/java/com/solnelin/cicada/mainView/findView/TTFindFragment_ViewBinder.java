/*
 * Creates the binding object for a TTFindFragment by passing the target, finder and source to
 * TTFindFragment_ViewBinding.
 */
package com.solnelin.cicada.mainView.findView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTFindFragment_ViewBinder implements ViewBinder<TTFindFragment> {
  @Override public Unbinder bind(Finder finder, TTFindFragment target, Object source) {
    return new TTFindFragment_ViewBinding<>(target, finder, source);
  }
}
