/*
 * Binds the account layout and the out text view into the activity and sends clicks on both to its
 * onClick. unbind clears the two fields and their listeners once, and throws on any later call.
 */
package com.solnelin.cicada.mainView.myView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTSetActivity_ViewBinding<T extends TTSetActivity> implements Unbinder {
  protected T target;

  private View accountLayoutView;

  private View outTvView;

  public TTSetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView then throws if the
    // view is not a RelativeLayout; the same view object is kept in accountLayoutView for unbind.
    view = finder.findRequiredView(source, R.id.setactivity_account_layout, "field 'setactivityAccountLayout' and method 'onClick'");
    target.setactivityAccountLayout = finder.castView(view, R.id.setactivity_account_layout, "field 'setactivityAccountLayout'", RelativeLayout.class);
    accountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setactivity_out_tv, "field 'setactivityOutTv' and method 'onClick'");
    target.setactivityOutTv = finder.castView(view, R.id.setactivity_out_tv, "field 'setactivityOutTv'", TextView.class);
    outTvView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setactivityAccountLayout = null;
    target.setactivityOutTv = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views stop
    // referencing the activity.
    accountLayoutView.setOnClickListener(null);
    accountLayoutView = null;
    outTvView.setOnClickListener(null);
    outTvView = null;

    this.target = null;
  }
}
