/*
 * Binds TTEditClassRepeatActivity's five views to its fields by id and routes debounced clicks on
 * pinlv to onClick. pinlv is looked up without a cast because only its listener is needed. It is
 * kept so that unbind can remove that listener after clearing the fields and before dropping the
 * target.
 */
package com.solnelin.cicada.mainView.studyView;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTEditClassRepeatActivity_ViewBinding<T extends TTEditClassRepeatActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; no field on the target refers to this view.
   */
  private View pinlvView;

  public TTEditClassRepeatActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.editclassrepeatactivityListview = finder.findRequiredViewAsType(source, R.id.editclassrepeatactivity_listview, "field 'editclassrepeatactivityListview'", GridView.class);
    target.editclassrepeatactivityEveryTv = finder.findRequiredViewAsType(source, R.id.editclassrepeatactivity_everyday_tv, "field 'editclassrepeatactivityEveryTv'", TextView.class);
    target.editclassrepeatactivityNoticeTv = finder.findRequiredViewAsType(source, R.id.editclassrepeatactivity_notice_tv, "field 'editclassrepeatactivityNoticeTv'", TextView.class);
    target.editclassrepeatactivityAnimLayout = finder.findRequiredViewAsType(source, R.id.editclassrepeatactivity_anim_layout, "field 'editclassrepeatactivityAnimLayout'", RelativeLayout.class);
    target.editclassrepeatactivityEveryweekTv = finder.findRequiredViewAsType(source, R.id.editclassrepeatactivity_everyweek_tv, "field 'editclassrepeatactivityEveryweekTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.editclassrepeatactivity_pinlv, "method 'onClick'");
    pinlvView = view;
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
    // Unbinding twice fails here, since the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editclassrepeatactivityListview = null;
    target.editclassrepeatactivityEveryTv = null;
    target.editclassrepeatactivityNoticeTv = null;
    target.editclassrepeatactivityAnimLayout = null;
    target.editclassrepeatactivityEveryweekTv = null;

    // Removing the listener releases the anonymous class that captures the target.
    pinlvView.setOnClickListener(null);
    pinlvView = null;

    this.target = null;
  }
}
