/*
 * Fills a list with course rows from a list of TTClassInfoBean and marks the rows whose course id
 * is found in course_ids. getView inflates the row layout only when it gets no recycled view, and
 * caches the child views in a ViewHolder stored as the view's tag. For each position it then sets
 * the cover image, level label, name, duration and page count. The adapter keeps the bean list and
 * id array it is given, so changes to them show only after the list view is told to refresh.
 */
package com.solnelin.cicada.mainView.findView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solnelin.cicada.R;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.tools.TTTools;

import java.util.List;

public class TTAllclassListViewAdapter extends BaseAdapter {
    private Context context;
    private List<TTClassInfoBean>list;
    private String []course_ids;
    public TTAllclassListViewAdapter(List<TTClassInfoBean>list, Context context,String[]course_ids) {
        this.course_ids=course_ids;
        this.list = list;
        this.context = context;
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
        // Row ids are just positions, so an id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.allclassactivity_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.headerImg = (ImageView)convertView.findViewById(R.id.allclassactivity_listview_item_img);
            viewHolder.classLevel=(TextView)convertView.findViewById(R.id.allclassactivity_listview_item_classlevel);
            viewHolder.className=(TextView)convertView.findViewById(R.id.allclassactivity_listview_item_classname);//课程名称
            viewHolder.time=(TextView)convertView.findViewById(R.id.allclassactivity_listview_item_time);
            viewHolder.page=(TextView)convertView.findViewById(R.id.allclassactivity_listview_item_page);
            viewHolder.isStudy=(ImageView)convertView.findViewById(R.id.allclassactivity_listview_item_isstudy);
            viewHolder.isFree=(TextView)convertView.findViewById(R.id.allclassactivity_listview_item_free);//是否收费
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // "".equals on a null cover is false, so a null cover reaches the null check and also gets
        // the placeholder; Picasso shows the same placeholder while loading and on error.
        if (!"".equals(list.get(position).getCover())&&list.get(position).getCover()!= null){
            Picasso.with(context).load(TTTools.toURLString(list.get(position).getCover())).fit().placeholder(R.mipmap.placehoderimage).error(R.mipmap.placehoderimage).into(viewHolder.headerImg);
        }else{
           viewHolder. headerImg.setImageResource(R.mipmap.placehoderimage);
        }
        // Arrangement values 0, 1 and 2 choose the three level labels; any other value leaves the
        // label text as it was.
        switch (list.get(position).getArrangement()) {
            case 0:
                viewHolder.classLevel.setText("初级课程");
                break;
            case 1:
                viewHolder.classLevel.setText("中级课程");
                break;
            case 2:
                viewHolder.classLevel.setText("高级课程");
                break;
        }
        viewHolder.className.setText(list.get(position).getName());
        viewHolder.time.setText(TTTools.formatMsstoHours(list.get(position).getLongtime()));
        viewHolder.page.setText(list.get(position).getSection_amount()+"页");
        // Hidden first because a recycled row may still show the marker from an earlier position;
        // it becomes visible when TTTools.useSet returns true for course_ids and this row's course
        // id as a string.
        viewHolder.isStudy.setVisibility(View.GONE);
        for (int i=0;i<list.size();i++){
            if(TTTools.useSet(course_ids,String.valueOf(list.get(position).getCourse_id()))){
                viewHolder.isStudy.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
    static class ViewHolder {
        ImageView headerImg;//课程封面图片
        TextView classLevel;//课程类型

        TextView className;//课程名称
        TextView time;//课程时长
        TextView page;//课程页数
        ImageView isStudy;//是否学习过
        TextView isFree;//是否收费

    }
}
