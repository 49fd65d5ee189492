/*
 * Shows the entry screen, where a user can open sign-up, open login, or enter as a visitor. On
 * creation it reads the launch extras, may clear the other activities, binds the views and plays a
 * staggered slide-and-fade entrance. The visitor action posts the device UUID to the login
 * endpoint. On success it replaces the stored user and token, then either closes or passes a
 * main-screen intent to the alarm helper. The "FROMGUIDE" and "from" extras together decide how
 * sign-in and the back key leave this screen.
 */
package com.solnelin.cicada.mainView.loginView;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTDeviceIDTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTDensityUtil;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.solnelin.cicada.view.TTTitleBar;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Handles clicks for the sign-up button and the login text itself; the right title-bar hook is
 * left empty.
 */
public class TTLoginorSignupActivity extends TTBaseActivity implements View.OnClickListener {

    @BindView(R.id.splash_img)
    ImageButton splashImg;            //闪屏图片
    @BindView(R.id.loginorsign_notice_tv)
    TextView loginorsignNoticeTv;    //提示信息
    @BindView(R.id.loginorsign_btn_layout)
    LinearLayout loginorsignBtnLayout;

    private Button signUp;
    private TextView loginorsignTvlogin;
    private TTTitleBar titleBar;
    /**
     * Target for the main screen, built only in the visitor-login callback; onCreate declares a
     * local variable of the same name, so this field is not set there.
     */
    private Intent intent;
    /**
     * Built from the shared cache; the login callback uses it to route to the main screen and to
     * handle non-200 statuses.
     */
    private TTAlarmTools alarmTools;
    /**
     * Non-null only when the launch intent carried a "from" extra; it changes what the login
     * screen is told and how back behaves after a launch from the guide.
     */
    private String from;
    private static final String TAG = "TTLoginorSignupActivity";
    /**
     * Time of the last back press that showed the exit hint; because it starts at 0, the first
     * press always shows the hint.
     */
    private long mExitTime;

    @Override
    protected void titleBarRightAction(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is read before super.onCreate, so unless the launch came from the guide, the
        // activity stack is cleared before the base class runs its own creation steps.
        Intent intent = getIntent();
        boolean fromGuide = intent.getBooleanExtra("FROMGUIDE",false);
        if(!fromGuide) {
            TTActivityManager.getInstance().popAllActivity();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttloginor_signup);
        ButterKnife.bind(this);
        alarmTools = new TTAlarmTools(this, mGlobalCache);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TTUmengTools.umengSessionOnResume(this,TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this,TAG);
    }

    private void initView() {
        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        } else {
            from = null;
        }
        titleBar = (TTTitleBar) findViewById(R.id.loginorsign_titlebar);
        titleBar.setTitle("注册/登录");
        titleBar.setImmersive(true);
        titleBar.setTitleColor(getResources().getColor(R.color.charcoalGrey));
        titleBar.setActionTextColor(getResources().getColor(R.color.bluishPurple));
        // The title bar's text action starts the visitor login when tapped.
        TTTitleBar.TextAction visitorLogin = new TTTitleBar.TextAction("游客进入") {
            @Override
            public void performAction(View view) {
                visitorLogin();
            }
        };
        // addAction returns the view it added, which is kept only so it can be animated in.
        View titleBarRight = titleBar.addAction(visitorLogin);
        signUp = (Button) findViewById(R.id.signup);
        loginorsignTvlogin = (TextView) findViewById(R.id.loginorsign_tvlogin);
        signUp.setOnClickListener(this);
        loginorsignTvlogin.setOnClickListener(this);
        // dp2px turns the 380 dp start distance into pixels, so the distance looks the same on any
        // density. The title action slides in from the right, while the three bound views rise
        // from below. Each runs for 700 ms, with start delays of 0, 0, 100 and 200 ms, so the
        // notice and the buttons trail the image.
        animTranslate(titleBarRight, TTDensityUtil.dp2px(this, 380), 0, 0, 0, 700, 0);
        animTranslate(splashImg, 0, 0, TTDensityUtil.dp2px(this, 380), 0, 700, 0);
        animTranslate(loginorsignNoticeTv, 0, 0, TTDensityUtil.dp2px(this, 380), 0, 700, 100);
        animTranslate(loginorsignBtnLayout, 0, 0, TTDensityUtil.dp2px(this, 380), 0, 700, 200);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup: {
                Intent intent = new Intent(this, TTSignUpInputPhoneActivity.class);
                startActivity(intent);
                // 注册页从底部滑入
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.noanim);
                break;
            }
            case R.id.loginorsign_tvlogin: {
                Intent intent = new Intent(this, TTLoginActivity.class);
                // Any non-null value is forwarded as the fixed string "fromMyFragment", not as the
                // received value.
                if (from != null) {
                    intent.putExtra("from", "fromMyFragment");
                }
                startActivity(intent);
                break;
            }
        }
    }

    //入场动画的减速插值器
    private final Interpolator decelerateInterpolator = new DecelerateInterpolator(2.5f);

    /*** 平移到原位置并且渐变显示的动画*/
    private void animTranslate(View view, float startX, float stopX, float fromY, float toY, long longTime, long startOffTime) {
        // Passing true makes the set's own interpolator apply to both child animations.
        AnimationSet setAnimation = new AnimationSet(true);
        TranslateAnimation transLateAnimation;
        AlphaAnimation alphaAnimation;

        // The deltas are pixels relative to the laid-out position, so ending at 0,0 leaves the
        // view where the layout placed it.
        transLateAnimation = new TranslateAnimation(startX, stopX, fromY, toY);
        // 图像渐变，从完全透明到完全实质
        alphaAnimation = new AlphaAnimation(0, 1);
        setAnimation.addAnimation(transLateAnimation);
        setAnimation.addAnimation(alphaAnimation);
        setAnimation.setDuration(longTime);
        setAnimation.setInterpolator(decelerateInterpolator);
        // Fill-after holds the end state, fully opaque and in place, once the animation finishes.
        setAnimation.setFillAfter(true);
        // The offset delays the start without shortening the run; with a 200 ms offset and 700 ms
        // duration, the animation ends at 900 ms.
        setAnimation.setStartOffset(startOffTime);
        view.startAnimation(setAnimation);
    }

    //游客登录
    private void visitorLogin(){
        TTDeviceIDTools deviceIDTools = new TTDeviceIDTools(this);
        String url = "https://api.service.example/cicadaApi/user/otherlogin";
        RequestParams params = TTUrlConstants.getRequestParams(url);
        // The device UUID serves as the account id, while the name, difference, device and sex
        // fields are fixed and the avatar is sent as null.
        params.addParameter("otherid",deviceIDTools.getDeviceUuid());
        params.addParameter("nickname","游客");
        params.addParameter("difference","游客");
        params.addParameter("device","Android");
        params.addParameter("avatar",null);
        params.addParameter("sex", 1);
        x.http().post(params,new TTPostCommonCallback(this) {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject registerInfo = new JSONObject(result);
                    // The JSON "status" field, not the HTTP result, decides which branch runs.
                    int status = registerInfo.getInt("status");
                    if(status == 200){

                        JSONObject data = registerInfo.getJSONObject("data");
                        String token = data.getString("token");
                        // loginUser is itself a JSON string, which fastjson parses into TTUserInfo
                        // below; the token is kept as a plain string.
                        String loginUser = data.getString("loginUser");

                        // The old user and token are cleared before the new pair is stored, so
                        // nothing from a previous account remains.
                        TTCurrentUserManager.clearCurrentUserAndToken();
                        TTUserInfo userInfo = JSON.parseObject(loginUser,TTUserInfo.class);
                        TTCurrentUserManager.setCurrentUser(userInfo,token);
                        // finish() does not end this method, so the login type and the sign-in
                        // event below are still recorded.
                        if(getIntent().getBooleanExtra("FROMGUIDE",false)){
                            finish();
                        } else {
                            intent = new Intent(TTLoginorSignupActivity.this,TTMainActivity.class);
                            // The main-screen intent is not started here; it goes to the alarm
                            // helper along with the user id cast to int.
                            alarmTools.isExistAlarmData(TTLoginorSignupActivity.this,intent,(int)userInfo.getUid());
                        }
                        // A login type of 2 marks this visitor path.
                        TTSharedPreferencesUtil.setParam("LOGIN_TYPE", 2);
                        TTUmengTools.umengOnProfileSignIn("youke",String.valueOf(userInfo.getUid()));
                        noticeDialog.dismiss();
                    } else if(status == 10037){
                        dialogToast(TTLoginorSignupActivity.this, R.mipmap.reminder, "登录失败", "账号被冻结或禁用");
                    } else {
                        TTUrlConstants.netWorkStatus(status,TTLoginorSignupActivity.this,mGlobalCache,alarmTools);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    //重写返回键点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back has three outcomes. When not launched from the guide, two presses within 2000 ms
        // finish this activity. From the guide with a "from" extra, the second press clears all
        // activities. From the guide without one, the activity closes at once and slides out
        // downward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!getIntent().getBooleanExtra("FROMGUIDE", false)) {
                // Example: a press at t=5000 with mExitTime 0 gives 5000 > 2000, so the hint shows
                // and mExitTime becomes 5000. A press at 6500 gives 1500 and finishes the
                // activity, while one at 7500 gives 2500 and shows the hint again.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    showToastMsgShort("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            } else {
                if (from != null) {
                    if ((System.currentTimeMillis() - mExitTime) > 2000) {
                        showToastMsgShort("再按一次退出程序");
                        mExitTime = System.currentTimeMillis();
                    } else {
                        TTActivityManager.getInstance().popAllActivity();
                    }
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_bottom);
                }

            }
        }
        // Back is handled here; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
