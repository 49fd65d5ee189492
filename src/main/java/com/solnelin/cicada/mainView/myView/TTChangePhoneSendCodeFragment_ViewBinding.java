/*
 * Connects TTChangePhoneSendCodeFragment to its layout: the constructor finds six required views
 * by id and stores them in the fragment's fields. It sends taps on the send-code and finish
 * buttons to the fragment's single onClick. unbind reverses all of this and may run only once. The
 * two button views are kept in their own fields so unbind can remove their listeners after the
 * fragment's fields have been cleared.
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

public class TTChangePhoneSendCodeFragment_ViewBinding<T extends TTChangePhoneSendCodeFragment> implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Holds the send-code button as a plain View so its listener can be removed in unbind.
   */
  private View sendcodeBtnView;

  private View finishBtnView;

  public TTChangePhoneSendCodeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from source or
    // the view is not an EditText.
    target.changephonesendcodeframelayoutPhoneEv = finder.findRequiredViewAsType(source, R.id.changephonesendcodeframelayout_phone_ev, "field 'changephonesendcodeframelayoutPhoneEv'", EditText.class);
    target.changephonesendcodeframelayoutSendcodeEv = finder.findRequiredViewAsType(source, R.id.changephonesendcodeframelayout_sendcode_ev, "field 'changephonesendcodeframelayoutSendcodeEv'", EditText.class);
    // The view is fetched once as a plain View and then cast, so the same reference both fills the
    // Button field and gets the click listener.
    View view = finder.findRequiredView(source, R.id.changephonesendcodeframelayout_sendcode_btn, "field 'changephoneframelayoutSendcodeBtn' and method 'onClick'");
    target.changephoneframelayoutSendcodeBtn = finder.castView(view, R.id.changephonesendcodeframelayout_sendcode_btn, "field 'changephoneframelayoutSendcodeBtn'", Button.class);
    sendcodeBtnView = view;
    // DebouncingOnClickListener lets through one click and drops clicks that come right after it.
    // Both buttons pass the tapped view, so onClick must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changephonesendcodeframelayout_finish_btn, "field 'changephonesendcodeframelayoutFinishBtn' and method 'onClick'");
    target.changephonesendcodeframelayoutFinishBtn = finder.castView(view, R.id.changephonesendcodeframelayout_finish_btn, "field 'changephonesendcodeframelayoutFinishBtn'", Button.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changephonesendcodeframelayoutNoticeTv = finder.findRequiredViewAsType(source, R.id.changephonesendcodeframelayout_notice_tv, "field 'changephonesendcodeframelayoutNoticeTv'", TextView.class);
    target.changephonesendcodeframelayoutLayout = finder.findRequiredViewAsType(source, R.id.changephonesendcodeframelayout_layout, "field 'changephonesendcodeframelayoutLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changephonesendcodeframelayoutPhoneEv = null;
    target.changephonesendcodeframelayoutSendcodeEv = null;
    target.changephoneframelayoutSendcodeBtn = null;
    target.changephonesendcodeframelayoutFinishBtn = null;
    target.changephonesendcodeframelayoutNoticeTv = null;
    target.changephonesendcodeframelayoutLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through the anonymous listeners.
    sendcodeBtnView.setOnClickListener(null);
    sendcodeBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;

    this.target = null;
  }
}
