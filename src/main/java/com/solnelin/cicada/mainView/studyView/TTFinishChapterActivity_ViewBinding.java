/*
 * Finds the activity's views in source through finder, stores them in its bound fields, and routes
 * both buttons to its onClick method through debouncing listeners. unbind undoes this by clearing
 * the fields, detaching the listeners and dropping the target. A second unbind throws
 * IllegalStateException.
 */
package com.solnelin.cicada.mainView.studyView;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTFinishChapterActivity_ViewBinding<T extends TTFinishChapterActivity> implements Unbinder {
  /**
   * This is set to null by unbind, and a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Holds the again-study button so that unbind can remove its listener.
   */
  private View view2131689748;

  /**
   * Holds the finish button, which has no field on the activity and is kept only here so that its
   * listener can be removed.
   */
  private View view2131689745;

  public TTFinishChapterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails at bind time rather than later.
    target.finishchapteractivityTargetTvone = finder.findRequiredViewAsType(source, R.id.finishchapteractivity_target_tvone, "field 'finishchapteractivityTargetTvone'", TextView.class);
    target.finishchapteractivityTargetTvtwo = finder.findRequiredViewAsType(source, R.id.finishchapteractivity_target_tvtwo, "field 'finishchapteractivityTargetTvtwo'", TextView.class);
    target.finishchapteractivityTargetTvthree = finder.findRequiredViewAsType(source, R.id.finishchapteractivity_target_tvthree, "field 'finishchapteractivityTargetTvthree'", TextView.class);
    target.finishchapteractivityTargetTvfour = finder.findRequiredViewAsType(source, R.id.finishchapteractivity_target_tvfour, "field 'finishchapteractivityTargetTvfour'", TextView.class);
    target.myfrafinishchapteractivityTargetTvfive = finder.findRequiredViewAsType(source, R.id.myfrafinishchapteractivity_target_tvfive, "field 'myfrafinishchapteractivityTargetTvfive'", TextView.class);
    target.finishchapteractivityTargetTvsix = finder.findRequiredViewAsType(source, R.id.finishchapteractivity_target_tvsix, "field 'finishchapteractivityTargetTvsix'", TextView.class);
    target.finishchapteractivityTargetTvseven = finder.findRequiredViewAsType(source, R.id.finishchapteractivity_target_tvseven, "field 'finishchapteractivityTargetTvseven'", TextView.class);
    target.finishchapteractivityShowfinishTv = finder.findRequiredViewAsType(source, R.id.finishchapteractivity_showfinish_tv, "field 'finishchapteractivityShowfinishTv'", TextView.class);
    // The view is looked up once and used both for the field, after a checked cast to Button, and
    // for the click listener.
    View view = finder.findRequiredView(source, R.id.finishchapteractivity_againstudy_btn, "field 'finishchapteractivityAgainstudyBtn' and method 'onClick'");
    target.finishchapteractivityAgainstudyBtn = finder.castView(view, R.id.finishchapteractivity_againstudy_btn, "field 'finishchapteractivityAgainstudyBtn'", Button.class);
    view2131689748 = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, then passes the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is bound here, because the activity declares no field for the finish
    // button.
    view = finder.findRequiredView(source, R.id.finishchapteractivity_finish_btn, "method 'onClick'");
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of hitting null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.finishchapteractivityTargetTvone = null;
    target.finishchapteractivityTargetTvtwo = null;
    target.finishchapteractivityTargetTvthree = null;
    target.finishchapteractivityTargetTvfour = null;
    target.myfrafinishchapteractivityTargetTvfive = null;
    target.finishchapteractivityTargetTvsix = null;
    target.finishchapteractivityTargetTvseven = null;
    target.finishchapteractivityShowfinishTv = null;
    target.finishchapteractivityAgainstudyBtn = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131689748.setOnClickListener(null);
    view2131689748 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;

    this.target = null;
  }
}
