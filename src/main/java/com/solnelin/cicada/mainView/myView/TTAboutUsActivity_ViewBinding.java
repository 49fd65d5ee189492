package com.solnelin.cicada.mainView.myView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTAboutUsActivity_ViewBinding<T extends TTAboutUsActivity> implements Unbinder {
  protected T target;

  private View serviceLayoutView;

  private View safeLayoutView;

  private View phoneTvView;

  private View phoneLayoutView;

  private View emailTvView;

  private View emailLayoutView;

  public TTAboutUsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.activityTtaboutUs = finder.findRequiredViewAsType(source, R.id.activity_ttabout_us, "field 'activityTtaboutUs'", LinearLayout.class);
    target.aboutusactivityVersionTv = finder.findRequiredViewAsType(source, R.id.aboutusactivity_version_tv, "field 'aboutusactivityVersionTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.aboutusactivity_service_layout, "field 'aboutusactivityServiceLayout' and method 'onClick'");
    target.aboutusactivityServiceLayout = finder.castView(view, R.id.aboutusactivity_service_layout, "field 'aboutusactivityServiceLayout'", RelativeLayout.class);
    serviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutusactivity_safe_layout, "field 'aboutusactivitySafeLayout' and method 'onClick'");
    target.aboutusactivitySafeLayout = finder.castView(view, R.id.aboutusactivity_safe_layout, "field 'aboutusactivitySafeLayout'", RelativeLayout.class);
    safeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutusactivity_phone_tv, "field 'aboutusactivityPhoneTv' and method 'onClick'");
    target.aboutusactivityPhoneTv = finder.castView(view, R.id.aboutusactivity_phone_tv, "field 'aboutusactivityPhoneTv'", TextView.class);
    phoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutusactivity_phone_layout, "field 'aboutusactivityPhoneLayout' and method 'onClick'");
    target.aboutusactivityPhoneLayout = finder.castView(view, R.id.aboutusactivity_phone_layout, "field 'aboutusactivityPhoneLayout'", RelativeLayout.class);
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutusactivity_email_tv, "field 'aboutusactivityEmailTv' and method 'onClick'");
    target.aboutusactivityEmailTv = finder.castView(view, R.id.aboutusactivity_email_tv, "field 'aboutusactivityEmailTv'", TextView.class);
    emailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutusactivity_email_layout, "field 'aboutusactivityEmailLayout' and method 'onClick'");
    target.aboutusactivityEmailLayout = finder.castView(view, R.id.aboutusactivity_email_layout, "field 'aboutusactivityEmailLayout'", RelativeLayout.class);
    emailLayoutView = view;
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

    target.activityTtaboutUs = null;
    target.aboutusactivityVersionTv = null;
    target.aboutusactivityServiceLayout = null;
    target.aboutusactivitySafeLayout = null;
    target.aboutusactivityPhoneTv = null;
    target.aboutusactivityPhoneLayout = null;
    target.aboutusactivityEmailTv = null;
    target.aboutusactivityEmailLayout = null;

    serviceLayoutView.setOnClickListener(null);
    serviceLayoutView = null;
    safeLayoutView.setOnClickListener(null);
    safeLayoutView = null;
    phoneTvView.setOnClickListener(null);
    phoneTvView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    emailTvView.setOnClickListener(null);
    emailTvView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;

    this.target = null;
  }
}
