/*
 * Lets ButterKnife bind a TTAccountManagerActivity by creating a
 * TTAccountManagerActivity_ViewBinding for it and returning that object as the Unbinder.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TTAccountManagerActivity_ViewBinder implements ViewBinder<TTAccountManagerActivity> {
  @Override public Unbinder bind(Finder finder, TTAccountManagerActivity target, Object source) {
    return new TTAccountManagerActivity_ViewBinding<>(target, finder, source);
  }
}
