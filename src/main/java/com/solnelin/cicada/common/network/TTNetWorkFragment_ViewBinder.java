/*
 * Returns the binding that wires TTNetWorkFragment's views from source; the fragment later
 * releases it through the returned Unbinder.
 */
package com.solnelin.cicada.common.network;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTNetWorkFragment_ViewBinder implements ViewBinder<TTNetWorkFragment> {
  @Override
  public Unbinder bind(Finder finder, TTNetWorkFragment target, Object source) {
    return new TTNetWorkFragment_ViewBinding<>(target, finder, source);
  }
}
