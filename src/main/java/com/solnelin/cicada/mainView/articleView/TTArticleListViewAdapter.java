package com.solnelin.cicada.mainView.articleView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.model.TTArticleBean;

import java.util.List;

/**
 * 文章列表：每行显示标题、内容摘要（最多两行）和时间
 */
public class TTArticleListViewAdapter extends BaseAdapter {
    private Context context;
    private List<TTArticleBean> list;

    public TTArticleListViewAdapter(Context context, List<TTArticleBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ViewHolder();
            viewHolder.title = newText(16, R.color.charcoalGrey);
            viewHolder.title.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.content = newText(14, R.color.slateGrey);
            viewHolder.content.setMaxLines(2);
            viewHolder.content.setPadding(0, padding / 4, 0, padding / 4);
            viewHolder.time = newText(12, R.color.coolGrey);
            layout.addView(viewHolder.title);
            layout.addView(viewHolder.content);
            layout.addView(viewHolder.time);
            layout.setTag(viewHolder);
            convertView = layout;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TTArticleBean bean = list.get(position);
        viewHolder.title.setText(bean.getTitle());
        viewHolder.content.setText(bean.getContent());
        viewHolder.time.setText(bean.getTime());
        return convertView;
    }

    private TextView newText(int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(context.getResources().getColor(color));
        return textView;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
    }
}
