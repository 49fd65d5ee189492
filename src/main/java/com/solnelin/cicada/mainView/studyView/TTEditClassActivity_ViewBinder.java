/*
 * Lets Butter Knife bind TTEditClassActivity: bind builds a TTEditClassActivity_ViewBinding, which
 * does every lookup and is returned as the Unbinder.
 */
package com.solnelin.cicada.mainView.studyView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTEditClassActivity_ViewBinder implements ViewBinder<TTEditClassActivity> {
  @Override public Unbinder bind(Finder finder, TTEditClassActivity target, Object source) {
    return new TTEditClassActivity_ViewBinding<>(target, finder, source);
  }
}
