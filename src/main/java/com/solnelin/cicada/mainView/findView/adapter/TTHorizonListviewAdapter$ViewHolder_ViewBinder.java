/*
 * Creates the binding for a TTHorizonListviewAdapter.ViewHolder by passing the holder, the finder
 * and the item view source to its ViewBinding class.
 */
package com.solnelin.cicada.mainView.findView.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTHorizonListviewAdapter$ViewHolder_ViewBinder
    implements ViewBinder<TTHorizonListviewAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, TTHorizonListviewAdapter.ViewHolder target,
      Object source) {
    return new TTHorizonListviewAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
