package com.solnelin.cicada.mainView.articleView;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTArticleFragment_ViewBinding<T extends TTArticleFragment> implements Unbinder {
  protected T target;

  public TTArticleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.artitlefragmentListview = finder.findRequiredViewAsType(source, R.id.artitlefragment_listview, "field 'artitlefragmentListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.artitlefragmentListview = null;

    this.target = null;
  }
}
