/*
 * Attaches a TTFindFragment's views and click handler, and detaches them later. The constructor
 * looks up three required views by id and stores them in the fragment's fields. It then puts a
 * debouncing click listener on the notice image that forwards clicks to the fragment's onClick.
 * unbind must come after construction and run only once: it nulls the fragment fields, removes the
 * listener and clears target, so a second call throws.
 */
package com.solnelin.cicada.mainView.findView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTFindFragment_ViewBinding<T extends TTFindFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View findfragmentNetworkNoticeImg;

  public TTFindFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.placeload = finder.findRequiredViewAsType(source, R.id.placeload, "field 'placeload'", ImageView.class);
    target.titlemenuCentertv = finder.findRequiredViewAsType(source, R.id.titlemenu_centertv, "field 'titlemenuCentertv'", TextView.class);
    target.findfragmentNetworkLayout = finder.findRequiredViewAsType(source, R.id.findfragment_network_layout, "field 'findfragmentNetworkLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.findfragment_network_notice_img, "method 'onClick'");
    findfragmentNetworkNoticeImg = view;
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

    target.placeload = null;
    target.titlemenuCentertv = null;
    target.findfragmentNetworkLayout = null;

    findfragmentNetworkNoticeImg.setOnClickListener(null);
    findfragmentNetworkNoticeImg = null;

    this.target = null;
  }
}
