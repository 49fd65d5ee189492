/*
 * Looks up the notice label and root layout by id in source and assigns them to the activity's
 * package-visible fields, failing if either view is missing or of another type. unbind nulls both
 * fields and the target.
 */
package com.solnelin.cicada.mainView.loginView;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTSignUpInputPwdActivity_ViewBinding<T extends TTSignUpInputPwdActivity> implements Unbinder {
  protected T target;

  public TTSignUpInputPwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.signup2InputpwdNoticeTv = finder.findRequiredViewAsType(source, R.id.signup2_inputpwd_notice_tv, "field 'signup2InputpwdNoticeTv'", TextView.class);
    target.signup2pwdLayout = finder.findRequiredViewAsType(source, R.id.signup2pwd_layout, "field 'signup2pwdLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signup2InputpwdNoticeTv = null;
    target.signup2pwdLayout = null;

    this.target = null;
  }
}
