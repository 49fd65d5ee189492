/*
 * Binder used by ButterKnife for TTCongratActivity; it only builds a TTCongratActivity_ViewBinding
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.solnelin.cicada.mainView.studyView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTCongratActivity_ViewBinder implements ViewBinder<TTCongratActivity> {
  @Override
  public Unbinder bind(Finder finder, TTCongratActivity target, Object source) {
    return new TTCongratActivity_ViewBinding<>(target, finder, source);
  }
}
