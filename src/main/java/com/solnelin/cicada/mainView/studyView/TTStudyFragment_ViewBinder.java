/*
 * Builds a TTStudyFragment_ViewBinding for the given fragment, finder and source and returns it as
 * the Unbinder.
 */
package com.solnelin.cicada.mainView.studyView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTStudyFragment_ViewBinder implements ViewBinder<TTStudyFragment> {
  @Override
  public Unbinder bind(Finder finder, TTStudyFragment target, Object source) {
    return new TTStudyFragment_ViewBinding<>(target, finder, source);
  }
}
