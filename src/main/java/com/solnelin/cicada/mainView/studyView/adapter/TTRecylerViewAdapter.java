/*
 * Binds the user's courses into a grid that shows each course's cover, name, level label and
 * progress, plus an optional check box. Each bind reads the bean at that position, so a recycled
 * holder picks up the new course's values. Taps on a row go to the listener registered through
 * setOnShowItemClickListener, which must be set before the first tap.
 */
package com.solnelin.cicada.mainView.studyView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solnelin.cicada.R;
import com.solnelin.cicada.model.TTStudyFragmentInfoBean;
import com.solnelin.cicada.tools.TTTools;

import java.util.List;

public class TTRecylerViewAdapter extends RecyclerView.Adapter<TTRecylerViewAdapter.GridLayoutHolder> {
    private List<TTStudyFragmentInfoBean> dataList;
    private Context context;
    /**
     * Holds only the item view inflated most recently; each holder keeps its own view as itemView.
     */
    private View view;
    private OnShowItemClickListener onShowItemClickListener;

    public TTRecylerViewAdapter(Context context, List<TTStudyFragmentInfoBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }


    @Override
    public TTRecylerViewAdapter.GridLayoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.studtyfragment_gridview_item, null);
        return new TTRecylerViewAdapter.GridLayoutHolder(view);
    }

    @Override
    public void onBindViewHolder(final TTRecylerViewAdapter.GridLayoutHolder holder, final int position) {
        holder.className.setText(dataList.get(position).getClassInfoBean().getName());
        // An empty or null cover shows the bundled placeholder directly. The empty-string check is
        // safe on null because "".equals(null) is simply false. Otherwise the cover path goes
        // through TTTools.toURLString, and Picasso loads it scaled to fit the image view, showing
        // the same placeholder while loading and on error.
        if ("".equals(dataList.get(position).getClassInfoBean().getCover())|| dataList.get(position).getClassInfoBean().getCover()==null) {
            holder.classLogo.setImageResource(R.mipmap.placehoderimage);
        } else {
            Picasso.with(context).load(TTTools.toURLString(dataList.get(position).getClassInfoBean().getCover())).fit().
                    placeholder(R.mipmap.placehoderimage).
                    error(R.mipmap.placehoderimage).
                    into(holder.classLogo);
        }
        //设置课程类别
        switch (dataList.get(position).getClassInfoBean().getArrangement()) {
            // Arrangement values 0, 1 and 2 map to the beginner, intermediate and advanced labels;
            // any other value leaves the text as it was.
            case 0:
                holder.classLevelTv.setText("初级课程");
                break;
            case 1:
                holder.classLevelTv.setText("中级课程");
                break;
            case 2:
                holder.classLevelTv.setText("高级课程");
                break;
        }
        //设置课程进度
        holder.progressBar.setMax(dataList.get(position).getClassInfoBean().getSection_amount());
        holder.progressBar.setProgress(dataList.get(position).getSectionAmount());
        TTStudyFragmentInfoBean infoBean = dataList.get(position);
        // The check box's visibility follows the bean's show flag on every bind.
        holder.checkBox.setVisibility(infoBean.isShow() ? View.VISIBLE : View.GONE);
        // The check box follows the bean on every bind, so a recycled holder does not keep another
        // course's check.
        holder.checkBox.setChecked(infoBean.isChecked());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bind, so
                // the reported index is where the row sits now, even if items moved after binding.
                int pos = holder.getLayoutPosition();
                onShowItemClickListener.onShowItemClick(holder.itemView, pos);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 创建显示item点击事件的接口
     */
    public interface OnShowItemClickListener {
        public void onShowItemClick(View view, int position);
    }

    /**
     * 开放设置展示item点击事件
     *
     * @param onShowItemClickListener
     */
    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    /**
     * Looks up the six child views once per inflated item, so each bind only sets values.
     */
    class GridLayoutHolder extends RecyclerView.ViewHolder {
        TextView classLevelTv;//课程类别
        CheckBox checkBox;//复选框
        TextView className;//课程名称
        RelativeLayout layout;//页面背景
        ImageView classLogo;//课程图片
        ProgressBar progressBar;//显示课程进度

        public GridLayoutHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.studyfragment_gridview_item_layout);
            classLogo = (ImageView) itemView.findViewById(R.id.studyfragment_gridview_item_class_img);
            classLevelTv = (TextView) itemView.findViewById(R.id.studyfragment_gridview_item_classlevel_tv);
            className = (TextView) itemView.findViewById(R.id.studyfragment_gridview_item_classname_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.studyfragment_gridview_item_rdbtn);
            progressBar = (ProgressBar) itemView.findViewById(R.id.studyfragment_gridview_item_probra);
        }
    }
}
