/*
 * Edits the reminder for one course: onCreate binds views, sets up the title bar, loads data and
 * then builds the UI, in that order, since initView relies on the time, repeat string and on/off
 * flag that initData fills. The course details come from the launching intent's "ALARM_JUMP_DATA"
 * bundle, and any saved reminder for the current user and course is read through TTAlarmTools. The
 * learner toggles the reminder, picks a time in a TimePickerView and chooses repeat days in
 * TTEditClassRepeatActivity, which hands back a weekday bitmask. Tapping "完成" stops the old alarm,
 * saves the new one locally and in the global cache, schedules the job and starts
 * TTAlarmManagerService.
 */
package com.solnelin.cicada.mainView.studyView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.model.TTAlarmBean;
import com.solnelin.cicada.model.TTAlarmMessageBean;
import com.solnelin.cicada.service.TTAlarmManagerService;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.view.TTTitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 编辑闹钟提醒
 */
public class TTEditClassActivity extends TTBaseActivity {
    private static final String TAG = "TTEditClassActivity";
    @BindView(R.id.editclassactivity_checkbox_white)
    ImageView editclassactivityCheckboxWhite;
    @BindView(R.id.editclassactivity_checkbox_normal)
    ImageView editclassactivityCheckboxNormal;
    @BindView(R.id.editclassactivity_checkbox_purple)
    ImageView editclassactivityCheckboxPurple;
    @BindView(R.id.editclassactivity_checkbox_framelayout)
    FrameLayout editclassactivityCheckboxFramelayout;
    @BindView(R.id.editclassactivity_noticetime_tv)
    TextView editclassactivityNoticetimeTv;
    @BindView(R.id.editclassactivity_noticetime_layout)
    RelativeLayout editclassactivityNoticetimeLayout;
    @BindView(R.id.editclassactivity_repeat_tv)
    TextView editclassactivityRepeatTv;
    @BindView(R.id.editclassactivity_repeat_layout)
    RelativeLayout editclassactivityRepeatLayout;
    @BindView(R.id.editclassactivity_titlebar)
    TTTitleBar editclassactivityTitlebar;
    private TimePickerView pvTime;
    /**
     * Current state of the on/off switch; it is saved with the alarm and drives which switch
     * animation runs.
     */
    private boolean isOpenAlarm;
    /**
     * True only when a saved reminder for this course was found; the time label then shows the
     * saved time instead of "设置".
     */
    private boolean haveAlarmData;
    private String time;
    /**
     * Repeat days as a comma list of 1 (Monday) to 7 (Sunday), either bracketed like
     * "[1,2,3,4,5,6,7]" or plain like "1,3".
     */
    private String weekStr;
    private TTAlarmTools alarmTools;
    private Map<Integer, TTAlarmBean> accountAlarmBeanMap;
    public static final String ALARM_CLOCK = "ALARM_CLOCK";
    public static final String ALARM_MESSAGE = "ALARM_MESSAGE";
    private Intent intent;
    /**
     * Weekday bitmask used by parseRepeat: bit 0 is Monday through bit 6 for Sunday, with 0
     * standing for every day.
     */
    private int cycle;
    /**
     * Request code that lets onActivityResult recognise the result coming back from the repeat-day
     * screen.
     */
    private static final int SET_REPEAT = 0x03ff;
    private String classname;
    private String category_name;
    private String course_avatar;
    private int course_id;
    private int classpage;
    private long classtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_class);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initView();
    }

    @Override
    protected void titleBarRightAction() {

    }

    private void initTitleBar() {
        editclassactivityTitlebar.setImmersive(true);
        editclassactivityTitlebar.setTitle("课程提醒");
        editclassactivityTitlebar.setTitleColor(getResources().getColor(R.color.white));
        editclassactivityTitlebar.setLeftImageResource(R.mipmap.icbigbacknor);
        editclassactivityTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editclassactivityTitlebar.setActionTextColor(getResources().getColor(R.color.white));
        editclassactivityTitlebar.addAction(new TTTitleBar.TextAction("完成") {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void performAction(View view) {
                setAlarm();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page session to Umeng under this activity's tag; onPause closes it.
        TTUmengTools.umengSessionOnResume(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, TAG);
    }

    private void initData() {
        alarmTools = new TTAlarmTools(this, mGlobalCache);
        if (getIntent().getBundleExtra("ALARM_JUMP_DATA") != null) {
            Bundle bundle = getIntent().getBundleExtra("ALARM_JUMP_DATA");
            // Without the bundle, course_id stays 0, and classtime and classpage are not set to
            // the -1 fallbacks used here.
            course_id = bundle.getInt("id");
            category_name = bundle.getString("category_name");
            classname = bundle.getString("classname");
            classtime = bundle.getLong("classtime", -1);
            course_avatar = bundle.getString("classavater");
            classpage = bundle.getInt("classpage", -1);
        }
        // The global ALARM_MESSAGE entry only shows that some reminder data is cached; the lookup
        // below, keyed by user id and course id, decides whether this course has one.
        if (mGlobalCache.getCache(TTEditClassActivity.ALARM_MESSAGE) != null) {
            haveAlarmData = true;
            TTAlarmMessageBean alarmMessageBean =
                    alarmTools.getCurrentClassAlarmCache((int) TTCurrentUserManager.getCurrentUser().getUid(), course_id);
            if (alarmMessageBean != null) {
                isOpenAlarm = alarmMessageBean.getOpen();
                time = alarmMessageBean.getTime();
                weekStr = alarmMessageBean.getCycle();
            } else {
                noAlarmCacheUISet();
            }
        } else {
            noAlarmCacheUISet();
        }
    }

    private void initView() {
        // Run after layout so getWidth() returns the laid-out width; before layout it would be 0
        // and the knob would not move.
        editclassactivityCheckboxNormal.post(new Runnable() {
            @Override
            public void run() {
                final int checkboxNormalWidth = editclassactivityCheckboxNormal.getWidth();
                if (isOpenAlarm) {
                    //可以开启关闭提醒的动画效果
                    checkBoxOpenAnim(checkboxNormalWidth);
                } else {
                    checkBoxCloseAnim();
                }
            }
        });
        editclassactivityCheckboxFramelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int checkboxNormalWidth = editclassactivityCheckboxNormal.getWidth();
                // The flag is only flipped here; nothing is saved until "完成" is tapped.
                if (isOpenAlarm) {
                    //可以开启关闭提醒的动画效果
                    checkBoxCloseAnim();
                    isOpenAlarm = false;
                } else {
                    //可以开启关闭提醒的动画效果
                    checkBoxOpenAnim(checkboxNormalWidth);
                    isOpenAlarm = true;
                }
            }
        });
        //设置时间为系统时间
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        Date date = new Date();
        //设置系统时间
        pvTime.setTime(date);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                time = TTTools.getTime(date);
                editclassactivityNoticetimeTv.setText(time);
            }
        });
        editclassactivityNoticetimeTv.setText(haveAlarmData ? time : "设置");
        String[] weeks;
        // The bracketed seven-day string is the form setAlarm and noAlarmCacheUISet store for
        // every day, so it maps straight to cycle 0.
        if ("[1,2,3,4,5,6,7]".equals(weekStr)) {
            editclassactivityRepeatTv.setText("每天");
            cycle = 0;
        } else {
            // Both stored forms are accepted: brackets are stripped if present, then the string is
            // split on commas.
            if (weekStr.contains("[")) {
                weeks = weekStr.substring(1, weekStr.length() - 1).split(",");
            } else {
                weeks = weekStr.split(",");
            }
            List<Integer> weekList = new ArrayList<>();
            for (int i = 0; i < weeks.length; i++) {
                // Sunday is stored as 7 but handed to TTTools.resultWeek as 0, and every other day
                // keeps its number.
                if (Integer.parseInt(weeks[i]) == 7) {
                    weekList.add(0);
                } else {
                    weekList.add(Integer.parseInt(weeks[i]));
                }
            }
            // The value from TTTools.resultWeek is used as the bitmask both for the label and for
            // cycle.
            editclassactivityRepeatTv.setText(parseRepeat(TTTools.resultWeek(weekList), 0));
            cycle = TTTools.resultWeek(weekList);
        }

    }

    /**
     * 开启定时服务
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setAlarmService(String time, String cycle, final int id,
                                 String coursename, long coursetime, String course_avatar, int page,
                                 String categoryName) {
        TTAlarmMessageBean alarmMessageBean =
                new TTAlarmMessageBean(time, id, cycle, isOpenAlarm, 0, coursename,
                         course_avatar, coursetime, page, 0, categoryName);
        // The saved reminder comes back as a map keyed by int, which is placed in the global cache
        // under ALARM_MESSAGE so initData finds it on the next visit.
        accountAlarmBeanMap = alarmTools.saveLocalAlarmCache((int) TTCurrentUserManager.getCurrentUser().getUid(), alarmMessageBean,  this);
        //数据缓存到全局
        mGlobalCache.putCache(ALARM_MESSAGE, accountAlarmBeanMap);
        // Uses the static TTMainActivity instance, so that activity must have been created before
        // a reminder is saved.
        TTMainActivity.instance.scheduleJob();
        Intent intent = new Intent(this, TTAlarmManagerService.class);
        startService(intent);

    }

    /**
     * 没有闹钟缓存
     */
    private void noAlarmCacheUISet() {
        // Defaults to a switched-off reminder that repeats every day and has no saved time.
        haveAlarmData = false;
        isOpenAlarm = false;
        weekStr = "[1,2,3,4,5,6,7]";
    }

    /**
     * checkbox开启动画
     */
    private void checkBoxOpenAnim(int checkboxNormalWidth) {
        // The knob slides by width minus half the width over 300 ms; with integer division a width
        // of 61 gives 61 - 30 = 31 pixels.
        editclassactivityCheckboxNormal.animate().setDuration(300)
                .translationX(checkboxNormalWidth - checkboxNormalWidth / 2).start();
        // The white layer shrinks to nothing when the switch opens and grows back to full size in
        // checkBoxCloseAnim.
        editclassactivityCheckboxWhite.animate().setDuration(300)
                .scaleX(0f).scaleY(0f).start();
    }

    /**
     * checkbox关闭动画
     */
    private void checkBoxCloseAnim() {
        editclassactivityCheckboxNormal.animate().setDuration(300).translationX(0).start();
        editclassactivityCheckboxWhite.animate().setDuration(300)
                .scaleX(1f).scaleY(1f).start();
    }

    @OnClick({R.id.editclassactivity_noticetime_layout, R.id.editclassactivity_repeat_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editclassactivity_noticetime_layout:
                //设置提醒时间
                pvTime.show();
                break;
            case R.id.editclassactivity_repeat_layout:
                //设置重复提醒
                intent = new Intent(TTEditClassActivity.this, TTEditClassRepeatActivity.class);
                intent.putExtra("weekStr",
                        parseRepeat(cycle, 1));
                startActivityForResult(intent, SET_REPEAT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SET_REPEAT:
                // Only a missing intent is guarded; the result code is not checked.
                if (data != null) {
                    int repeatDays = data.getIntExtra("weekList", -1);
                    // 127 has all seven day bits set, so it is shown as "每天" and stored as 0, the
                    // every-day value of cycle.
                    if (repeatDays == 127) {
                        editclassactivityRepeatTv.setText("每天");
                        cycle = 0;
                    } else {
                        editclassactivityRepeatTv.setText(parseRepeat(repeatDays, 0));
                        cycle = repeatDays;
                    }
                }
                break;
        }
    }

    /**
     * 设置闹钟
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setAlarm() {
        //关闭旧闹钟
        alarmTools.stopAlarm(this);
        // A time must have been picked, either from a saved reminder or from the picker; otherwise
        // a dialog appears and the activity stays open.
        if (time != null && time.length() > 0) {
            //开启闹钟服务
            if (cycle == 0) {
                //每天
                weekStr = "[1,2,3,4,5,6,7]";
                setAlarmService(time, weekStr, course_id, classname
                        , classtime, course_avatar, classpage, category_name);
            } else {
                weekStr = parseRepeat(cycle, 1);
                setAlarmService(time, weekStr, course_id, classname
                        , classtime, course_avatar, classpage, category_name);
            }
            finish();
        } else {
            dialogToast(TTEditClassActivity.this, R.mipmap.reminder,
                    "设置闹钟失败", "请选择时间");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Turns the weekday bitmask into Chinese day names, or into day numbers when isNum is not 0; 0
     * is treated as 127, every day. Each check tests one bit, for example repeat 37 = 32 + 4 + 1
     * gives "周一,周三,周六" or "1,3,6".
     */
    private String parseRepeat(int repeat, int isNum) {
        String result = "";
        String resultNum = "";
        if (repeat == 0) {
            repeat = 127;
        }
        if (repeat % 2 == 1) {
            result = "周一";
            resultNum = "1";
        }
        if (repeat % 4 >= 2) {
            if ("".equals(result)) {
                result = "周二";
                resultNum = "2";
            } else {
                result += ",周二";
                resultNum += ",2";
            }
        }
        if (repeat % 8 >= 4) {
            if ("".equals(result)) {
                result = "周三";
                resultNum = "3";
            } else {
                result += ",周三";
                resultNum += ",3";
            }
        }
        if (repeat % 16 >= 8) {
            if ("".equals(result)) {
                result = "周四";
                resultNum = "4";
            } else {
                result += ",周四";
                resultNum += ",4";
            }
        }
        if (repeat % 32 >= 16) {
            if ("".equals(result)) {
                result = "周五";
                resultNum = "5";
            } else {
                result += ",周五";
                resultNum += ",5";
            }
        }
        if (repeat % 64 >= 32) {
            if ("".equals(result)) {
                result = "周六";
                resultNum = "6";
            } else {
                result += ",周六";
                resultNum += ",6";
            }
        }
        // Tests bit 6 (Sunday): for values from 64 to 127, dividing by 64 gives 1.
        if (repeat / 64 == 1) {
            if ("".equals(result)) {
                result = "周日";
                resultNum = "7";
            } else {
                result += ",周日";
                resultNum += ",7";
            }
        }
        if (isNum != 0) {
            result = resultNum;
        }
        return result;
    }

}
