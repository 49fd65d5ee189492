/*
 * Supplies the rows of a popup that offers fill-in answers: one button per answer string, with a
 * divider line between rows. Button width depends on the answer's length, and the divider under
 * the last row is hidden.
 */
package com.solnelin.cicada.mainView.studyView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.solnelin.cicada.R;
import com.solnelin.cicada.utils.TTDensityUtil;

import java.util.ArrayList;

public class TTFillPopupListviewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> answer;

    public TTFillPopupListviewAdapter(Context context, ArrayList<String> answer) {
        this.context = context;
        this.answer = answer;
    }

    @Override
    public int getCount() {
        return answer.size();
    }

    @Override
    public Object getItem(int position) {
        return answer.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_fillfragment_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.fillBtn = (Button) convertView.findViewById(R.id.fillfragment_popupwindow_btn);
            viewHolder.lineView = convertView.findViewById(R.id.fillfragment_popupwindow_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Answers of at most one character get a fixed 56 dp width. Longer answers clear the
        // minimum and maximum widths, which setWidth pins to a single value on a recycled button,
        // so the button can size to its text.
        if (answer.get(position).length() <= 1) {
            viewHolder.fillBtn.setWidth(TTDensityUtil.dp2px(context, 56));
        } else {
            viewHolder.fillBtn.setMinWidth(0);
            viewHolder.fillBtn.setMaxWidth(Integer.MAX_VALUE);
        }
        viewHolder.fillBtn.setText(answer.get(position));
        // Only the last row hides its divider. With three answers, position 2 gives 2 + 1 == 3.
        if (position + 1 == answer.size()) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        Button fillBtn;
        View lineView;
    }
}
