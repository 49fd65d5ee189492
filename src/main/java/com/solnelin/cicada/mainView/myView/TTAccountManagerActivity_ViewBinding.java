package com.solnelin.cicada.mainView.myView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTAccountManagerActivity_ViewBinding<T extends TTAccountManagerActivity> implements Unbinder {
  protected T target;

  private View weichatBindingView;

  private View outTvView;

  private View phoneLayoutView;

  private View pwdLayoutView;

  public TTAccountManagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.accountactivity_weichat_binding, "field 'accountactivityWeichatBinding' and method 'onClick'");
    target.accountactivityWeichatBinding = finder.castView(view, R.id.accountactivity_weichat_binding, "field 'accountactivityWeichatBinding'", TextView.class);
    weichatBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.accountactivityPhoneTv = finder.findRequiredViewAsType(source, R.id.accountactivity_phone_tv, "field 'accountactivityPhoneTv'", TextView.class);
    target.accountactivityPwdTv = finder.findRequiredViewAsType(source, R.id.accountactivity_pwd_tv, "field 'accountactivityPwdTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.setactivity_out_tv, "field 'setactivityOutTv' and method 'onClick'");
    target.setactivityOutTv = finder.castView(view, R.id.setactivity_out_tv, "field 'setactivityOutTv'", TextView.class);
    outTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accountactivity_phone_layout, "method 'onClick'");
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accountactivity_pwd_layout, "method 'onClick'");
    pwdLayoutView = view;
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

    target.accountactivityWeichatBinding = null;
    target.accountactivityPhoneTv = null;
    target.accountactivityPwdTv = null;
    target.setactivityOutTv = null;

    weichatBindingView.setOnClickListener(null);
    weichatBindingView = null;
    outTvView.setOnClickListener(null);
    outTvView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    pwdLayoutView.setOnClickListener(null);
    pwdLayoutView = null;

    this.target = null;
  }
}
