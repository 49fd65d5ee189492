/*
 * Connects TTChangePwdInputPwdFragment to its layout. The constructor looks up each bound view by
 * id in the source, assigns it to the matching field, and routes clicks on the eye icon and the
 * confirm button to the fragment's onClick. The two clickable views are kept in fields so unbind
 * can detach their listeners. unbind then clears every view field on the fragment, so later access
 * fails at once instead of touching a stale view.
 */
package com.solnelin.cicada.mainView.myView;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTChangePwdInputPwdFragment_ViewBinding<T extends TTChangePwdInputPwdFragment> implements Unbinder {
  protected T target;

  private View imgHideView;

  private View btnView;

  public TTChangePwdInputPwdFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.changephoneinputpwdPromptTv = finder.findRequiredViewAsType(source, R.id.changephoneinputpwd_prompt_tv, "field 'changephoneinputpwdPromptTv'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent, using the description string to name the
    // missing field and method; castView then checks that the view is an ImageView.
    view = finder.findRequiredView(source, R.id.changephoneinputpwd_img_hide, "field 'changephoneinputpwdImgHide' and method 'onClick'");
    target.changephoneinputpwdImgHide = finder.castView(view, R.id.changephoneinputpwd_img_hide, "field 'changephoneinputpwdImgHide'", ImageView.class);
    imgHideView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // next main-loop pass, so a fast double tap does not reach onClick twice in that pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changephoneinputpwdInputpwdEt = finder.findRequiredViewAsType(source, R.id.changephoneinputpwd_inputpwd_et, "field 'changephoneinputpwdInputpwdEt'", EditText.class);
    target.changephoneinputpwdNoticeTv = finder.findRequiredViewAsType(source, R.id.changephoneinputpwd_notice_tv, "field 'changephoneinputpwdNoticeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.changephoneinputpwd_btn, "field 'changephoneinputpwdBtn' and method 'onClick'");
    target.changephoneinputpwdBtn = finder.castView(view, R.id.changephoneinputpwd_btn, "field 'changephoneinputpwdBtn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changephoneinputpwdLayout = finder.findRequiredViewAsType(source, R.id.changephoneinputpwd_layout, "field 'changephoneinputpwdLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changephoneinputpwdPromptTv = null;
    target.changephoneinputpwdImgHide = null;
    target.changephoneinputpwdInputpwdEt = null;
    target.changephoneinputpwdNoticeTv = null;
    target.changephoneinputpwdBtn = null;
    target.changephoneinputpwdLayout = null;

    imgHideView.setOnClickListener(null);
    imgHideView = null;
    btnView.setOnClickListener(null);
    btnView = null;

    this.target = null;
  }
}
