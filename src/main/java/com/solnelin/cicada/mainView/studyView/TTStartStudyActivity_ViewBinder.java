/*
 * Serves as ButterKnife's binder entry point for TTStartStudyActivity, returning a new
 * TTStartStudyActivity_ViewBinding built from the same target, finder and source, whose Unbinder
 * later clears those bindings.
 */
package com.solnelin.cicada.mainView.studyView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTStartStudyActivity_ViewBinder implements ViewBinder<TTStartStudyActivity> {
  @Override public Unbinder bind(Finder finder, TTStartStudyActivity target, Object source) {
    return new TTStartStudyActivity_ViewBinding<>(target, finder, source);
  }
}
