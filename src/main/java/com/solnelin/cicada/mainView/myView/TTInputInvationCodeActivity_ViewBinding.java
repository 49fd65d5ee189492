/*
 * Connects TTInputInvationCodeActivity to its layout by looking up each bound view by id,
 * assigning it to the activity's field, and sending clicks on the cancel icon and submit button to
 * the activity's onClick. The two clickable views are held so unbind can remove their listeners.
 * unbind then clears the activity's fields and its own target.
 */
package com.solnelin.cicada.mainView.myView;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTInputInvationCodeActivity_ViewBinding<T extends TTInputInvationCodeActivity> implements Unbinder {
  protected T target;

  private View cancleImgView;

  private View usecodeBtnView;

  public TTInputInvationCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id throws with the description string naming the field and method, so a layout
    // that drops this view fails at bind time.
    view = finder.findRequiredView(source, R.id.inputinvationcodeactivity_cancle_img, "field 'inputinvationcodeactivityCancleImg' and method 'onClick'");
    target.inputinvationcodeactivityCancleImg = finder.castView(view, R.id.inputinvationcodeactivity_cancle_img, "field 'inputinvationcodeactivityCancleImg'", ImageView.class);
    cancleImgView = view;
    // Repeat clicks that arrive before the debouncing listener re-enables itself are dropped, so a
    // fast double tap does not call onClick twice in the same pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputinvationcodeactivityInputcodeEt = finder.findRequiredViewAsType(source, R.id.inputinvationcodeactivity_inputcode_et, "field 'inputinvationcodeactivityInputcodeEt'", EditText.class);
    // The content text view is bound as a field only and gets no listener.
    target.inputinvationcodeactivityContentTv = finder.findRequiredViewAsType(source, R.id.inputinvationcodeactivity_content_tv, "field 'inputinvationcodeactivityContentTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.inputinvationcodeactivity_usecode_btn, "field 'inputinvationcodeactivityUsecodeBtn' and method 'onClick'");
    target.inputinvationcodeactivityUsecodeBtn = finder.castView(view, R.id.inputinvationcodeactivity_usecode_btn, "field 'inputinvationcodeactivityUsecodeBtn'", Button.class);
    usecodeBtnView = view;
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputinvationcodeactivityCancleImg = null;
    target.inputinvationcodeactivityInputcodeEt = null;
    target.inputinvationcodeactivityContentTv = null;
    target.inputinvationcodeactivityUsecodeBtn = null;

    cancleImgView.setOnClickListener(null);
    cancleImgView = null;
    usecodeBtnView.setOnClickListener(null);
    usecodeBtnView = null;

    this.target = null;
  }
}
