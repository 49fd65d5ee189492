/*
 * Fills the three fields of a TTHorizonListviewAdapter.ViewHolder with the logo image and the two
 * text views found by id in the item view, and clears them again on unbind. Every lookup is
 * required, so a missing id fails at bind time. unbind nulls the fields and the target, so calling
 * it twice throws IllegalStateException. It attaches no listeners, so nothing else has to be
 * undone.
 */
package com.solnelin.cicada.mainView.findView.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTHorizonListviewAdapter$ViewHolder_ViewBinding<T extends TTHorizonListviewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TTHorizonListviewAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.findfragmentHorilistviewItemClasslogo = finder.findRequiredViewAsType(source, R.id.findfragment_horilistview_item_classlogo, "field 'findfragmentHorilistviewItemClasslogo'", ImageView.class);
    target.findfragmentHorilistviewItemLevelclass = finder.findRequiredViewAsType(source, R.id.findfragment_horilistview_item_levelclass, "field 'findfragmentHorilistviewItemLevelclass'", TextView.class);
    target.findfragmentHorilistviewItemClassname = finder.findRequiredViewAsType(source, R.id.findfragment_horilistview_item_classname, "field 'findfragmentHorilistviewItemClassname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.findfragmentHorilistviewItemClasslogo = null;
    target.findfragmentHorilistviewItemLevelclass = null;
    target.findfragmentHorilistviewItemClassname = null;

    this.target = null;
  }
}
