/*
 * Backs a single-choice list of parallel model and number strings, with a radio button on each
 * row. Selection state and text colours live in maps keyed by the row index as a string, not in
 * the views. A caller selects a row with clearStates(position), which unmarks every known row and
 * marks that one. The next getView pass then draws it checked in purpley. getView reads only the
 * checked flag and works out both colours from it, so the stored colour maps are written but not
 * used for drawing.
 */
package com.solnelin.cicada.mainView.myView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solnelin.cicada.R;

import java.util.HashMap;

/**
 * 继承BaseAdapter的方法步骤:
 * 1,构造函数,传入数据
 * 2,getcount方法中返回数据的长度
 * 3,getview方法中合理的利用优化方案填充数据项
 */

public class TTTargetListViewAdapter extends BaseAdapter {
    /**
     * A missing key counts as unchecked. clearStates can only reset keys already present, which
     * getView adds as rows are drawn.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();// 用于记录每个RadioButton的状态，并保证只可选一个
    HashMap<String, Integer> tvModelStates = new HashMap<String, Integer>();
    HashMap<String, Integer> tvNumberStates = new HashMap<String, Integer>();
    /**
     * These are parallel arrays. getCount uses model.length, so number must be at least as long.
     */
    private String[] model, number;
    private Context context;

    public TTTargetListViewAdapter(String[] numbers, String[] models, Context context) {
        super();
        this.number = numbers;
        this.model = models;
        this.context = context;
    }


    @Override
    public int getCount() {
        return model.length;
    }

    @Override
    public Object getItem(int i) {
        return model[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.targetactivity_listview_item, null);
            holder = new ViewHolder();
            holder.targetactivityListviewItemModeltv = (TextView) view.findViewById(R.id.targetactivity_listview_item_modeltv);
            holder.targetactivityListviewItemNumbertv = (TextView) view.findViewById(R.id.targetactivity_listview_item_numbertv);
            holder.targetactivityListviewItemRbtn = (RadioButton) view.findViewById(R.id.targetactivity_listview_item_rbtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Disabled so the user cannot toggle it directly; its checked state comes only from
        // states.
        holder.targetactivityListviewItemRbtn.setEnabled(false);
        holder.targetactivityListviewItemModeltv.setText(model[position]);
        holder.targetactivityListviewItemNumbertv.setText(number[position]);

        boolean checked;
        Integer tvModelColor = context.getResources().getColor(R.color.gunmetal);
        Integer tvNumberColor = context.getResources().getColor(R.color.coolGrey);
        // A row never seen, or marked false, is written back as false with default colours, so
        // every drawn row gains an entry in all three maps.
        if (getStates(position) == null || getStates(position) == false) {
            checked = false;

            setStates(position, false);
            settvModelStates(position, context.getResources().getColor(R.color.gunmetal));
            setTvNumberStates(position, context.getResources().getColor(R.color.coolGrey));
            tvModelColor = context.getResources().getColor(R.color.gunmetal);
            tvNumberColor = context.getResources().getColor(R.color.coolGrey);
        } else {
            checked = true;
            tvModelColor = context.getResources().getColor(R.color.purpley);
            tvNumberColor = context.getResources().getColor(R.color.purpley);
        }

        holder.targetactivityListviewItemRbtn.setChecked(checked);
        holder.targetactivityListviewItemNumbertv.setTextColor(tvNumberColor);
        holder.targetactivityListviewItemModeltv.setTextColor(tvModelColor);

        return view;
    }


    //重置，确保最多只有一项被选中
    public void clearStates(int position) {
        // Every existing entry is reset before position is marked, which keeps at most one row
        // true. For example, after rows 0 to 2 are drawn, clearStates(1) leaves states as
        // {0:false, 1:true, 2:false}. The number colour for the chosen row stays coolGrey.
        for (String key : tvModelStates.keySet()) {
            tvModelStates.put(key, context.getResources().getColor(R.color.gunmetal));
        }
        for (String key : states.keySet()) {
            states.put(key, false);
        }
        for (String key : tvNumberStates.keySet()) {
            tvNumberStates.put(key, context.getResources().getColor(R.color.coolGrey));
        }
        tvModelStates.put(String.valueOf(position), context.getResources().getColor(R.color.purpley));
        states.put(String.valueOf(position), true);

    }


    /**
     * Returns null for a row that was never drawn or selected.
     */
    public Boolean getStates(int position) {

        return states.get(String.valueOf(position));
    }

    public Integer gettvModelStates(int position) {
        return tvModelStates.get(String.valueOf(position));
    }

    public Integer gettvNumberStates(int position) {
        return tvNumberStates.get(String.valueOf(position));
    }

    public void setStates(int position, boolean isChecked) {
        states.put(String.valueOf(position), isChecked);
    }

    public void settvModelStates(int position, Integer tvColor) {
        tvModelStates.put(String.valueOf(position), tvColor);
    }

    public void setTvNumberStates(int position, Integer tvColor) {
        tvNumberStates.put(String.valueOf(position), tvColor);
    }

    class ViewHolder {
        TextView targetactivityListviewItemModeltv, targetactivityListviewItemNumbertv;
        RadioButton targetactivityListviewItemRbtn;
    }
}
