/*
 * Connects TTAdviceActivity's fields and copy action to its layout. The constructor looks up each
 * required view, assigns it to the target and installs a click listener that calls target.onClick;
 * unbind reverses all of this. The copy view is kept in a field only so that unbind can remove its
 * listener.
 */
package com.solnelin.cicada.mainView.myView;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTWithScrollListView;

public class TTAdviceActivity_ViewBinding<T extends TTAdviceActivity> implements Unbinder {
  protected T target;

  private View view2131689689;

  public TTAdviceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception carrying the given description when the view
    // is missing or of another type.
    target.wslvASeekbar = finder.findRequiredViewAsType(source, R.id.wslv_aSeekbar, "field 'wslvASeekbar'", TTWithScrollListView.class);
    target.etAAdvice = finder.findRequiredViewAsType(source, R.id.et_aAdvice, "field 'etAAdvice'", EditText.class);
    target.etAContact = finder.findRequiredViewAsType(source, R.id.et_aContact, "field 'etAContact'", EditText.class);
    View view = finder.findRequiredView(source, R.id.adviceactivity_copyqq_tv, "method 'onClick'");
    view2131689689 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps reaches onClick
    // once.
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
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wslvASeekbar = null;
    target.etAAdvice = null;
    target.etAContact = null;

    view2131689689.setOnClickListener(null);
    view2131689689 = null;

    this.target = null;
  }
}
