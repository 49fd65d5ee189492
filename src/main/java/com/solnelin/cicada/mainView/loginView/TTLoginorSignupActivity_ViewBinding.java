/*
 * Fills the sign-up screen's three bound view fields from their layout ids, all at once in the
 * constructor. unbind nulls those fields and the kept target, so a second call throws
 * IllegalStateException.
 */
package com.solnelin.cicada.mainView.loginView;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTLoginorSignupActivity_ViewBinding<T extends TTLoginorSignupActivity> implements Unbinder {
  protected T target;

  public TTLoginorSignupActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type; the quoted field
    // name identifies the failing field in the error.
    target.splashImg = finder.findRequiredViewAsType(source, R.id.splash_img, "field 'splashImg'", ImageButton.class);
    target.loginorsignNoticeTv = finder.findRequiredViewAsType(source, R.id.loginorsign_notice_tv, "field 'loginorsignNoticeTv'", TextView.class);
    target.loginorsignBtnLayout = finder.findRequiredViewAsType(source, R.id.loginorsign_btn_layout, "field 'loginorsignBtnLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashImg = null;
    target.loginorsignNoticeTv = null;
    target.loginorsignBtnLayout = null;

    this.target = null;
  }
}
