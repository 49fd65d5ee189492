/*
 * Shows the screen that follows a finished section: it reads the launching Intent's extras, shows
 * the section name, and marks the days in the user's study target. onCreate binds the views first,
 * then initData fills a map from the keys "1" to "7" to seven text views and prepares an icon,
 * then getUserTarget posts the cached token and puts that icon on each view whose key in
 * targetinfo is true. The two buttons and the back key share one exit rule keyed on finishClass.
 * When it is true, the main activity switches to fragment 1 and both study activities are closed.
 * Otherwise only the studying activity is closed, and the again-study button also starts a new one
 * with the same extras.
 */
package com.solnelin.cicada.mainView.studyView;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.model.TTAllClassDetailsBean;
import com.solnelin.cicada.tools.TTBottomVirtualkey;
import com.solnelin.cicada.tools.TTUmengTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTFinishChapterActivity extends TTBaseActivity {

    @BindView(R.id.finishchapteractivity_target_tvone)
    TextView finishchapteractivityTargetTvone;
    @BindView(R.id.finishchapteractivity_target_tvtwo)
    TextView finishchapteractivityTargetTvtwo;
    @BindView(R.id.finishchapteractivity_target_tvthree)
    TextView finishchapteractivityTargetTvthree;
    @BindView(R.id.finishchapteractivity_target_tvfour)
    TextView finishchapteractivityTargetTvfour;
    @BindView(R.id.myfrafinishchapteractivity_target_tvfive)
    TextView myfrafinishchapteractivityTargetTvfive;
    @BindView(R.id.finishchapteractivity_target_tvsix)
    TextView finishchapteractivityTargetTvsix;
    @BindView(R.id.finishchapteractivity_target_tvseven)
    TextView finishchapteractivityTargetTvseven;
    @BindView(R.id.finishchapteractivity_showfinish_tv)
    TextView finishchapteractivityShowfinishTv;
    @BindView(R.id.finishchapteractivity_againstudy_btn)
    Button finishchapteractivityAgainstudyBtn;

    /**
     * These extras are read in initData, default to -1 when absent, and are passed back unchanged
     * if the user studies again.
     */
    private int allsection;
    /**
     * The 0 initializer never survives onCreate, because initData replaces it with the extra, or
     * with -1 when the extra is missing.
     */
    public int progressPage = 0;
    private int groupPosition;
    private int childPosition;
    private TTAllClassDetailsBean allClassDetailsBean;
    private String className;
    private String sectionName;
    /**
     * This chooses the exit path in onClick and onBackPressed, and is false when the extra is
     * absent.
     */
    private boolean finishClass;
    /**
     * The string keys "1" to "7" must match the key strings that the server returns inside
     * targetinfo.
     */
    private Map<String, View> map;
    /**
     * Bounds are set once in initData, because setCompoundDrawables draws nothing for a drawable
     * with empty bounds.
     */
    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttfinish_chapter);
        TTBottomVirtualkey.assistActivity(this, findViewById(android.R.id.content));
        // Binding must come before initData, which puts the bound views into map and sets text on
        // one of them; before binding they are null.
        ButterKnife.bind(this);
        // initData must run before getUserTarget, whose callback reads map and drawable.
        initData();
        initView();
        //获取用户目标显示的theme item
        getUserTarget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with the onPause call under the same "BaseActivity" label.
        TTUmengTools.umengSessionOnResume(this, "BaseActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, "BaseActivity");
    }

    @Override
    protected void titleBarRightAction() {

    }

    private void initView() {

    }

    /**
     * Builds the view lookup and icon, copies every extra into fields, and shows the completion
     * text.
     */
    private void initData() {
        map = new HashMap<>();
        map.put("1", finishchapteractivityTargetTvone);
        map.put("2", finishchapteractivityTargetTvtwo);
        map.put("3", finishchapteractivityTargetTvthree);
        map.put("4", finishchapteractivityTargetTvfour);
        map.put("5", myfrafinishchapteractivityTargetTvfive);
        map.put("6", finishchapteractivityTargetTvsix);
        map.put("7", finishchapteractivityTargetTvseven);
        drawable = getResources().getDrawable(R.mipmap.iccuppress);
        // The icon gets its minimum size as bounds so that it is visible when used as a top
        // compound drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        allsection = getIntent().getIntExtra("allsection", -1);
        progressPage = getIntent().getIntExtra("progressPage", -1);
        groupPosition = getIntent().getIntExtra("groupPosition", -1);
        childPosition = getIntent().getIntExtra("childPosition", -1);
        allClassDetailsBean = getIntent().getParcelableExtra("allclassdetails");
        className = getIntent().getStringExtra("classname");
        sectionName = getIntent().getStringExtra("sectionname");
        finishClass = getIntent().getBooleanExtra("finishclass", false);

        // If the "sectionname" extra is missing, string concatenation shows the word "null" here.
        finishchapteractivityShowfinishTv.setText("你已经完成了\n" + sectionName);
    }


    /**
     * One handler serves both buttons and tells them apart by view id.
     */
    @OnClick({R.id.finishchapteractivity_againstudy_btn, R.id.finishchapteractivity_finish_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finishchapteractivity_againstudy_btn:
                // When the whole class is finished, the user returns to the main screen's fragment
                // 1, and both study activities are closed through the manager.
                if (finishClass) {
                    TTMainActivity.instance.jumpToFragment(1);
                    TTActivityManager.getInstance().closeActivity(TTStartStudingActivity.class);
                    TTActivityManager.getInstance().closeActivity(TTStartStudyActivity.class);
                    finish();
                } else {
                    // Only isstop and six of the extras are forwarded; sectionname and finishclass
                    // are not passed on, and this activity does not call finish() on this path.
                    Intent intent = new Intent(this, TTStartStudingActivity.class);
                    intent.putExtra("isstop", true);
                    intent.putExtra("allsection", allsection);
                    intent.putExtra("progressPage", progressPage);
                    intent.putExtra("groupPosition", groupPosition);
                    intent.putExtra("childPosition", childPosition);
                    intent.putExtra("allclassdetails", allClassDetailsBean);
                    intent.putExtra("classname", className);
                    startActivity(intent);
                    TTActivityManager.getInstance().closeActivity(TTStartStudingActivity.class);
                }
                break;
            case R.id.finishchapteractivity_finish_btn:
                // The finish button ends this screen in both cases; it differs only in whether the
                // start-study activity is also closed and the main screen is switched.
                if (finishClass) {
                    TTMainActivity.instance.jumpToFragment(1);
                    TTActivityManager.getInstance().closeActivity(TTStartStudingActivity.class);
                    TTActivityManager.getInstance().closeActivity(TTStartStudyActivity.class);
                    finish();
                } else {
                    TTActivityManager.getInstance().closeActivity(TTStartStudingActivity.class);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // This repeats the finish button's logic. super.onBackPressed() is not called, so finish()
        // is the only thing that closes this screen.
        if (finishClass) {
            TTMainActivity.instance.jumpToFragment(1);
            TTActivityManager.getInstance().closeActivity(TTStartStudingActivity.class);
            TTActivityManager.getInstance().closeActivity(TTStartStudyActivity.class);
            finish();
        } else {
            TTActivityManager.getInstance().closeActivity(TTStartStudingActivity.class);
            finish();
        }
    }


    //获取用户的目标
    private void getUserTarget() {
        String getCenterinfoUrl = "https://api.learning-service.example/cicadaApi/v2/personalcenter/centerinfo";
        // The request is posted to the personal-center info endpoint with the cached login token.
        RequestParams params = TTUrlConstants.getRequestParams(getCenterinfoUrl);
        params.addParameter("token", mGlobalCache.getCache("token"));
        x.http().post(params, new TTPostCommonCallback(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // A status of 200 marks the targets, 203 goes to the invalid-token handler,
                    // and any other status goes to the shared network-status handler.
                    if (status == 200) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject targetinfoObject = dataObject.getJSONObject("targetinfo");
                        // Keys are read from "1" up to the number of keys in targetinfo, one per
                        // weekday. A missing or non-boolean key, or a key with no view in map,
                        // throws and is caught below. Icons already set stay, and the remaining
                        // keys are skipped.
                        for (int i = 1; i <= targetinfoObject.length(); i++) {
                            boolean isTarget = targetinfoObject.getBoolean(i + "");
                            if (isTarget) {
                                TextView textView = (TextView) map.get(i + "");
                                // The icon is placed in the top slot, above the day's text.
                                textView.setCompoundDrawables(null, drawable, null, null);
                            }
                        }
                    } else if (status == 203) {
                        TTUrlConstants.tokenInvalid(TTFinishChapterActivity.this, mGlobalCache, alarmTools);
                    } else {
                        TTUrlConstants.netWorkStatus(status, TTFinishChapterActivity.this, mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    // Parse or lookup failures are only printed, so the screen stays as it is,
                    // without further target icons.
                    e.printStackTrace();
                }
            }
        });
    }
}
