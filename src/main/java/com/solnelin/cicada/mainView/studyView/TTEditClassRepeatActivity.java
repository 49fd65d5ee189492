/*
 * Lets the user choose the weekdays a class repeats on, either every day or a chosen set, and
 * returns the choice to the caller. onCreate reads the incoming comma-separated day list, marks
 * the matching grid items and, once layout has run, places the two mode labels. Each grid tap
 * toggles a day in weekPostion. The pinlv control swaps the grid in or out and flips isEvery. The
 * title bar's right action returns the result under the weekList extra, or shows a dialog asking
 * for at least one day.
 */
package com.solnelin.cicada.mainView.studyView;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.mainView.studyView.adapter.TTEditclassRepeatListViewAdapter;
import com.solnelin.cicada.tools.TTClassAnimTools;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;

import java.util.ArrayList;
import java.util.List;

public class TTEditClassRepeatActivity extends TTBaseActivity {

    private static final String TAG = "TTEditClassRepeatActivi";

    @BindView(R.id.editclassrepeatactivity_listview)
    GridView editclassrepeatactivityListview;

    @BindView(R.id.editclassrepeatactivity_everyday_tv)
    TextView editclassrepeatactivityEveryTv;

    @BindView(R.id.editclassrepeatactivity_notice_tv)
    TextView editclassrepeatactivityNoticeTv;

    @BindView(R.id.editclassrepeatactivity_anim_layout)
    RelativeLayout editclassrepeatactivityAnimLayout;

    @BindView(R.id.editclassrepeatactivity_everyweek_tv)
    TextView editclassrepeatactivityEveryweekTv;

    /**
     * 课程本身的重复周期
     */
    private String weekStr;

    /**
     * 是否是"每天"
     */
    private boolean isEvery;

    /**
     * 用来存储周数据, 数字代表那一周
     */
    private List<Integer> weekPostion;
    /**
     * Holds each day's look: transfer resets a position with clearStates and then reads its
     * background and text color back from here.
     */
    private TTEditclassRepeatListViewAdapter adapter;
    /**
     * Labels run Monday first, so grid position 6 is Sunday; the click handler relies on this when
     * it maps that position to 0.
     */
    private String[] week;
    /**
     * Width in pixels of the every-day label, read after layout; both labels slide by this amount,
     * and it stays 0 until that posted runnable has run.
     */
    private int animTranX;

    /**
     * view在原始情况下的显示范围
     */
    private Rect currentGridViewRect = new Rect();

    @Override
    protected void titleBarRightAction() {
        // In every-day mode the fixed value 127 is sent without reading weekPostion, so leftover
        // grid selections have no effect on the result.
        if (isEvery) {
            Intent intent = new Intent();
            intent.putExtra("weekList", 127);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Otherwise TTTools.resultWeek packs the selected days. A result of 0 counts as no day
            // chosen, so the screen stays open and prompts the user instead of returning.
            if (TTTools.resultWeek(weekPostion) != 0) {
                Intent intent = new Intent();
                intent.putExtra("weekList", TTTools.resultWeek(weekPostion));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                dialogToast(TTEditClassRepeatActivity.this, R.mipmap.reminder, "设置失败", "请选择重复周期");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // initTitleBar and initListView touch the bound views.
        setContentView(R.layout.activity_ttedit_class_repeat);
        ButterKnife.bind(this);
        initTitleBar(R.id.editclassrepeatactivity_titlebar, "重复", "完成");

        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TTUmengTools.umengSessionOnResume(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, TAG);
    }

    private int duration = 200;
    /**
     * Spring settings passed to TTClassAnimTools.animForRadioBtn for the pop played when a day is
     * selected.
     */
    private float STIFFNESS = 950;
    private float DAMPING_RATIO = 0.7f;

    private void initListView() {
        weekStr = getIntent().getStringExtra("weekStr");
        // Only this exact string counts as every day; a different order, added spaces or a null
        // extra all take the weekly branch with the grid shown.
        if ("1,2,3,4,5,6,7".equals(weekStr)) {
            editclassrepeatactivityListview.setVisibility(View.GONE);
            isEvery = true;
        } else {
            editclassrepeatactivityListview.setVisibility(View.VISIBLE);
            isEvery = false;
        }
        weekPostion = new ArrayList<>();
        week = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        adapter = new TTEditclassRepeatListViewAdapter(TTEditClassRepeatActivity.this, week);
        editclassrepeatactivityListview.setAdapter(adapter);
        editclassrepeatactivityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Button purpleBtn = (Button) view.findViewById(R.id.editclassrepeatactivity_listview_item_purplebtn);
                transfer(purpleBtn, position);
                // Maps the grid position to the stored day number: Monday at position 0 is stored
                // as 1, Saturday at 5 as 6, and Sunday at 6 as 0, which matches the load step
                // below.
                if (position == 6) {
                    if (weekPostion.contains(0)) {
                        // The cast makes this List.remove(Object), which removes the value 0;
                        // without it, remove(int) would delete by index.
                        weekPostion.remove((Integer) 0);
                    } else {
                        weekPostion.add(0);
                        TTClassAnimTools.animForRadioBtn(purpleBtn, STIFFNESS, DAMPING_RATIO, 1.05f, 0.0f);
                    }
                } else {
                    if (weekPostion.contains(position + 1)) {
                        weekPostion.remove((Integer) (position + 1));
                    } else {
                        // The spring pop plays only when a day is added, not when one is removed.
                        weekPostion.add(position + 1);
                        TTClassAnimTools.animForRadioBtn(purpleBtn, STIFFNESS, DAMPING_RATIO, 1.05f, 0.0f);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        if (!isEvery) {
            // Posted so that it runs after the grid has laid out its children and they can be
            // looked up. Each entry of weekStr must parse as a whole number from 1 to 7, because
            // it selects child index n - 1.
            editclassrepeatactivityListview.post(new Runnable() {
                @Override
                public void run() {
                    String[] weeks = weekStr.split(",");
                    if (weeks.length != 0) {
                        for (int i = 0; i < weeks.length; i++) {
                            // Example: "3" picks child 2 (Wednesday) and stores 3, while "7" picks
                            // child 6 and stores 0 for Sunday.
                            Button purpleBtn = (Button) editclassrepeatactivityListview.getChildAt(Integer.parseInt(weeks[i]) - 1).findViewById(R.id.editclassrepeatactivity_listview_item_purplebtn);
                            adapter.clearStates(Integer.valueOf(weeks[i]) - 1);
                            //由于这里是选择重复周期,因此周日要放在第一位
                            if (Integer.parseInt(weeks[i]) == 7) {
                                weekPostion.add(0);
                            } else {
                                weekPostion.add(Integer.valueOf(weeks[i]));
                            }
                            purpleBtn.setBackgroundResource(R.drawable.myfragment_login_btn);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        // Captures the animated layout's on-screen bounds once, after layout; the grid animations
        // use half of its right and top edges as the scale pivot.
        editclassrepeatactivityAnimLayout.post(new Runnable() {
            @Override
            public void run() {
                editclassrepeatactivityAnimLayout.getGlobalVisibleRect(currentGridViewRect);
            }
        });
        editclassrepeatactivityEveryTv.post(new Runnable() {
            @Override
            public void run() {
                // Initial placement: zero-distance slides for the active label and full-width
                // slides for the other. For a 300 px label, the active one stays at 0 and the
                // other is held 300 px to the right by fillAfter.
                animTranX = editclassrepeatactivityEveryTv.getWidth();
                if (isEvery) {
                    everyBtnAnimIn(editclassrepeatactivityEveryTv, 0, 0);
                    everyBtnAnimOut(editclassrepeatactivityEveryweekTv, animTranX, animTranX);
                } else {
                    everyBtnAnimIn(editclassrepeatactivityEveryweekTv, 0, 0);
                    everyBtnAnimOut(editclassrepeatactivityEveryTv, animTranX, animTranX);
                }
            }
        });
    }

    /**
     * Resets this position's adapter state, then copies the adapter's background and text color
     * onto the tapped button so it changes at once.
     */
    private void transfer(Button purpleBtn, int position) {
        adapter.clearStates(position);
        purpleBtn.setBackgroundResource(adapter.getStates(position));
        purpleBtn.setTextColor(adapter.getStatesColor(position));
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.editclassrepeatactivity_pinlv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editclassrepeatactivity_pinlv:// 位移动画
                if (isEvery) {
                    gridviewAnimIn();
                    everyBtnAnimIn(editclassrepeatactivityEveryweekTv, animTranX, 0);
                    everyBtnAnimOut(editclassrepeatactivityEveryTv, 0, animTranX);
                } else {
                    gridviewAnimOut();
                    everyBtnAnimIn(editclassrepeatactivityEveryTv, animTranX, 0);
                    everyBtnAnimOut(editclassrepeatactivityEveryweekTv, 0, animTranX);
                }
                break;
        }
    }

    /**
     * Slides the view horizontally from fromX to toX, in pixels, over duration; fillAfter keeps
     * the end offset, which moves only the drawing and not the view's layout bounds.
     */
    private void everyBtnAnimIn(View view, int fromX, int toX) {
        TranslateAnimation animationIn = new TranslateAnimation(fromX, toX, 0.0f, 0.0f);
        animationIn.setDuration(duration);
        animationIn.setFillAfter(true);
        view.startAnimation(animationIn);
    }

    /**
     * Body matches everyBtnAnimIn; callers use this one for the label that is leaving.
     */
    private void everyBtnAnimOut(View view, int fromX, int toX) {
        TranslateAnimation animationOut = new TranslateAnimation(fromX, toX, 0.0f, 0.0f);
        animationOut.setDuration(duration);
        animationOut.setFillAfter(true);
        view.startAnimation(animationOut);
    }

    /**
     * Grows the animated layout from 30% to full size while fading it in. The grid turns visible
     * as the animation starts so the fade can be seen. isEvery becomes false at once, not when the
     * animation ends. Example pivot: a rect with right 1080 and top 400 scales about (540, 200).
     */
    private void gridviewAnimIn() {
        AnimationSet animationSetIn = new AnimationSet(true);
        animationSetIn.addAnimation(new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, currentGridViewRect.right / 2, currentGridViewRect.top / 2));
        animationSetIn.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        animationSetIn.setDuration(duration);
        animationSetIn.setFillAfter(true);
        animationSetIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                editclassrepeatactivityListview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        editclassrepeatactivityAnimLayout.startAnimation(animationSetIn);
        isEvery = false;
    }

    /**
     * Shrinks the layout to 30% and fades it out, hiding the grid only at the end so it stays on
     * screen during the fade; isEvery becomes true at once.
     */
    private void gridviewAnimOut() {
        AnimationSet animationSetOut = new AnimationSet(true);
        animationSetOut.addAnimation(new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, currentGridViewRect.right / 2, currentGridViewRect.top / 2));
        animationSetOut.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        animationSetOut.setDuration(duration);
        animationSetOut.setFillAfter(true);
        animationSetOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                editclassrepeatactivityListview.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        editclassrepeatactivityAnimLayout.startAnimation(animationSetOut);
        isEvery = true;
    }
}
