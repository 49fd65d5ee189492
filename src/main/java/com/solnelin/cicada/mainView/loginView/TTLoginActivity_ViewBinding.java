/*
 * Assigns the three annotated views of TTLoginActivity by id when constructed, failing through
 * findRequiredViewAsType if one is missing or of the wrong type, and clears them again on unbind.
 */
package com.solnelin.cicada.mainView.loginView;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTLoginActivity_ViewBinding<T extends TTLoginActivity> implements Unbinder {
  protected T target;

  public TTLoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.loginunHideImg = finder.findRequiredViewAsType(source, R.id.login_unhide_img, "field 'loginunHideImg'", ImageView.class);
    target.loginNoticeTv = finder.findRequiredViewAsType(source, R.id.login_notice_tv, "field 'loginNoticeTv'", TextView.class);
    target.loginLayout = finder.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: target is set to null at the end, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginunHideImg = null;
    target.loginNoticeTv = null;
    target.loginLayout = null;

    this.target = null;
  }
}
