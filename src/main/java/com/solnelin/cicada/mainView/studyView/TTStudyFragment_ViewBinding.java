/*
 * Connects the study fragment's nine view fields to views looked up by id in a layout source, and
 * later releases them. The constructor runs once per binding. It finds each required view through
 * the Finder and stores it straight into the fragment's fields, so those fields cannot be private.
 * unbind may run at most once, and after it the fragment holds no view references.
 */
package com.solnelin.cicada.mainView.studyView;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;

public class TTStudyFragment_ViewBinding<T extends TTStudyFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup carries the field's name in its message, so a missing id or a view of the wrong
     * type fails here, at bind time, with that field named in the error rather than later as a
     * null or a bad cast inside the fragment.
     */
    public TTStudyFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.titlemenuCentertv = finder.findRequiredViewAsType(source, R.id.titlemenu_centertv, "field 'titlemenuCentertv'", TextView.class);
        target.titlemenuRighttv = finder.findRequiredViewAsType(source, R.id.titlemenu_righttv, "field 'titlemenuRighttv'", TextView.class);
        target.titlemenuLefttv = finder.findRequiredViewAsType(source, R.id.titlemenu_lefttv, "field 'titlemenuLefttv'", TextView.class);
        target.studyfragmentNoclassLayout = finder.findRequiredViewAsType(source, R.id.studyfragment_noclass_layout, "field 'studyfragmentNoclassLayout'", RelativeLayout.class);
        target.studyfragmentHaveclassLayout = finder.findRequiredViewAsType(source, R.id.studyfragment_haveclass_layout, "field 'studyfragmentHaveclassLayout'", ScrollView.class);
        target.placeload = finder.findRequiredViewAsType(source, R.id.placeload, "field 'placeload'", ImageView.class);
        target.studyfragmentRecycler = finder.findRequiredViewAsType(source, R.id.studyfragment_recycler, "field 'studyfragmentRecycler'", RecyclerView.class);
        target.studyfragmentNetworkLayout = finder.findRequiredViewAsType(source, R.id.studyfragment_network_layout, "field 'studyfragmentNetworkLayout'", RelativeLayout.class);
        target.studyfragmentNetworkNoticeImg = finder.findRequiredViewAsType(source, R.id.studyfragment_network_notice_img, "field 'studyfragmentNetworkNoticeImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local so the check and the clearing below work on one value. A
        // second call finds this.target null and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlemenuCentertv = null;
        target.titlemenuRighttv = null;
        target.titlemenuLefttv = null;
        target.studyfragmentNoclassLayout = null;
        target.studyfragmentHaveclassLayout = null;
        target.placeload = null;
        target.studyfragmentRecycler = null;
        target.studyfragmentNetworkLayout = null;
        target.studyfragmentNetworkNoticeImg = null;

        this.target = null;
    }
}
