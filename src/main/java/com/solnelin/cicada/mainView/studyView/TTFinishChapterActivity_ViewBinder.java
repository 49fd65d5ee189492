/*
 * Supplies ButterKnife with a factory that creates a TTFinishChapterActivity_ViewBinding for the
 * given activity, finder and source.
 */
package com.solnelin.cicada.mainView.studyView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTFinishChapterActivity_ViewBinder implements ViewBinder<TTFinishChapterActivity> {
  @Override
  public Unbinder bind(Finder finder, TTFinishChapterActivity target, Object source) {
    return new TTFinishChapterActivity_ViewBinding<>(target, finder, source);
  }
}
