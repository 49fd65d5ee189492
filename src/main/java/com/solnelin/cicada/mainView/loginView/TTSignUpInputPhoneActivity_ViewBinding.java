/*
 * Fills the three @BindView fields of a TTSignUpInputPhoneActivity in the constructor and clears
 * them in unbind. Each lookup is required, so a missing view or wrong type makes binding fail
 * instead of leaving a null field.
 */
package com.solnelin.cicada.mainView.loginView;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTTitleBar;

// Generated code from Butter Knife. Do not modify!
public class TTSignUpInputPhoneActivity_ViewBinding<T extends TTSignUpInputPhoneActivity> implements Unbinder {
  /**
   * Stays non-null until unbind, and so also marks whether unbinding has happened.
   */
  protected T target;

  public TTSignUpInputPhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.signup1Titelbar = finder.findRequiredViewAsType(source, R.id.signup1_titelbar, "field 'signup1Titelbar'", TTTitleBar.class);
    target.signup1NoticeTv = finder.findRequiredViewAsType(source, R.id.signup1_notice_tv, "field 'signup1NoticeTv'", TextView.class);
    target.signup1Layout = finder.findRequiredViewAsType(source, R.id.signup1_layout, "field 'signup1Layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once: target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signup1Titelbar = null;
    target.signup1NoticeTv = null;
    target.signup1Layout = null;

    this.target = null;
  }
}
