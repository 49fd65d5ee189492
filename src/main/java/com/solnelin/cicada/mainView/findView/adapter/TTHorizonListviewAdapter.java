/*
 * Supplies the cells of a horizontal list of courses from a list of TTClassInfoBean. getView
 * inflates a cell only when it gets no recycled view, and keeps the logo, level and name views in
 * a ViewHolder stored as the cell's tag. It then sets the cover through Picasso or a placeholder,
 * a level label chosen by arrangement, and the course name. The last position gets a fixed-size
 * logo with a right margin, and every other position clears that margin so recycled cells don't
 * carry it over.
 */
package com.solnelin.cicada.mainView.findView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solnelin.cicada.R;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.utils.TTDensityUtil;

import java.util.List;

/**
 * 水平的ListView的Adapter
 */
public class TTHorizonListviewAdapter extends BaseAdapter{
    private ImageView logo;
    private Context context;
    private List<TTClassInfoBean> listClass;
    private String category_name ;
    /**
     * listClass is kept as given, not copied.
     */
    public TTHorizonListviewAdapter(Context context, List<TTClassInfoBean> listClass,String category_name) {
        this.listClass = listClass;
        this.context = context;
        this.category_name = category_name;
    }

    /**
     * The return in finally replaces any result or exception from the try block, so the count is
     * always listClass.size(), and a null list throws NullPointerException from the finally.
     */
    @Override
    public int getCount() {
        try {
            return listClass.size();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return listClass.size() ;
        }
    }

    @Override
    public Object getItem(int position) {
        return listClass.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.findfragment_horilistview_item, null);
            viewHolder = new ViewHolder(convertView);

            // The ViewHolder constructor already fills these fields through ButterKnife.bind;
            // these findViewById calls set them again from the same ids.
            viewHolder.findfragmentHorilistviewItemClasslogo = (ImageView) convertView.findViewById(R.id.findfragment_horilistview_item_classlogo);
            viewHolder.findfragmentHorilistviewItemLevelclass = (TextView) convertView.findViewById(R.id.findfragment_horilistview_item_levelclass);
            viewHolder.findfragmentHorilistviewItemClassname = (TextView) convertView.findViewById(R.id.findfragment_horilistview_item_classname);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null cover passes the equals test but is stopped by the null check, so empty and null
        // covers both show the placeholder.
        if (!"".equals(listClass.get(position).getCover())&&listClass.get(position).getCover()!= null){
            Picasso.with(context).load(TTTools.toURLString(listClass.get(position).getCover())).fit().placeholder(R.mipmap.placehoderimage).error(R.mipmap.placehoderimage).into(viewHolder.findfragmentHorilistviewItemClasslogo);
        }else{
            viewHolder.findfragmentHorilistviewItemClasslogo.setImageResource(R.mipmap.placehoderimage);
        }
        // Only the last cell gets new layout params: 96 by 136 dp, a 4 dp top margin and a 16 dp
        // right margin, each converted to pixels by TTDensityUtil.dp2px.
        if (position== listClass.size()-1 ){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) ;
            lp.width = TTDensityUtil.dp2px(context , 96);
            lp.height = TTDensityUtil.dp2px(context , 136);
            lp.setMargins(0,TTDensityUtil.dp2px(context , 4) ,TTDensityUtil.dp2px(context , 16) ,0);
            viewHolder.findfragmentHorilistviewItemClasslogo.setLayoutParams(lp);
        } else {
            // A recycled last item gives its right margin back.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.findfragmentHorilistviewItemClasslogo.getLayoutParams();
            // The cast requires the logo's layout params to be RelativeLayout.LayoutParams.
            lp.rightMargin = 0;
            viewHolder.findfragmentHorilistviewItemClasslogo.setLayoutParams(lp);
        }
        // Arrangement values 0, 1 and 2 choose the level label; any other value leaves the text
        // from an earlier use of the cell.
        switch (listClass.get(position).getArrangement()) {
            case 0:
                viewHolder.findfragmentHorilistviewItemLevelclass.setText("初级课程");
                break;
            case 1:
                viewHolder.findfragmentHorilistviewItemLevelclass.setText("中级课程");
                break;
            case 2:
                viewHolder.findfragmentHorilistviewItemLevelclass.setText("高级课程");
                break;
        }
        viewHolder.findfragmentHorilistviewItemClassname.setText(listClass.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.findfragment_horilistview_item_classlogo)
         ImageView findfragmentHorilistviewItemClasslogo;
        @BindView(R.id.findfragment_horilistview_item_levelclass)
        TextView findfragmentHorilistviewItemLevelclass;
        @BindView(R.id.findfragment_horilistview_item_classname)
        TextView findfragmentHorilistviewItemClassname;

        ViewHolder(View view) {
            ButterKnife.bind(this , view);
        }
    }
}
