/*
 * Wires the views of TTStartStudingActivity for ButterKnife. The constructor looks up seven
 * required views by id in the source, casts each one to its widget type and stores it in the
 * matching field of the target. unbind then clears those same fields. The binding holds the target
 * until unbind runs, so unbind may be called once: a second call finds target null and throws.
 */
package com.solnelin.cicada.mainView.studyView;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

/**
 * Generic on T so that a subclass of TTStartStudingActivity gets the same field assignments.
 */
public class TTStartStudingActivity_ViewBinding<T extends TTStartStudingActivity> implements Unbinder {
  protected T target;

  public TTStartStudingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field text is what its error names.
    target.startstudingactivityProbra = finder.findRequiredViewAsType(source, R.id.startstudingactivity_probra, "field 'startstudingactivityProbra'", ProgressBar.class);
    target.startstudingactivityTitleTv = finder.findRequiredViewAsType(source, R.id.startstudingactivity_title_tv, "field 'startstudingactivityTitleTv'", TextView.class);
    target.startstudingactivityTitleImg = finder.findRequiredViewAsType(source, R.id.startstudingactivity_title_img, "field 'startstudingactivityTitleImg'", ImageView.class);
    target.startstudingactivityOnetextTv = finder.findRequiredViewAsType(source, R.id.startstudingactivity_onetext_tv, "field 'startstudingactivityOnetextTv'", TextView.class);
    target.startstudingactivityTwotextTv = finder.findRequiredViewAsType(source, R.id.startstudingactivity_twotext_tv, "field 'startstudingactivityTwotextTv'", TextView.class);
    target.activityTtstartStuding = finder.findRequiredViewAsType(source, R.id.activity_ttstart_studing, "field 'activityTtstartStuding'", RelativeLayout.class);
    target.studingfragmentinputFinishBtn = finder.findRequiredViewAsType(source, R.id.studingfragmentinput_finish_btn, "field 'studingfragmentinputFinishBtn'", ImageButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startstudingactivityProbra = null;
    target.startstudingactivityTitleTv = null;
    target.startstudingactivityTitleImg = null;
    target.startstudingactivityOnetextTv = null;
    target.startstudingactivityTwotextTv = null;
    target.activityTtstartStuding = null;
    target.studingfragmentinputFinishBtn = null;

    // Dropping the reference lets the activity be collected and marks this binding as spent for
    // the null check above.
    this.target = null;
  }
}
