/*
 * Binds the single background ImageView into the activity, with no click handling; unbind clears
 * that field once.
 */
package com.solnelin.cicada.mainView.studyView;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTCongratActivity_ViewBinding<T extends TTCongratActivity> implements Unbinder {
  protected T target;

  public TTCongratActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.congratactivityBgImg = finder.findRequiredViewAsType(source, R.id.congratactivity_bg_img, "field 'congratactivityBgImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.congratactivityBgImg = null;

    this.target = null;
  }
}
