/*
 * Lists unlock options, each with an image, a label and a price, and highlights the one the user
 * picked. State for each row is kept in four maps keyed by the position as a string: a selected
 * flag, the label color, the price color and the background drawable. getView seeds unselected
 * entries for rows that are not flagged. clearStates makes the chosen row selected and resets
 * every other row already in the maps, so the highlight moves at the next draw.
 */
package com.solnelin.cicada.mainView.studyView.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.model.TTClassUnlockBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TTClassUnlockAdapter extends BaseAdapter {
    private Context context;
    private List<TTClassUnlockBean> list;

    HashMap<String, Boolean> states = new HashMap();
    HashMap<String,Integer> tvTextStates = new HashMap();
    HashMap<String,Integer> tvMoneyStates = new HashMap();
    HashMap<String,Drawable> layoutStates = new HashMap();

    public TTClassUnlockAdapter(Context context, List<TTClassUnlockBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classunlockactivity_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.classunlockactivity_listview_item_img);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.classunlockactivity_listview_item_text);
            viewHolder.money = (TextView) convertView.findViewById(R.id.classunlockactivity_listview_item_money);
            viewHolder.layout = (LinearLayout)convertView.findViewById(R.id.classunlockactivity_listview_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Image, label and price are rebound on every call because a recycled row may still show
        // another item. getImg is used as a drawable resource id.
        viewHolder.imageView.setImageResource(list.get(position).getImg());
        viewHolder.textView.setText(list.get(position).getText());
        viewHolder.money.setText(list.get(position).getMoney());
        Integer colorText = context.getResources().getColor(R.color.gunmetal40);
        Integer colorMoney = context.getResources().getColor(R.color.gunmetal);
        Drawable layout = context.getResources().getDrawable(R.drawable.bg_click_normal);
        // Only the flag map decides the look. A true flag gives a purple label and price on the
        // focused background; anything else gives the grey normal look.
        if (getStates(position) != null && getStates(position)) {
            colorText = context.getResources().getColor(R.color.purpley);
            colorMoney = context.getResources().getColor(R.color.purpley);
            layout = context.getResources().getDrawable(R.drawable.bg_click_focused);
        } else {
            colorText = context.getResources().getColor(R.color.gunmetal40);
            colorMoney = context.getResources().getColor(R.color.gunmetal);
            layout = context.getResources().getDrawable(R.drawable.bg_click_normal);
            // Writing the unselected values for an unflagged row creates its keys. That is what
            // lets clearStates find this row when it resets the others.
            setStates(position, false);
            settvTextStates(position,context.getResources().getColor(R.color.gunmetal40));
            settvMoneyStates(position, context.getResources().getColor(R.color.gunmetal));
            setlayoutStates(position,context.getResources().getDrawable(R.drawable.bg_click_normal));
        }
        viewHolder.textView.setTextColor(colorText);
        viewHolder.money.setTextColor(colorMoney);
        viewHolder.layout.setBackground(layout);
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView money;
        LinearLayout layout;
    }

    /**
     * Resets every row already present in the maps to the unselected values, then marks the given
     * row selected. For example, with rows 0 to 3 drawn and row 1 selected, clearStates(3) sets
     * row 1 back to false, gunmetal and the normal background, and sets row 3 to true, purpley and
     * the focused background.
     */
    public void clearStates(int position) {
        // Putting a value for a key that already exists does not change the map's structure, so
        // writing during these iterations does not raise ConcurrentModificationException.
        Iterator iterator = tvMoneyStates.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            tvMoneyStates.put(String.valueOf(key), context.getResources().getColor(R.color.gunmetal));
        }
        iterator = tvTextStates.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            tvTextStates.put(String.valueOf(key), context.getResources().getColor(R.color.gunmetal40));
        }
        iterator = states.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            states.put(String.valueOf(key), false);
        }
        iterator = layoutStates.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            layoutStates.put(String.valueOf(key), context.getResources().getDrawable(R.drawable.bg_click_normal));
        }
        // These writes come after the resets so the chosen row is not overwritten. They also add
        // the row's keys even if the row has never been drawn.
        tvMoneyStates.put(String.valueOf(position), context.getResources().getColor(R.color.purpley));
        tvTextStates.put(String.valueOf(position), context.getResources().getColor(R.color.purpley));
        states.put(String.valueOf(position), true);
        layoutStates.put(String.valueOf(position),context.getResources().getDrawable(R.drawable.bg_click_focused));
    }

    /**
     * Null means the row has been neither drawn nor selected; getView checks for this before
     * unboxing.
     */
    public Boolean getStates(int position) {
        return states.get(String.valueOf(position));
    }

    public void setStates(int position, boolean isChecked) {
        states.put(String.valueOf(position), isChecked);
    }

    public Integer gettvTextStates(int position) {
        return tvTextStates.get(String.valueOf(position));
    }

    public void settvTextStates(int position, Integer tvColor) {
        tvTextStates.put(String.valueOf(position), tvColor);
    }

    public Integer gettvMoneyStates(int position) {
        return tvMoneyStates.get(String.valueOf(position));
    }

    public void settvMoneyStates(int position, Integer tvColor) {
        tvMoneyStates.put(String.valueOf(position), tvColor);
    }

    public Drawable getlayoutStates(int position) {
        return layoutStates.get(String.valueOf(position));
    }

    public void setlayoutStates(int position,Drawable drawable) {
        layoutStates.put(String.valueOf(position), drawable);
    }
}
