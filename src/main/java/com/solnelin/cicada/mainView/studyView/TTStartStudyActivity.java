/*
 * Shows a course's chapters and sections in a floating-group expandable list and opens the study,
 * unlock, reminder-edit or main screen from it. onCreate reads the course from the launching
 * intent and builds the title bar and the list. onResume then posts the token and course id to the
 * course-detail endpoint on every resume, and the reply is parsed into a TTAllClassDetailsBean and
 * a new adapter. Expansion state (expandFlag, currentChapter) and scroll position (scrollPos,
 * scrollTop) live in fields, so each reload after coming back from another screen re-expands the
 * last chapter and restores the offset. The "from" extra decides where the course data comes from
 * and whether leaving goes back to the main screen.
 */
package com.solnelin.cicada.mainView.studyView;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.findView.TTAllclassActivity;
import com.solnelin.cicada.mainView.findView.TTClassDetailsActivity;
import com.solnelin.cicada.mainView.studyView.adapter.TTStartStudyExpandableAdapter;
import com.solnelin.cicada.model.TTAllClassDetailsBean;
import com.solnelin.cicada.model.TTClassDetailAllBean;
import com.solnelin.cicada.model.TTClassDetailChapterBean;
import com.solnelin.cicada.model.TTClassDetailGroupBean;
import com.solnelin.cicada.model.TTClassDetailQuestionBean;
import com.solnelin.cicada.model.TTClassDetailSectionBean;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.model.TTClassOtherBean;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.solnelin.cicada.view.TTExpandalbleListView.FloatingGroupExpandableListView;
import com.solnelin.cicada.view.TTExpandalbleListView.WrapperExpandableListAdapter;
import com.solnelin.cicada.view.TTTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTStartStudyActivity extends TTBaseActivity {

    private static final String TAG     = "TTStartStudyActivity";
    /**
     * Section count of the course; -1 when launched with from=true and no classpage extra, and the
     * same -1 default applies to classtime.
     */
    private              int    classpage;
    private              int    course_id;
    private              long   classtime;
    private              String classname, course_avatar, category_name;
    private FloatingGroupExpandableListView expandableListView;
    private TTClassInfoBean                 studyInfoBean;
    private View                            titleBarRightView;
    private List<TTClassDetailAllBean>      detailAllBeenList;
    private TTStartStudyExpandableAdapter   adapter;
    /**
     * Per group index, the button labels "1" to "n" for that group's sections, rebuilt on each
     * successful load and handed to the adapter.
     */
    private Map<Integer, List<String>>      btnNum;
    /**
     * Index of the one expanded group, or -1 when all groups are collapsed; the group click
     * listener keeps at most one open.
     */
    private int expandFlag = -1;//控制列表的展开
    /**
     * Read from preferences under FIRSTIN; false means the one-time hint popup has not been shown
     * yet.
     */
    private boolean                            firstInCurAc;
    /**
     * Filled alongside groupBeanList but created once in initData, so each reload appends to it
     * rather than replacing it.
     */
    private List<TTClassDetailGroupBean>       chapterBeanList;
    private List<TTClassDetailGroupBean>       groupBeanList;
    @BindView(R.id.startstudyactivity_titlebar)
    TTTitleBar                                 startstudyactivityTitlebar;
    /**
     * 返回时是否回到主页
     */
    private boolean                            from;
    /**
     * Per group index, that group's section beans; rebuilt on each successful load.
     */
    private Map<Integer, List<TTClassDetailAllBean>> map;
    /**
     * Null until the first status-200 reply; the child click listener and jumpData both read it.
     */
    private TTAllClassDetailsBean                    allClassDetailsBean;
    private Intent                                   intent;
    /**
     * Index of the first visible row and that row's top offset in pixels, saved just before
     * another screen opens and reapplied by setSelectionFromTop after the next reload.
     */
    private int                                      scrollPos;
    private int                                      scrollTop;
    /**
     * Set on every group tap, whether that tap expands the group or collapses it.
     */
    private int currentChapter = -1;//记录当前的选中的组

    /**
     * 是否购买
     */
    private boolean isBuy;
    /**
     * Preference key for the hint popup flag.
     */
    private String FIRSTIN = "STARTSTUDY_FIRSTIN";
    /**
     * Intent extra key under which the reminder bundle travels to TTEditClassActivity.
     */
    public static final  String ALARM_JUMP_DATA = "ALARM_JUMP_DATA";
    /** 重新加载 */
    @BindView(R.id.startstudyactivity_network_layout)
    RelativeLayout startstudyactivityNetworkLayout;
    @Override
    protected void titleBarRightAction() {}

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo(this);
        // Loading here rather than in onCreate refreshes the list each time the user returns from
        // a screen this activity opened.
        getClassDetail();
        TTUmengTools.umengSessionOnResume(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttstart_study);
        ButterKnife.bind(this);
        // initData must run first: the title bar needs classname, and initView anchors its popup
        // to the action view that initTitleBar creates.
        initData();
        initTitleBar();
        initView();
        initExpandableListView();
        // After half a second, closes the course-detail and all-class screens that led here, so
        // going back does not reach them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TTActivityManager.getInstance().closeActivity(TTClassDetailsActivity.class);
                TTActivityManager.getInstance().closeActivity(TTAllclassActivity.class);
            }
        }, 500);
    }

    private void initTitleBar() {
        startstudyactivityTitlebar.setImmersive(true);
        startstudyactivityTitlebar.setTitle(classname);
        startstudyactivityTitlebar.setTitleColor(getResources().getColor(R.color.white));
        startstudyactivityTitlebar.setLeftImageResource(R.mipmap.icbigbacknor);
        startstudyactivityTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When launched with from=true, leaving starts TTMainActivity instead of returning
                // to whatever screen was beneath.
                if (from) {
                    Intent intent = new Intent(TTStartStudyActivity.this, TTMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        titleBarRightView = startstudyactivityTitlebar.addAction(new TTTitleBar.ImageAction(R.mipmap.course_reminder) {
            @Override
            public void performAction(View view) {
                // Passes the course fields to the reminder editor as one Bundle under
                // ALARM_JUMP_DATA, using the same key names that initData reads when from is true.
                intent = new Intent(TTStartStudyActivity.this, TTEditClassActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", course_id);
                bundle.putString("classname", classname);
                bundle.putLong("classtime", classtime);
                bundle.putString("classavater", course_avatar);
                bundle.putInt("classpage", classpage);
                bundle.putString("category_name", category_name);
                intent.putExtra(ALARM_JUMP_DATA, bundle);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The loading dialog opened here is dismissed by the request callbacks in getClassDetail.
        noticeDialog.show();
        firstInCurAc = (Boolean) TTSharedPreferencesUtil.getParam(FIRSTIN, false);
        from = getIntent().getBooleanExtra("from", false);
        chapterBeanList = new ArrayList<TTClassDetailGroupBean>();
        // from=true means the caller sent each course field as its own extra; a missing id falls
        // back to 0, and a missing classtime or classpage falls back to -1.
        if (from) {
            course_id = getIntent().getIntExtra("id", 0);
            category_name = getIntent().getStringExtra("category_name");
            classname = getIntent().getStringExtra("classname");
            classtime = getIntent().getLongExtra("classtime", -1);
            course_avatar = getIntent().getStringExtra("classavater");
            classpage = getIntent().getIntExtra("classpage", -1);
        } else {
            // Otherwise the course arrives as a serialized TTClassInfoBean under
            // "category_course", and the calls below expect that extra to be present.
            studyInfoBean = (TTClassInfoBean) getIntent().getSerializableExtra("category_course");

            course_id = studyInfoBean.getCourse_id();
            category_name = getIntent().getStringExtra("category_name");
            classname = studyInfoBean.getName();
            classtime = studyInfoBean.getLongtime();
            course_avatar = studyInfoBean.getCover();
            classpage = studyInfoBean.getSection_amount();
        }
    }

    private void initView() {
        // The hint popup appears only on the first visit; the flag is saved right away, so later
        // visits skip it even if the popup never showed.
        if (!firstInCurAc) {
            View viewLayout = LayoutInflater.from(this).inflate(R.layout.is_first_in, null);
            final PopupWindow popupWindow = new PopupWindow(viewLayout, ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Posted with a delay rather than shown directly, since showAsDropDown needs
            // titleBarRightView attached and laid out.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAsDropDown(titleBarRightView);
                }
            }, 300);
            TTSharedPreferencesUtil.setParam(FIRSTIN, true);
        }
    }

    private void initExpandableListView() {
        expandableListView = (FloatingGroupExpandableListView) findViewById(R.id
                .startstudyactivity_expadndablelistview);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Keeps at most one group open. Example: with group 2 open (expandFlag 2), tapping
                // group 5 collapses 2, expands 5 and sets expandFlag to 5; tapping 5 again
                // collapses it and resets expandFlag to -1.
                if (expandFlag == -1) {
                    expandableListView.expandGroup(groupPosition);
                    expandableListView.setSelectedGroup(groupPosition);
                    expandFlag = groupPosition;
                } else if (expandFlag == groupPosition) {
                    expandableListView.collapseGroup(expandFlag);
                    expandFlag = -1;
                    expandableListView.setSelectedGroup(groupPosition);
                } else {
                    expandableListView.collapseGroup(expandFlag);
                    expandableListView.expandGroup(groupPosition);
                    expandableListView.setSelectedGroup(groupPosition);
                    expandFlag = groupPosition;
                }
                currentChapter = groupPosition;
                // Returning true stops ExpandableListView's own toggle, which would otherwise undo
                // the expand or collapse done above.
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // VIP users and buyers can open any section; for other users the chapter bean's
                // isfree() result decides, and the section opens only when it is false.
                if (TTCurrentUserManager.getCurrentUser().getIsvip() == 1) {
                    jumpData(groupPosition, childPosition);
                } else if (isBuy) {
                    jumpData(groupPosition, childPosition);
                } else {
                    //从分组list中根据组数据中找需要的数据
                    if (!allClassDetailsBean.getGroupBeanList().get(groupPosition).getChapterBean().isfree()) {
                        jumpData(groupPosition, childPosition);
                    }
                }
                // Consumed whether or not a screen opens, so a blocked tap does nothing.
                return true;
            }
        });
    }

    /**
     * 跳转到StartStuding页面的方法
     */
    private void jumpData(int groupPosition, int childPosition) {
        // Sends the whole parsed course plus the tapped group and child indices, so the study
        // screen can find the section itself.
        Bundle bundle = new Bundle();
        bundle.putParcelable("allclassdetails", allClassDetailsBean);
        intent = new Intent(TTStartStudyActivity.this, TTStartStudingActivity.class);
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        //总共有这么多节
        int allSection = allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().size();
        intent.putExtra("allsection", allSection);
        int progressPage = 0;
        for (int j = 0; j < allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().size(); j++) {
            if (allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().get(j).isStudy()) {
                progressPage++;
            }
        }
        intent.putExtra("classname", classname);
        intent.putExtras(bundle);
        // Saves the scroll position before leaving; onResume reloads the list, and getClassDetail
        // restores the position from these fields.
        scrollPos = expandableListView.getFirstVisiblePosition();
        View v = expandableListView.getChildAt(0);
        // When no rows are visible, the offset falls back to 0.
        scrollTop = (v == null) ? 0 : v.getTop();
        startActivity(intent);
    }

    private void getClassDetail() {
        // The token comes from the global cache, and course_id must already have been set by
        // initData.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.app.example/cicadaApi/course/coursedetail");
        params.addParameter("token", mGlobalCache.getCache("token"));
        params.addParameter("course_id", course_id);
        x.http().post(params, new Callback.CommonCallback<String>() {

            private int studyQuestionNumber;
            private int studySectionNumber;
            private List<String> num;
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(String result) {
                // The dialog and the reload layout are cleared before parsing, so a parse
                // exception still leaves the list visible with its previous adapter.
                noticeDialog.dismiss();
                expandableListView.setVisibility(View.VISIBLE);
                startstudyactivityNetworkLayout.setVisibility(View.GONE);
                Gson gson = new Gson();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // New collections on each load keep old groups out of the new adapter.
                        map = new HashMap<Integer, List<TTClassDetailAllBean>>();
                        btnNum = new HashMap<Integer, List<String>>();
                        groupBeanList = new ArrayList<TTClassDetailGroupBean>();
                        JSONObject data = jsonObject.getJSONObject("data");

                        JSONObject other = data.getJSONObject("other");
                        JSONObject category = other.getJSONObject("category");
                        int categoryId = category.getInt("category_id");
                        String categoryName = category.getString("category_name");
                        // Kept in a field because the child click listener reads it later.
                        isBuy = other.getBoolean("isBuy");
                        TTClassOtherBean otherBean = new TTClassOtherBean(categoryId, categoryName, isBuy);
                        // data holds one object per group under "0", "1" and so on, plus "other",
                        // hence the length minus one. Example: keys "0", "1", "2" and "other" give
                        // a length of 4, so i runs from 0 to 2.
                        for (int i = 0; i < data.length() - 1; i++) {//组
                            JSONObject groupList = data.getJSONObject(i + "");
                            String chapter = groupList.getString("chapter");
                            detailAllBeenList = new ArrayList<>();
                            // num and the two counters are fields of the callback shared by every
                            // iteration, so they are reset here for each group.
                            num = new ArrayList<String>();
                            studyQuestionNumber = 0;
                            studySectionNumber = 0;
                            // A group has "chapter", "studyQuestionNumber" and
                            // "studySectionNumber" plus one object per section under "0", "1", and
                            // so on. A group with 3 keys or fewer gets an empty section list and zero counts.
                            if (groupList.length() > 3) {//所有节：child
                                studyQuestionNumber = groupList.getInt("studyQuestionNumber");
                                studySectionNumber = groupList.getInt("studySectionNumber");
                                int groupLength = 0;
                                if (groupList.length() > 3) {
                                    // Example: a group with 5 keys has 5 - 3 = 2 sections, read
                                    // from "0" and "1".
                                    groupLength = groupList.length() - 3;
                                }
                                for (int j = 0; j < groupLength; j++) {//组中某一节：q
                                    JSONObject childList = groupList.getJSONObject(j + "");
                                    boolean isStudy = childList.getBoolean("isStudy");
                                    String question = childList.getString("question");

                                    TTClassDetailQuestionBean questionBean = new TTClassDetailQuestionBean();
                                    // A question string that is the literal "null" or empty leaves
                                    // the section without a question bean.
                                    if (!question.equals("null") && question != null && question != "" && !question.isEmpty()) {
                                        questionBean = gson.fromJson(question, TTClassDetailQuestionBean.class);
                                    } else {
                                        questionBean = null;
                                    }

                                    num.add(String.valueOf(j + 1));//按钮上显示的数字

                                    String section = childList.getString("section");
                                    TTClassDetailSectionBean sectionBean = gson.fromJson(section, TTClassDetailSectionBean.class);
                                    TTClassDetailAllBean detailAllBean = new TTClassDetailAllBean(isStudy, sectionBean, questionBean);
                                    detailAllBeenList.add(detailAllBean);
                                }
                            }
                            TTClassDetailGroupBean groupBean = new TTClassDetailGroupBean(studyQuestionNumber, studySectionNumber, gson.fromJson(chapter, TTClassDetailChapterBean.class), detailAllBeenList);
                            groupBeanList.add(groupBean);
                            chapterBeanList.add(groupBean);
                            // map and btnNum use the same group index i as the group's position in
                            // groupBeanList.
                            map.put(i, detailAllBeenList);
                            btnNum.put(i, num);
                        }

                        allClassDetailsBean = new TTAllClassDetailsBean(groupBeanList, otherBean);
                        // The adapter's callback opens the unlock screen for this course, saving
                        // the scroll position first just as jumpData does.
                        adapter = new TTStartStudyExpandableAdapter(getApplicationContext(), allClassDetailsBean, btnNum, new TTStartStudyExpandableAdapter.CallBack() {
                            @Override
                            public void click(View view) {
                                intent = new Intent(TTStartStudyActivity.this, TTClassUnlockActivity.class);
                                intent.putExtra("course_id", course_id);
                                intent.putExtra("course_avatar", course_avatar);
                                scrollPos = expandableListView.getFirstVisiblePosition();
                                View v = expandableListView.getChildAt(0);
                                scrollTop = (v != null) ? v.getTop() : 0;
                                startActivity(intent);
                            }
                        });
                        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(adapter);
                        expandableListView.setAdapter(wrapperAdapter);

                        // The new adapter starts collapsed, so the earlier expansion is replayed.
                        // A group tap sets currentChapter to the tapped group and sets expandFlag
                        // to that group or to -1, so a non-negative expandFlag normally equals
                        // currentChapter and the middle branch re-expands it.
                        if (expandFlag == -1) {
                            expandableListView.collapseGroup(expandFlag);
                        } else if (expandFlag == currentChapter) {
                            expandableListView.expandGroup(currentChapter);
                            expandFlag = currentChapter;
                            expandableListView.setSelectedGroup(currentChapter);
                        } else {
                            expandableListView.collapseGroup(expandFlag);
                            expandableListView.expandGroup(currentChapter);
                            expandableListView.setSelectedGroup(currentChapter);
                            expandFlag = currentChapter;
                        }
                        // Runs after setSelectedGroup so that the saved scroll offset wins over
                        // the jump to the group header.
                        expandableListView.setSelectionFromTop(scrollPos, scrollTop);
                    } else {
                        // Non-200 statuses go to the shared status handler, and the list gives way
                        // to the reload layout.
                        TTUrlConstants.netWorkStatus(status, TTStartStudyActivity.this, mGlobalCache, alarmTools);
                        expandableListView.setVisibility(View.GONE);
                        startstudyactivityNetworkLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // A network failure shows the reload layout, whose image calls getClassDetail
                // again.
                noticeDialog.dismiss();
                expandableListView.setVisibility(View.GONE);
                startstudyactivityNetworkLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                noticeDialog.dismiss();
            }

            @Override
            public void onFinished() {
                noticeDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.network_notice_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.network_notice_img:
                // Reopens the loading dialog, because the request callbacks closed it.
                noticeDialog.show();
                getClassDetail();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the title bar's back button.
        if (from) {
            Intent intent = new Intent(TTStartStudyActivity.this, TTMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

}
