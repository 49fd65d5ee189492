package com.solnelin.cicada.mainView.loginView;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTServiceActivity_ViewBinding<T extends TTServiceActivity> implements Unbinder {
  protected T target;

  public TTServiceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.serviceactivityWebview = finder.findRequiredViewAsType(source, R.id.serviceactivity_webview, "field 'serviceactivityWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.serviceactivityWebview = null;

    this.target = null;
  }
}
