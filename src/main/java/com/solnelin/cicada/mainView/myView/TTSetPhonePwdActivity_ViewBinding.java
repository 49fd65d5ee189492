/*
 * Fills the title bar and fragment container fields of a TTSetPhonePwdActivity from source at
 * construction, failing if either id is missing or has another type, and sets both fields to null
 * in unbind.
 */
package com.solnelin.cicada.mainView.myView;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTTitleBar;

public class TTSetPhonePwdActivity_ViewBinding<T extends TTSetPhonePwdActivity> implements Unbinder {
  protected T target;

  public TTSetPhonePwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.setphonepwdactivityTitlebar = finder.findRequiredViewAsType(source, R.id.setphonepwdactivity_titlebar, "field 'setphonepwdactivityTitlebar'", TTTitleBar.class);
    target.setphonepwdactivityContainer = finder.findRequiredViewAsType(source, R.id.setphonepwdactivity_container, "field 'setphonepwdactivityContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setphonepwdactivityTitlebar = null;
    target.setphonepwdactivityContainer = null;

    this.target = null;
  }
}
