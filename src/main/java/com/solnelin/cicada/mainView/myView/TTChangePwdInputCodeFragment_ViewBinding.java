/*
 * Connects TTChangePwdInputCodeFragment to its layout: the constructor puts six required views
 * into the fragment's @BindView fields. The get-code and confirm buttons get debounced listeners
 * that both call the fragment's onClick, which switches on the view id. unbind clears the fields,
 * removes both listeners and drops the target. A second call throws.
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

public class TTChangePwdInputCodeFragment_ViewBinding<T extends TTChangePwdInputCodeFragment> implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The get-code button kept as a View only so unbind can remove its listener.
   */
  private View getcodeBtnView;

  private View btnView;

  public TTChangePwdInputCodeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.changephoneinputcodePromptTv = finder.findRequiredViewAsType(source, R.id.changephoneinputcode_prompt_tv, "field 'changephoneinputcodePromptTv'", TextView.class);
    // The error text names both the field and onClick, because this one view supplies both.
    View view = finder.findRequiredView(source, R.id.changephoneinputcode_btn_getcode, "field 'changephoneinputcodeBtnGetcode' and method 'onClick'");
    target.changephoneinputcodeBtnGetcode = finder.castView(view, R.id.changephoneinputcode_btn_getcode, "field 'changephoneinputcodeBtnGetcode'", Button.class);
    getcodeBtnView = view;
    // Debouncing drops clicks that come right after an accepted one, so a quick double tap does
    // not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like every lookup here, this fails at bind time if the id is missing or the view has another
    // type, before any listener code can run.
    target.changephoneinputcodeEtInputcode = finder.findRequiredViewAsType(source, R.id.changephoneinputcode_et_inputcode, "field 'changephoneinputcodeEtInputcode'", EditText.class);
    target.changephoneinputcodeNoticeTv = finder.findRequiredViewAsType(source, R.id.changephoneinputcode_notice_tv, "field 'changephoneinputcodeNoticeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.changephoneinputcode_btn, "field 'changephoneinputcodeBtn' and method 'onClick'");
    target.changephoneinputcodeBtn = finder.castView(view, R.id.changephoneinputcode_btn, "field 'changephoneinputcodeBtn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changephoneinputcodeLayout = finder.findRequiredViewAsType(source, R.id.changephoneinputcode_layout, "field 'changephoneinputcodeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; every reference below is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changephoneinputcodePromptTv = null;
    target.changephoneinputcodeBtnGetcode = null;
    target.changephoneinputcodeEtInputcode = null;
    target.changephoneinputcodeNoticeTv = null;
    target.changephoneinputcodeBtn = null;
    target.changephoneinputcodeLayout = null;

    // Removing the listeners stops the views from keeping the fragment alive through the anonymous
    // listener classes.
    getcodeBtnView.setOnClickListener(null);
    getcodeBtnView = null;
    btnView.setOnClickListener(null);
    btnView = null;

    this.target = null;
  }
}
