/*
 * Builds one grid cell for a study screen by inflating an item layout into this LinearLayout, then
 * fills it from a TTStudyFragmentInfoBean and toggles a selection checkbox. The constructor
 * inflates and caches the child views, so setData and resetTagSelect work any time after
 * construction. setData writes the course name, a level label, and a progress bar whose maximum is
 * the course's section total and whose progress is the bean's own section count.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.model.TTStudyFragmentInfoBean;

public class TTGridItemLayout extends LinearLayout{

    private ImageView classLogo;
    private TextView classLevelTv;
    private TextView className;
    private CheckBox checkBox;
    private ProgressBar progressBar;

    private Context context;
    private LayoutInflater mInflater;

    public TTGridItemLayout(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated with a null parent and then added as a child, so the item root's XML layout
        // params are not applied and the whole item sits nested inside this LinearLayout.
        View convertView = mInflater.inflate(R.layout.studtyfragment_gridview_item, null);
        classLogo = (ImageView) convertView.findViewById(R.id.studyfragment_gridview_item_class_img);
        classLevelTv = (TextView) convertView.findViewById(R.id.studyfragment_gridview_item_classlevel_tv);
        className = (TextView) convertView.findViewById(R.id.studyfragment_gridview_item_classname_tv);
        checkBox = (CheckBox) convertView.findViewById(R.id.studyfragment_gridview_item_rdbtn);
        progressBar = (ProgressBar) convertView.findViewById(R.id.studyfragment_gridview_item_probra);
        addView(convertView);
    }

    public void setData(TTStudyFragmentInfoBean infoBean) {
        className.setText(infoBean.getClassInfoBean().getName());
        // Arrangement values other than 0, 1 or 2 match no case and leave the level text
        // unchanged, which matters when the view is reused for another bean.
        switch (infoBean.getClassInfoBean().getArrangement()) {
            case 0:
                classLevelTv.setText("初级课程");
                break;
            case 1:
                classLevelTv.setText("中级课程");
                break;
            case 2:
                classLevelTv.setText("高级课程");
                break;
        }
        // Max is set before progress so the progress is clamped against the new section total;
        // e.g. a total of 10 with 4 done shows 40%.
        progressBar.setMax(infoBean.getClassInfoBean().getSection_amount());
        progressBar.setProgress(infoBean.getSectionAmount());
    }

    /**
     * Both branches uncheck the box, so showing or hiding always starts from a cleared selection;
     * GONE also removes the box's space.
     */
    public void resetTagSelect(boolean isShow) {
        if (isShow) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        } else {
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }
    }
}
