/*
 * Binds the change-phone fragment's views. The constructor looks up each required view by id in
 * the source and casts it into the target's field. Continue-button taps are routed through a
 * debouncing listener to target.onClick. unbind reverses this by clearing the fields and the
 * listener, and may only run once.
 */
package com.solnelin.cicada.mainView.myView;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTChangePhoneFragment_ViewBinding<T extends TTChangePhoneFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the continue button so unbind can detach its click listener after the target's field has
   * been cleared.
   */
  private View view2131690062;

  public TTChangePhoneFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.changephoneframelayoutCurrentphoneTv = finder.findRequiredViewAsType(source, R.id.changephoneframelayout_currentphone_tv, "field 'changephoneframelayoutCurrentphoneTv'", TextView.class);
    target.changephoneframelayoutPhoneEt = finder.findRequiredViewAsType(source, R.id.changephoneframelayout_phone_et, "field 'changephoneframelayoutPhoneEt'", EditText.class);
    // The button needs both a field and a click handler, so it is found as a plain view first and
    // cast separately, keeping the untyped reference for the listener.
    view = finder.findRequiredView(source, R.id.changephoneframelayout_continue_btn, "field 'changephoneframelayoutContinueBtn' and method 'onClick'");
    target.changephoneframelayoutContinueBtn = finder.castView(view, R.id.changephoneframelayout_continue_btn, "field 'changephoneframelayoutContinueBtn'", Button.class);
    view2131690062 = view;
    // Filters rapid repeat taps before forwarding the click to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changephoneframelayoutNoticeTv = finder.findRequiredViewAsType(source, R.id.changephoneframelayout_notice_tv, "field 'changephoneframelayoutNoticeTv'", TextView.class);
    target.changephoneframelayoutLayout = finder.findRequiredViewAsType(source, R.id.changephoneframelayout_layout, "field 'changephoneframelayoutLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changephoneframelayoutCurrentphoneTv = null;
    target.changephoneframelayoutPhoneEt = null;
    target.changephoneframelayoutContinueBtn = null;
    target.changephoneframelayoutNoticeTv = null;
    target.changephoneframelayoutLayout = null;

    view2131690062.setOnClickListener(null);
    view2131690062 = null;

    this.target = null;
  }
}
