/*
 * Gives ButterKnife a TTStartStudingActivity_ViewBinding for the activity, which binds its
 * @BindView fields during ButterKnife.bind.
 */
package com.solnelin.cicada.mainView.studyView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTStartStudingActivity_ViewBinder implements ViewBinder<TTStartStudingActivity> {
  @Override public Unbinder bind(Finder finder, TTStartStudingActivity target, Object source) {
    return new TTStartStudingActivity_ViewBinding<>(target, finder, source);
  }
}
