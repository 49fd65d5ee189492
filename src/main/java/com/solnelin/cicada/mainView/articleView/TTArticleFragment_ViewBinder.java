/*
 * Answers ButterKnife's bind request for a TTArticleFragment with a new
 * TTArticleFragment_ViewBinding built from the target, finder and source, returned as the
 * Unbinder.
 */
package com.solnelin.cicada.mainView.articleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTArticleFragment_ViewBinder implements ViewBinder<TTArticleFragment> {
  @Override
  public Unbinder bind(Finder finder, TTArticleFragment target, Object source) {
    return new TTArticleFragment_ViewBinding<>(target, finder, source);
  }
}
