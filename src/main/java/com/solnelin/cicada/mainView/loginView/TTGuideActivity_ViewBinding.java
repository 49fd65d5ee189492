/*
 * Wires TTGuideActivity's views. The constructor looks up the five views by id and stores them in
 * the activity's fields. It also gives the two buttons and the guest image a click listener that
 * forwards to the activity's onClick. It keeps those three views so unbind can detach their
 * listeners. unbind clears everything and works once only; a second call throws.
 */
package com.solnelin.cicada.mainView.loginView;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTGuideActivity_ViewBinding<T extends TTGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the free-signup button only so unbind can remove its click listener; the next two fields
   * do the same for the login button and the guest image.
   */
  private View view2131689760;

  private View view2131689761;

  private View view2131689763;

  public TTGuideActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The descriptive string names the field and method; ButterKnife uses it in the error it
    // throws when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.guideactivity_freesignup, "field 'guideactivityFreesignup' and method 'onClick'");
    target.guideactivityFreesignup = finder.castView(view, R.id.guideactivity_freesignup, "field 'guideactivityFreesignup'", Button.class);
    view2131689760 = view;
    // The debouncing listener ignores a repeat click that arrives before the first one is handled,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guideactivity_loginnow, "field 'guideactivityLoginnow' and method 'onClick'");
    target.guideactivityLoginnow = finder.castView(view, R.id.guideactivity_loginnow, "field 'guideactivityLoginnow'", Button.class);
    view2131689761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager and indicator layout get no listener, so they are only looked up and cast in one
    // step.
    target.guideactivityViewpager = finder.findRequiredViewAsType(source, R.id.guideactivity_viewpager, "field 'guideactivityViewpager'", ViewPager.class);
    target.indicatorLayout = finder.findRequiredViewAsType(source, R.id.guideactivity_indicatorLayout, "field 'indicatorLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.guideactivity_youkein, "field 'guideactivityYoukein' and method 'onClick'");
    target.guideactivityYoukein = finder.castView(view, R.id.guideactivity_youkein, "field 'guideactivityYoukein'", ImageView.class);
    view2131689763 = view;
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
    // target is nulled at the end of unbind, so a null here means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideactivityFreesignup = null;
    target.guideactivityLoginnow = null;
    target.guideactivityViewpager = null;
    target.indicatorLayout = null;
    target.guideactivityYoukein = null;

    // Detaching the listeners drops their references to the activity, which lets it be released
    // once unbound.
    view2131689760.setOnClickListener(null);
    view2131689760 = null;
    view2131689761.setOnClickListener(null);
    view2131689761 = null;
    view2131689763.setOnClickListener(null);
    view2131689763 = null;

    this.target = null;
  }
}
