/*
 * Binds a TTStartStudyActivity to its views: the constructor looks up the title bar and network
 * layout through the Finder and routes clicks on the network notice image to the activity's
 * onClick through a debouncing listener. The clicked view is kept so that unbind can detach its
 * listener, clear both fields and drop the target.
 */
package com.solnelin.cicada.mainView.studyView;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTTitleBar;

public class TTStartStudyActivity_ViewBinding<T extends TTStartStudyActivity> implements Unbinder {
  protected T target;

  private View view2131689877;

  public TTStartStudyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.startstudyactivityTitlebar = finder.findRequiredViewAsType(source, R.id.startstudyactivity_titlebar, "field 'startstudyactivityTitlebar'", TTTitleBar.class);
    target.startstudyactivityNetworkLayout = finder.findRequiredViewAsType(source, R.id.startstudyactivity_network_layout, "field 'startstudyactivityNetworkLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.network_notice_img, "method 'onClick'");
    view2131689877 = view;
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
    // A cleared target means unbind already ran, so a second call throws instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startstudyactivityTitlebar = null;
    target.startstudyactivityNetworkLayout = null;

    view2131689877.setOnClickListener(null);
    view2131689877 = null;

    this.target = null;
  }
}
