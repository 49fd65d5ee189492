/*
 * Wires TTEditClassActivity's layout to its fields and click handler. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the target. The two
 * tappable layouts forward debounced clicks to target.onClick. The binding keeps its own
 * references to those two layouts so that unbind can detach their listeners after it clears every
 * field it set. Unbind works once, and only after the constructor has run.
 */
package com.solnelin.cicada.mainView.studyView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTTitleBar;

public class TTEditClassActivity_ViewBinding<T extends TTEditClassActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target field holds the same view cast
   * to RelativeLayout.
   */
  private View noticetimeLayoutView;

  private View repeatLayoutView;

  public TTEditClassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the method that need this id, so a failed
    // lookup says what was expected. One view object then serves for the cast, the saved reference
    // and the listener.
    view = finder.findRequiredView(source, R.id.editclassactivity_noticetime_layout, "field 'editclassactivityNoticetimeLayout' and method 'onClick'");
    target.editclassactivityNoticetimeLayout = finder.castView(view, R.id.editclassactivity_noticetime_layout, "field 'editclassactivityNoticetimeLayout'", RelativeLayout.class);
    noticetimeLayoutView = view;
    // Debounced, so a tap that arrives right after another is dropped and a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editclassactivity_repeat_layout, "field 'editclassactivityRepeatLayout' and method 'onClick'");
    target.editclassactivityRepeatLayout = finder.castView(view, R.id.editclassactivity_repeat_layout, "field 'editclassactivityRepeatLayout'", RelativeLayout.class);
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so one typed lookup per field is enough and nothing extra is
    // kept for unbind.
    target.editclassactivityRepeatTv = finder.findRequiredViewAsType(source, R.id.editclassactivity_repeat_tv, "field 'editclassactivityRepeatTv'", TextView.class);
    target.editclassactivityNoticetimeTv = finder.findRequiredViewAsType(source, R.id.editclassactivity_noticetime_tv, "field 'editclassactivityNoticetimeTv'", TextView.class);
    target.editclassactivityCheckboxPurple = finder.findRequiredViewAsType(source, R.id.editclassactivity_checkbox_purple, "field 'editclassactivityCheckboxPurple'", ImageView.class);
    target.editclassactivityCheckboxWhite = finder.findRequiredViewAsType(source, R.id.editclassactivity_checkbox_white, "field 'editclassactivityCheckboxWhite'", ImageView.class);
    target.editclassactivityCheckboxNormal = finder.findRequiredViewAsType(source, R.id.editclassactivity_checkbox_normal, "field 'editclassactivityCheckboxNormal'", ImageView.class);
    target.editclassactivityCheckboxFramelayout = finder.findRequiredViewAsType(source, R.id.editclassactivity_checkbox_framelayout, "field 'editclassactivityCheckboxFramelayout'", FrameLayout.class);
    target.editclassactivityTitlebar = finder.findRequiredViewAsType(source, R.id.editclassactivity_titlebar, "field 'editclassactivityTitlebar'", TTTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here before any field is touched, because the first call sets target
    // to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editclassactivityNoticetimeLayout = null;
    target.editclassactivityRepeatLayout = null;
    target.editclassactivityRepeatTv = null;
    target.editclassactivityNoticetimeTv = null;
    target.editclassactivityCheckboxPurple = null;
    target.editclassactivityCheckboxWhite = null;
    target.editclassactivityCheckboxNormal = null;
    target.editclassactivityCheckboxFramelayout = null;
    target.editclassactivityTitlebar = null;

    // Listeners are removed as well as fields cleared, because each anonymous listener captures
    // the target and would keep the activity reachable from the views.
    noticetimeLayoutView.setOnClickListener(null);
    noticetimeLayoutView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;

    this.target = null;
  }
}
