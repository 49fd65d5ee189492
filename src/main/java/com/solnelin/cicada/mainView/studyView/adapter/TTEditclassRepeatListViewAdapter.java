/*
 * Shows the days of the week as toggle rows for choosing repeat days. Each row has two buttons
 * with the same day text, and only the purple one is styled by state. A map keyed by position
 * stores a drawable id that serves as the toggle value, with radius_47_white meaning off. getView
 * stores that off value for rows that are not on, and clearStates flips one row between off and
 * myfragment_login_btn, which getView draws as on.
 */
package com.solnelin.cicada.mainView.studyView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.solnelin.cicada.R;

import java.util.HashMap;

public class TTEditclassRepeatListViewAdapter extends BaseAdapter {
    private Context context;
    private String[] week;
    HashMap<String, Integer> states = new HashMap();
    HashMap<String,Integer> statesColor = new HashMap();

    public TTEditclassRepeatListViewAdapter(Context context, String[] week) {
        this.context = context;
        this.week = week;
    }

    @Override
    public int getCount() {

        return week.length;
    }

    @Override
    public Object getItem(int position) {
       return week[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.editclassrepeat_listview_item, null);
            holder = new ViewHolder();
            holder.whiteBtn = (Button)convertView.findViewById(R.id.editclassrepeatactivity_listview_item_whitebtn);
            holder.purpleBtn = (Button)convertView.findViewById(R.id.editclassrepeatactivity_listview_item_purplebtn);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.whiteBtn.setText(week[position]);
        holder.purpleBtn.setText(week[position]);
        Integer id = R.drawable.radius_47_translate;
        Integer textColor = context.getResources().getColor(R.color.slateGrey);
        // Any stored id other than radius_47_white counts as on and gets the filled background
        // with white text. A null entry or the off value gets the transparent background with grey
        // text.
        if (getStates(position) != null && getStates(position) != R.drawable.radius_47_white) {
            id = R.drawable.myfragment_login_btn;
            textColor = context.getResources().getColor(R.color.white);
        }else {
            id = R.drawable.radius_47_translate;
            textColor = context.getResources().getColor(R.color.slateGrey);
            // Whatever id is passed, setStates stores radius_47_white, so clearStates will read
            // this row as off.
            setStates(position, R.drawable.radius_47_translate);
        }
        holder.purpleBtn.setBackgroundResource(id);
        holder.purpleBtn.setTextColor(textColor);
        return convertView;
    }

    static class ViewHolder {
        Button whiteBtn;
        Button purpleBtn;
    }

    /**
     * Rows toggle independently. For example, a drawn row holding radius_47_white becomes
     * myfragment_login_btn with white text color, and a second call brings it back. The comparison
     * unboxes the stored Integer, so the row must have been drawn first. statesColor is written
     * here but getView never reads it.
     */
    public void clearStates(int position) {
        if (getStates(position) == R.drawable.radius_47_white){
            states.put(String.valueOf(position),R.drawable.myfragment_login_btn);
            statesColor.put(String.valueOf(position), context.getResources().getColor(R.color.white));
        }else {
            states.put(String.valueOf(position),R.drawable.radius_47_white);
            statesColor.put(String.valueOf(position), context.getResources().getColor(R.color.slateGrey));
        }
    }

    public Integer getStates(int position) {
        return states.get(String.valueOf(position));
    }

    public void setStates(int position,Integer drawableId) {
        states.put(String.valueOf(position),R.drawable.radius_47_white);
    }

    public Integer getStatesColor(int position) {
        return statesColor.get(String.valueOf(position));
    }

    public void setStatesColor(int position,Integer color) {
        statesColor.put(String.valueOf(position),context.getResources().getColor(R.color.slateGrey));
    }
}
