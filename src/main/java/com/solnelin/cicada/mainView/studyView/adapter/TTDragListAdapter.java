/*
 * Shows each string in the list as a bordered TextView and hides one position while a drag is
 * running. The caller calls startDrag with the picked position, exchange each time the item
 * crosses another, and stopDrag at the end; each of these triggers a redraw. The list passed in is
 * edited in place, so the caller's own reference sees the new order too.
 */
package com.solnelin.cicada.mainView.studyView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnelin.cicada.R;

import java.util.ArrayList;

/**
 * 排序题的可拖拽列表adapter。拖动时页面的ScrollView不再拦截触摸，被拖动的条目隐藏，
 * 拖过其他条目时两者在数据中互换。
 */
public class TTDragListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> mDataList;
    private ScrollView mScrollView;
    /**
     * -1 means that no row is hidden, because list positions start at 0.
     */
    private int hidePosition = -1;

    public TTDragListAdapter(Context context, ArrayList<String> dataList, ScrollView scrollView) {
        this.context = context;
        this.mDataList = dataList;
        this.mScrollView = scrollView;
    }

    /**
     * 当前顺序
     */
    public ArrayList<String> getmDataList() {
        return mDataList;
    }

    public void startDrag(int position) {
        hidePosition = position;
        mScrollView.requestDisallowInterceptTouchEvent(true);
        notifyDataSetChanged();
    }

    /**
     * Items between from and to shift by one: for [A, B, C, D], exchange(0, 2) removes A, giving
     * [B, C, D], then inserts it at index 2, giving [B, C, A, D]. The hidden slot follows the
     * moved item.
     */
    public void exchange(int from, int to) {
        String item = mDataList.remove(from);
        mDataList.add(to, item);
        hidePosition = to;
        notifyDataSetChanged();
    }

    public void stopDrag() {
        hidePosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Ids are positions, so after exchange an id belongs to whatever item now sits in that slot.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row view is created by this method, so a recycled convertView is always an
        // already-styled TextView, and only its text and visibility need resetting.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (14 * density);
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(context.getResources().getColor(R.color.charcoalGrey));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setStroke((int) density, 0xFFD8D8E0);
            background.setCornerRadius(3 * density);
            textView.setBackground(background);
        }
        textView.setText(mDataList.get(position));
        // INVISIBLE keeps the hidden row's space, so the other rows do not jump during the drag.
        textView.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
        return textView;
    }
}
