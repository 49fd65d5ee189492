/*
 * Builds the rows of an ExpandableListView entirely in code from a TTAllClassDetailsBean; holder
 * objects are stored as view tags, so recycled rows only rebind their data. isLocked recomputes
 * the lock state for each row from the current user and the bought flag at that moment, so a
 * change to either shows after the list redraws. A group row shows either a locked label or a
 * studied count. A child row shows a number circle, the section name and a state label, and in a
 * locked chapter it consumes its own click and forwards it to CallBack.
 */
package com.solnelin.cicada.mainView.studyView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.model.TTAllClassDetailsBean;
import com.solnelin.cicada.model.TTClassDetailAllBean;
import com.solnelin.cicada.model.TTClassDetailGroupBean;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 课程目录：组为章，子项为节。每节显示序号按钮（学过的为实心）和节名。
 * 章的isfree()为true表示收费章节，非会员且未购买时该章锁定，点击其中的节回调CallBack去解锁。
 */
public class TTStartStudyExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the tapped child row of a locked chapter; the adapter calls it only when a non-null
     * callback was given.
     */
    public interface CallBack {
        void click(View view);
    }

    private Context context;
    private TTAllClassDetailsBean allClassDetailsBean;
    /**
     * For each group position, the labels shown in the child number circles; a missing list, or
     * one shorter than the group, falls back to the 1-based child index.
     */
    private Map<Integer, List<String>> btnNum;
    private CallBack callBack;
    /**
     * Read once in the constructor, so dp() uses the density from the time the adapter was
     * created.
     */
    private float density;

    public TTStartStudyExpandableAdapter(Context context, TTAllClassDetailsBean allClassDetailsBean,
                                         Map<Integer, List<String>> btnNum, CallBack callBack) {
        this.context = context;
        this.allClassDetailsBean = allClassDetailsBean;
        this.btnNum = btnNum;
        this.callBack = callBack;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, dp(1) is (int)(1.5 + 0.5) = 2, and dp(52) is
     * (int)(78.5) = 78.
     */
    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    private int color(int resId) {
        return context.getResources().getColor(resId);
    }

    /**
     * 收费章节（isfree为true）对非会员、未购买的用户锁定
     */
    private boolean isLocked(int groupPosition) {
        TTUserInfo user = TTCurrentUserManager.getCurrentUser();
        // A null user counts as a non-member, and only an isvip value of exactly 1 counts as a
        // member.
        boolean vip = user != null && user.getIsvip() == 1;
        // A missing otherBean counts as not bought.
        boolean buy = allClassDetailsBean.getOtherBean() != null && allClassDetailsBean.getOtherBean().isBuy();
        // Membership or a purchase unlocks every chapter; only when neither applies does the
        // chapter's own flag decide. An out-of-range groupPosition throws from get.
        return !vip && !buy && allClassDetailsBean.getGroupBeanList().get(groupPosition).getChapterBean().isfree();
    }

    @Override
    public int getGroupCount() {
        return allClassDetailsBean.getGroupBeanList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return allClassDetailsBean.getGroupBeanList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are unique only within a group; for example, the first child of every group has id
     * 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // On first use this builds a horizontal row: the name takes all the spare width through
        // weight 1, and the state label sits at the right end.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setMinimumHeight(dp(52));
            layout.setPadding(dp(16), dp(12), dp(16), dp(12));
            layout.setBackgroundColor(color(R.color.white));
            holder = new GroupHolder();
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setTextColor(color(R.color.charcoalGrey));
            holder.name.setTypeface(Typeface.DEFAULT_BOLD);
            layout.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.state = new TextView(context);
            holder.state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            layout.addView(holder.state);
            // The holder travels on the row as its tag; the else branch relies on every group row
            // having been built here.
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        TTClassDetailGroupBean groupBean = allClassDetailsBean.getGroupBeanList().get(groupPosition);
        holder.name.setText(groupBean.getChapterBean().getName());
        if (isLocked(groupPosition)) {
            holder.state.setText("未解锁");
            holder.state.setTextColor(color(R.color.coolGrey));
        } else {
            // Counts the studied sections; a chapter with 5 sections, 3 of them studied, shows the
            // studied text followed by 3/5.
            int studied = 0;
            for (TTClassDetailAllBean child : groupBean.getChildBean()) {
                if (child.isStudy()) {
                    studied++;
                }
            }
            holder.state.setText("已学 " + studied + "/" + groupBean.getChildBean().size());
            holder.state.setTextColor(color(R.color.bluishPurple));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(dp(24), dp(10), dp(16), dp(10));
            holder = new ChildHolder();
            holder.number = new TextView(context);
            holder.number.setGravity(Gravity.CENTER);
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            layout.addView(holder.number, new LinearLayout.LayoutParams(dp(28), dp(28)));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.name.setTextColor(color(R.color.charcoalGrey));
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            nameParams.leftMargin = dp(12);
            layout.addView(holder.name, nameParams);
            holder.state = new TextView(context);
            holder.state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            layout.addView(holder.state);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        TTClassDetailAllBean childBean = allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().get(childPosition);
        List<String> numbers = btnNum.get(groupPosition);
        // For a group whose list is ["A", "B"], child 1 shows B; child 2, or any child in a group
        // with no list, shows its position plus one, for example 3.
        holder.number.setText(numbers != null && childPosition < numbers.size() ? numbers.get(childPosition) : String.valueOf(childPosition + 1));
        holder.name.setText(childBean.getSectionBean().getName());

        // 学过的节：紫色实心序号；未学：灰色描边
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (childBean.isStudy()) {
            circle.setColor(color(R.color.bluishPurple));
            holder.number.setTextColor(color(R.color.white));
        } else {
            circle.setColor(Color.TRANSPARENT);
            circle.setStroke(dp(1), color(R.color.coolGrey));
            holder.number.setTextColor(color(R.color.coolGrey));
        }
        // A fresh drawable on every bind means that a recycled row that once showed an unstudied
        // section does not keep its grey stroke when it shows a studied one.
        holder.number.setBackground(circle);

        // This is the same lock rule as the group row, so every child of a locked chapter shows
        // the unlock label.
        if (isLocked(groupPosition)) {
            holder.state.setText("解锁");
            holder.state.setTextColor(color(R.color.bluishPurple));
            // 锁定的节自己处理点击，列表的子项点击不会触发
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the adapter be built without a callback; taps on locked
                    // rows are then consumed and nothing else happens.
                    if (callBack != null) {
                        callBack.click(v);
                    }
                }
            });
        } else {
            holder.state.setText(childBean.isStudy() ? "已学" : "");
            holder.state.setTextColor(color(R.color.coolGrey));
            // setOnClickListener makes a view clickable even when the listener is null, so
            // setClickable(false) is needed for a recycled, formerly locked row to pass taps back
            // to the list.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }

    /**
     * Every child reports itself as selectable, so list child clicks can fire for unlocked rows;
     * locked rows take the tap first with their own listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupHolder {
        TextView name;
        TextView state;
    }

    static class ChildHolder {
        TextView number;
        TextView name;
        TextView state;
    }
}
