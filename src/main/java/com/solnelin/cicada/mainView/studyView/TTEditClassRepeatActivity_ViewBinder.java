/*
 * Lets Butter Knife bind TTEditClassRepeatActivity: bind creates the matching ViewBinding, which
 * does all lookups and is returned as the Unbinder.
 */
package com.solnelin.cicada.mainView.studyView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTEditClassRepeatActivity_ViewBinder implements ViewBinder<TTEditClassRepeatActivity> {
  @Override public Unbinder bind(Finder finder, TTEditClassRepeatActivity target, Object source) {
    return new TTEditClassRepeatActivity_ViewBinding<>(target, finder, source);
  }
}
