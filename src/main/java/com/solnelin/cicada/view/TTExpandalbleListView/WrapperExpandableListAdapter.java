/*
 * Forwards every adapter call to the wrapped adapter, so the list sees exactly its data, ids, view
 * types and views. FloatingGroupExpandableListView.setAdapter rejects every other adapter type,
 * and the floating header is built through getGroupView here. Observers are registered on the
 * wrapped adapter, so its change notifications reach the list directly.
 */
package com.solnelin.cicada.view.TTExpandalbleListView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * FloatingGroupExpandableListView使用的adapter包装：所有数据与视图都交给被包装的adapter
 */
public class WrapperExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Set once in the constructor; every method reads through it.
     */
    private final BaseExpandableListAdapter mWrappedAdapter;

    public WrapperExpandableListAdapter(BaseExpandableListAdapter adapter) {
        mWrappedAdapter = adapter;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Overriding register and unregister is what routes change notifications: otherwise the
        // list would observe the wrapper's own observable, which the wrapped adapter never fires.
        mWrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mWrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return mWrappedAdapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mWrappedAdapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mWrappedAdapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mWrappedAdapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mWrappedAdapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mWrappedAdapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return mWrappedAdapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return mWrappedAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return mWrappedAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return mWrappedAdapter.isChildSelectable(groupPosition, childPosition);
    }

    /**
     * View type counts and types are forwarded too, so reuse of convertView matches the wrapped
     * adapter's layouts.
     */
    @Override
    public int getGroupTypeCount() {
        return mWrappedAdapter.getGroupTypeCount();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return mWrappedAdapter.getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return mWrappedAdapter.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return mWrappedAdapter.getChildType(groupPosition, childPosition);
    }
}
