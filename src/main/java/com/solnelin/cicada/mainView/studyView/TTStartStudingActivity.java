/*
 * Shows one course section, chosen by the group and child positions in the launching intent, and
 * moves the learner to the next screen once the section is done. initData reads the intent, shows
 * the section's title, illustration, content and question, and sets the progress bar. It also sets
 * up one of six question-type helpers, using type 6 when there is no question. The study button
 * sends its clicks to that same helper through runSwitchLayout. jumpQuestionType checks the
 * network and whether the user is VIP or has bought the course, then calls getUserTarget, which
 * stores targetInfo and calls isStudySection. isStudySection posts the learning record and opens
 * the next section, a congratulation screen or a chapter or course finish screen, passing the
 * course bean and positions forward.
 */
package com.solnelin.cicada.mainView.studyView;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;
import com.squareup.picasso.Picasso;
import com.solnelin.cicada.R;
import com.solnelin.cicada.application.TTBackHandledInterface;
import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.base.TTBackHandledFragment;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.model.TTAllClassDetailsBean;
import com.solnelin.cicada.model.TTClassDetailAllBean;
import com.solnelin.cicada.model.TTClassDetailGroupBean;
import com.solnelin.cicada.receiver.TTNetStateReceiver;
import com.solnelin.cicada.tools.TTClassAnimTools;
import com.solnelin.cicada.tools.TTClickFilter;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.view.TTStartStudingButton;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTStartStudingActivity extends TTBaseActivity implements TTBackHandledInterface {

    /**
     * Used as the log tag and as the page name for the Umeng session calls in onResume and
     * onPause.
     */
    private static final String TAG = "TTStartStudingActivity";
    @BindView(R.id.startstudingactivity_title_tv)
    TextView startstudingactivityTitleTv;
    @BindView(R.id.startstudingactivity_title_img)
    ImageView startstudingactivityTitleImg;
    @BindView(R.id.startstudingactivity_onetext_tv)
    TextView startstudingactivityOnetextTv;
    @BindView(R.id.startstudingactivity_twotext_tv)
    TextView startstudingactivityTwotextTv;
    @BindView(R.id.studingfragmentinput_finish_btn)
    ImageButton studingfragmentinputFinishBtn;

    /**
     * Found with findViewById in initView rather than bound by ButterKnife, so it is null until
     * initView runs.
     */
    public TTStartStudingButton studingfragmentinputBtn;

    private long lastClickTime;
    /**
     * One helper per question type 1 to 6. initData sets up only the helper for the current type,
     * and runSwitchLayout sends clicks to the helper for the same number, so both switches must
     * map the numbers the same way.
     */
    private TTCourseCoreSelectType selectType;
    private TTCourseCoreSortType sortType;
    private TTCourseCoreIntroduceType introduceType;
    private TTCourseCoreFillType fillType;
    private TTCourseCoreNoQuestionType noQuestionType;
    private TTCourseCoreInputType inputType;

    /**
     * The current section: child childPosition of group groupPosition in allClassDetailsBean.
     */
    private TTClassDetailAllBean detailAllBean;
    private TTClassDetailGroupBean groupBean;
    private TTAllClassDetailsBean allClassDetailsBean;
    /**
     * Passed on unchanged in every next-screen intent. jumpQuestionType compares it with
     * childPosition + 1 to decide whether this is the last section. It is -1 if the extra is
     * missing.
     */
    private int allsection;
    public ScrollView startstudingactivityScrollview;
    @BindView(R.id.startstudingactivity_probra)
    ProgressBar startstudingactivityProbra;
    /**
     * Sections finished in this run that are not yet flagged isStudy. It is added to the flagged
     * count for the progress bar, raised by throwDataSameSection and reset to 0 when moving to a
     * new chapter.
     */
    public int progressPage = 0;
    private int groupPosition;
    private int childPosition;
    /**
     * JSON object text from the centerinfo response, keyed by the String form of
     * TTTools.getWeekNow(). isStudySection parses it, so getUserTarget must fill it first.
     */
    private String targetInfo;
    /**
     * Holds the next-screen intent built in isStudySection. The local intents in initData and in
     * the image click listener hide it.
     */
    private Intent intent;
    private String classname;
    public LinearLayout linearLayout;
    @BindView(R.id.activity_ttstart_studing)
    RelativeLayout activityTtstartStuding;
    private static final String STATE_FRAGMENT_SHOW = "STATE_FRAGMENT_SHOW";

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttstart_studing);
        // ButterKnife must bind first because initView uses the bound views. initView must run
        // before initData because initData calls setEnumState on the button that initView looks
        // up.
        ButterKnife.bind(this);

        initView();
        initData();

        // Turns off the default window transition when this screen opens.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts Umeng session tracking for this page. It is paired with the pause call in
        // onPause.
        TTUmengTools.umengSessionOnResume(TTStartStudingActivity.this,TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(TTStartStudingActivity.this,TAG);
    }

    // 初始化视图和按钮
    private void initView() {
        // Gives the title the first focus, so no other view on the screen takes it when the screen
        // opens.
        startstudingactivityTitleTv.setFocusable(true);
        startstudingactivityTitleTv.setFocusableInTouchMode(true);
        startstudingactivityTitleTv.requestFocus();

        linearLayout = (LinearLayout) findViewById(R.id.startstudyactivity_linearlayout);
        studingfragmentinputBtn = (TTStartStudingButton) findViewById(R.id.studingfragmentinput_btn);

        studingfragmentinputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No question bean means the type 6 layout that initData set up.
                runSwitchLayout(detailAllBean.getQuestionBean() != null ? detailAllBean.getQuestionBean().getQuestion_type() : 6);
            }
        });
        studingfragmentinputFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startstudingactivityScrollview = (ScrollView) findViewById(R.id.startstudingactivity_scrollview);
        startstudingactivityScrollview.setVisibility(View.VISIBLE);

        // Closes any congratulation or finish-chapter screens still open from the previous section
        // before this one is shown.
        TTActivityManager.getInstance().closeActivity(TTCongratActivity.class);
        TTActivityManager.getInstance().closeActivity(TTFinishChapterActivity.class);
    }

    // 初始化数据
    private void initData() {
        selectType = new TTCourseCoreSelectType();
        sortType =  new TTCourseCoreSortType();
        introduceType = new TTCourseCoreIntroduceType();
        fillType = new TTCourseCoreFillType();
        noQuestionType = new TTCourseCoreNoQuestionType();
        inputType = new TTCourseCoreInputType();

        Intent intent = this.getIntent();
        allsection = intent.getIntExtra("allsection",-1);
        progressPage = intent.getIntExtra("progressPage",0);
        groupPosition = intent.getIntExtra("groupPosition",-1);
        childPosition = intent.getIntExtra("childPosition",-1);
        allClassDetailsBean = intent.getParcelableExtra("allclassdetails");
        // The intent must carry allclassdetails and valid groupPosition and childPosition. With
        // the -1 defaults, get() would throw here.
        detailAllBean = allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().get(childPosition);
        groupBean = allClassDetailsBean.getGroupBeanList().get(groupPosition);
        classname = intent.getStringExtra("classname");

        studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnRunState);

        int questionType = 6;
        // Uses type 6 when there is no question bean, the same default the button listener uses.
        if(detailAllBean.getQuestionBean() != null && !"".equals(detailAllBean.getQuestionBean())){
            questionType = detailAllBean.getQuestionBean().getQuestion_type();
        }

        // Only types 1 to 6 get a UI. Any other number leaves the question area unset, and later
        // clicks do nothing.
        switch (questionType){
            case 1:
                selectType.setupSelectTypeUI(TTStartStudingActivity.this,detailAllBean.getQuestionBean());
                break;
            case 2:
                sortType.setupSortTypeUI(TTStartStudingActivity.this,detailAllBean.getQuestionBean());
                break;
            case 3:
                inputType.setupInputTypeUI(TTStartStudingActivity.this,detailAllBean.getQuestionBean());
                break;
            case 4:
                fillType.setupFillTypeUI(TTStartStudingActivity.this,detailAllBean.getQuestionBean());
                break;
            case 5:
                introduceType.setupNoquestionTypeUI(TTStartStudingActivity.this,detailAllBean.getQuestionBean());
                break;
            case 6:
                noQuestionType.setupNoQuestionTypeUI(TTStartStudingActivity.this,detailAllBean.getQuestionBean());
                break;
        }

        // Shows the one-based chapter and section, for example groupPosition 1 and childPosition 2
        // give "2-3 " followed by the section name.
        startstudingactivityTitleTv.setText((groupPosition + 1) +"-"+ (childPosition + 1)
                +" "+detailAllBean.getSectionBean().getName());

        // 有小圖才顯示
        if(detailAllBean.getSectionBean().getIllustration() != null
                && !detailAllBean.getSectionBean().getIllustration().equals("")){

            startstudingactivityTitleImg.setVisibility(View.VISIBLE);
            // fit() scales the image to the ImageView's size. The same placeholder image is shown
            // while loading and on failure.
            Picasso.with(TTStartStudingActivity.this)
                    .load(TTTools.toURLString(detailAllBean.getSectionBean().getIllustration()))
                    .fit()
                    .placeholder(R.mipmap.placehoderimage)
                    .error(R.mipmap.placehoderimage)
                    .into(startstudingactivityTitleImg);
        }else {
            startstudingactivityTitleImg.setVisibility(View.GONE);
        }

        // 显示小节内容
        startstudingactivityOnetextTv.setText(detailAllBean.getSectionBean().getContent());

        if(detailAllBean.getQuestionBean() != null){
            // 把问题内容加载到UI上
            startstudingactivityTwotextTv.setText(detailAllBean.getQuestionBean().getSubject());
        }

        // 统计本章已学习的小节数
        int studiedCount = 0;
        // Counts every section in this chapter that the course data already marks as studied.
        for(int j = 0;j < allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().size();j++){
            if(allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().get(j).isStudy()){
                studiedCount++;
            }
        }

        // 设置进度条
        startstudingactivityProbra.setMax(allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().size());
        // Max is the chapter's section count. For example, with 5 sections, 2 marked studied and
        // progressPage 1, the bar shows 3 of 5. ProgressBar caps progress at its max.
        startstudingactivityProbra.setProgress(progressPage + studiedCount);

        startstudingactivityTitleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TTStartStudingActivity.this,TTBigImageActivity.class);
                intent.putExtra("imageurl", TTTools.toURLString(detailAllBean.getSectionBean().getIllustration()));
                // Scales the large-image screen up from the centre of the tapped thumbnail,
                // starting at size 0.
                ActivityOptionsCompatICS options = ActivityOptionsCompatICS.makeScaleUpAnimation(v, v.getWidth()/2, v.getHeight()/2, 0, 0);
                ActivityCompatICS.startActivity(TTStartStudingActivity.this, intent, options.toBundle());
            }
        });
    }

    @Override
    public void setSelectedFragment(TTBackHandledFragment selectedFragment) {


    }

    private void runSwitchLayout(int questionType) {
        // Ignores a click that follows the previous one too quickly, so a double tap cannot run
        // the helper's action twice.
        if (!TTClickFilter.isFastDoubleClick()) {
            switch(questionType){
                case 1:
                    selectType.btnOnclick();
                    break;
                case 2:
                    sortType.btnOnclick();
                    break;
                case 3:
                    inputType.btnOnclick();
                    break;
                case 4:
                    fillType.btnOnclick();
                    break;
                case 5:
                    introduceType.btnOnclick();
                    break;
                case 6:
                    noQuestionType.btnOnclick();
                    break;
            }
        }
    }

    /**
     * Called only when the network is up. A VIP or a buyer always goes on to getUserTarget. Other
     * users go on only when the current chapter is not free, and nothing happens when it is free.
     */
    public void jumpQuestionType() {


        if(TTNetStateReceiver.IS_ENABLE){

            boolean isBuy = allClassDetailsBean.getOtherBean().isBuy();

            if(TTCurrentUserManager.getCurrentUser().getIsvip() == 1){
                getUserTarget();
            }else if(isBuy){
                getUserTarget();
            }else {
                if(!allClassDetailsBean.getGroupBeanList().get(groupPosition).getChapterBean().isfree()){
                    // Goes on if this is the last chapter, if the next chapter is not free, or if
                    // childPosition + 1 differs from allsection. The else branch is reached only
                    // when a next chapter exists, it is free, and this is the last section. For
                    // example, group 0 of 3 with group 1 free, childPosition 4 and allsection 5.
                    if(groupPosition + 1 == allClassDetailsBean.getGroupBeanList().size()
                            || !allClassDetailsBean.getGroupBeanList().get(groupPosition + 1).getChapterBean().isfree()
                            || childPosition + 1 != allsection){
                        getUserTarget();
                    }else {

                        RequestParams params2 = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/course/learningsection");
                        params2.addParameter("token", mGlobalCache.getCache("token"));
                        params2.addParameter("course_id", allClassDetailsBean.getGroupBeanList()
                                .get(groupPosition).getChapterBean().getCourse_id());
                        params2.addParameter("chapter_id", allClassDetailsBean.getGroupBeanList()
                                .get(groupPosition).getChapterBean().getChapter_id());
                        params2.addParameter("section_id", allClassDetailsBean.getGroupBeanList()
                                .get(groupPosition).getChildBean().get(childPosition).getSectionBean().getSection_id());

                        // Sends the same learning-record request that isStudySection sends. The
                        // response is left to TTPostCommonCallback's own handling, and this screen
                        // closes right after.
                        x.http().post(params2, new TTPostCommonCallback(TTStartStudingActivity.this){

                        });
                        dialogToast(TTStartStudingActivity.this, R.mipmap.reminder,"学习提醒","下一章节已锁定，请付费购买");

                        finish();
                    }
                }
            }
        }else {
            // When offline, the button is enabled again so the user can retry after the dialog.
            studingfragmentinputBtn.setEnabled(true);
            dialogToast(TTStartStudingActivity.this, R.mipmap.reminder,"网络异常",
                    "你好像与示例学堂失去了连接...");
        }

    }

    /**
     * 提交当前小节的学习记录，并根据结果跳转到下一页面
     */
    private void isStudySection() {

        // Posts the learning record for the current section. The parameters match the ones built
        // in jumpQuestionType.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/course/learningsection");
        params.addParameter("token", mGlobalCache.getCache("token"));
        params.addParameter("course_id", allClassDetailsBean.getGroupBeanList()
                .get(groupPosition).getChapterBean().getCourse_id());
        params.addParameter("chapter_id", allClassDetailsBean.getGroupBeanList()
                .get(groupPosition).getChapterBean().getChapter_id());
        params.addParameter("section_id", allClassDetailsBean.getGroupBeanList()
                .get(groupPosition).getChildBean().get(childPosition).getSectionBean().getSection_id());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // targetInfo must already hold a JSON object filled in by getUserTarget; a
                    // parse failure ends up in the catch below, which frees the button again.
                    JSONObject targetJson = new JSONObject(targetInfo);
                    final int status = jsonObject.getInt("status");
                    if(status == 200){
                        JSONObject data = jsonObject.getJSONObject("data");
                        // 同一章节内还有下一小节
                        if(childPosition + 1 < allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().size()) {

                            // Goes straight to the next section unless the server reports target
                            // true and today's entry in targetJson is false. In that case the
                            // congratulation screen opens instead.
                            if(!data.getBoolean("target")
                                    || targetJson.getBoolean(String.valueOf(TTTools.getWeekNow()))){
                                // Opens this same activity again for the next section.
                                // TTClassAnimTools runs the change with the scroll view and root
                                // layout.
                                intent = new Intent(TTStartStudingActivity.this, TTStartStudingActivity.class);
                                throwDataSameSection(intent);
                                TTClassAnimTools.animStart(TTStartStudingActivity.this, intent,startstudingactivityScrollview,activityTtstartStuding);
                            } else {
                                intent = new Intent(TTStartStudingActivity.this, TTCongratActivity.class);
                                throwDataSameSection(intent);
                                startActivity(intent);
                            }
                        } else {
                            // 不是最后一章则进入下一章，否则完成课程
                            if (allClassDetailsBean.getGroupBeanList().size() > groupPosition + 1) {

                                // When the target is met, the finish-chapter screen opens first
                                // and the congratulation screen opens on top of it, with
                                // finishsection true. Both screens point to the first section of
                                // the next chapter.
                                if(data.getBoolean("target")
                                        && !targetJson.getBoolean(String.valueOf(TTTools.getWeekNow()))){

                                    Intent finishChapterIntent = new Intent(TTStartStudingActivity.this, TTFinishChapterActivity.class);

                                    finishChapterIntent.putExtra("sectionname", allClassDetailsBean.getGroupBeanList().get(groupPosition).
                                            getChapterBean().getName() + "章节");
                                    finishChapterIntent.putExtra("classname", classname);
                                    throwDataDifSection(finishChapterIntent);
                                    startActivity(finishChapterIntent);

                                    intent = new Intent(TTStartStudingActivity.this, TTCongratActivity.class);
                                    throwDataDifSection(intent);
                                    intent.putExtra("finishsection",true);
                                    startActivity(intent);

                                } else {
                                    // Without the target case, only the finish-chapter screen
                                    // opens, pointing to the next chapter.
                                    intent = new Intent(TTStartStudingActivity.this, TTFinishChapterActivity.class);

                                    intent.putExtra("sectionname", allClassDetailsBean.getGroupBeanList().get(groupPosition).
                                            getChapterBean().getName() + "章节");
                                    intent.putExtra("classname", classname);
                                    throwDataDifSection(intent);
                                    startActivity(intent);
                                }

                            } else {

                                // After the last section of the last chapter, the course-finish
                                // screen opens with finishclass true. It keeps the current
                                // groupPosition, because no next chapter exists.
                                intent = new Intent(TTStartStudingActivity.this, TTFinishChapterActivity.class);

                                intent.putExtra("sectionname", classname + "课程");
                                intent.putExtra("classname", classname);
                                Bundle bundle = new Bundle();

                                intent.putExtra("groupPosition", groupPosition);
                                intent.putExtra("childPosition", 0);
                                intent.putExtra("progressPage",0);
                                bundle.putParcelable("allclassdetails", allClassDetailsBean);
                                intent.putExtra("allsection",allsection);
                                intent.putExtras(bundle);
                                intent.putExtra("finishclass",true);
                                startActivity(intent);
                            }
                        }
                    }else {

                        // Other status codes go to the shared handler. The button is not enabled
                        // again on this path.
                        TTUrlConstants.netWorkStatus(status,TTStartStudingActivity.this,mGlobalCache,alarmTools);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or missing-key failure, including bad targetInfo, enables the
                    // button again so the user can retry.
                    studingfragmentinputBtn.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                dialogToast(TTStartStudingActivity.this, R.mipmap.error,"网络异常",
                        "你好像与示例学堂失去了连接...");
                studingfragmentinputBtn.setEnabled(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                studingfragmentinputBtn.setEnabled(true);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets up the next section in the same chapter. progressPage goes up only when the current
     * section was not already flagged isStudy, so initData does not count it twice. For example,
     * progressPage 0 and an unflagged section give 1.
     */
    private void throwDataSameSection(Intent intent){
        Bundle bundle = new Bundle();
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition+1);
        if(allClassDetailsBean.getGroupBeanList().get(groupPosition).getChildBean().get(childPosition).isStudy()){
            intent.putExtra("progressPage", progressPage);
        } else {
            intent.putExtra("progressPage", progressPage+1);
        }
        bundle.putParcelable("allclassdetails", allClassDetailsBean);
        intent.putExtra("allsection",allsection);
        intent.putExtra("classname", classname);
        intent.putExtras(bundle);
    }

    /**
     * Sets up the first section of the next chapter. progressPage is reset to 0 because the new
     * chapter's flagged count is taken afresh.
     */
    private void throwDataDifSection(Intent intent){
        Bundle bundle = new Bundle();
        // 跳到下一章的第一小节
        intent.putExtra("groupPosition", groupPosition + 1);
        intent.putExtra("childPosition", 0);
        intent.putExtra("progressPage",0);
        bundle.putParcelable("allclassdetails", allClassDetailsBean);
        intent.putExtra("allsection",allsection);
        intent.putExtra("classname", classname);
        intent.putExtras(bundle);
    }

    // 获取用户目标字符串
    private void getUserTarget() {
        // Disabled until the request chain ends. The error, cancel and isStudySection failure
        // paths enable it again.
        studingfragmentinputBtn.setEnabled(false);
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/v2/personalcenter/centerinfo");
        params.addParameter("token", mGlobalCache.getCache("token"));
        x.http().post(params, new TTPostCommonCallback(this){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final int status = jsonObject.getInt("status");
                    if(status == 200){
                        JSONObject data = jsonObject.getJSONObject("data");

                        // targetInfo must be set before isStudySection, whose success handler
                        // parses it.
                        targetInfo = data.getString("targetinfo");
                        isStudySection();
                    } else if(status == 203) {// 203 用户信息过时

                        dialogToast(TTStartStudingActivity.this, R.mipmap.error, "用户信息错误",
                                "用户信息过时，请重新登录");
                        TTCurrentUserManager.clearCurrentUser();
                    } else {
                        TTUrlConstants.netWorkStatus(status,TTStartStudingActivity.this,mGlobalCache,alarmTools);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // For an HTTP error, logs the message and the response body before the shared
                // dialog is shown.
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    Log.e(TAG, responseMsg);
                    Log.e(TAG, String.valueOf(errorResult));
                } else { // 其他错误
                    Log.e(TAG,"其他錯誤");
                }
                // Shows the dialog with the application context from x.app() rather than this
                // activity.
                dialogToast(x.app(), R.mipmap.reminder,"网络异常", "你好像与示例学堂失去了连接...");
                studingfragmentinputBtn.setEnabled(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                studingfragmentinputBtn.setEnabled(true);
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
