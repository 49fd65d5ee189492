package com.solnelin.cicada.mainView.findView;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTBannerWebviewActivity_ViewBinding<T extends TTBannerWebviewActivity> implements Unbinder {
  protected T target;

  public TTBannerWebviewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.bannerwebviewactivityWebview = finder.findRequiredViewAsType(source, R.id.bannerwebviewactivity_webview, "field 'bannerwebviewactivityWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerwebviewactivityWebview = null;

    this.target = null;
  }
}
