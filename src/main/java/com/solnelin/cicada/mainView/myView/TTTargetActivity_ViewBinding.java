/*
 * Binds TTTargetActivity's one Butter Knife field, its title bar, from source at construction and
 * sets it to null in unbind; target is cleared last, so a second unbind throws
 * IllegalStateException.
 */
package com.solnelin.cicada.mainView.myView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTTitleBar;

public class TTTargetActivity_ViewBinding<T extends TTTargetActivity> implements Unbinder {
  protected T target;

  public TTTargetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.targetactivityTitlebar = finder.findRequiredViewAsType(source, R.id.targetactivity_titlebar, "field 'targetactivityTitlebar'", TTTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.targetactivityTitlebar = null;

    this.target = null;
  }
}
