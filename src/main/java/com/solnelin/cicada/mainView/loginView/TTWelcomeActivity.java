/*
 * Splash screen that waits two seconds and then routes the user: to the main screen when a current
 * user is stored, to the guide on first launch, and otherwise to the login-or-sign-up choice.
 * initData reads the saved flags and builds the alarm helper before initView schedules the delayed
 * routing. autoLogin prepares the main-screen intent and hands it, with the user id, to
 * TTAlarmTools instead of starting it here.
 */
package com.solnelin.cicada.mainView.loginView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;

/**
 * 欢迎页面（闪屏）
 */
public class TTWelcomeActivity extends TTBaseActivity {
    private static final String TAG = "TTWelcomeActivity";
    //应用程序第一次启动时，该参数获取本地布尔值为false
    private boolean isFirstIn;
    private boolean isAutoLogin = false;
    private Intent intent;
    private TTAlarmTools alarmTools;

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_ttsplash);
        initData();
        initView();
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

    /**
     * init data and other setting
     */
    private void initData() {
        //取得是否是第一次登陆app值，默认是false
        isFirstIn = (boolean) TTSharedPreferencesUtil.getParam("ISFIRSTIN", false);
        isAutoLogin = (boolean) TTSharedPreferencesUtil.getParam("isAutoLogin", false);
        alarmTools = new TTAlarmTools(this, mGlobalCache);
    }

    /**
     * init views
     */
    private void initView() {
        new Handler().postDelayed(new Runnable() {//设置延时执行时间
            @Override
            public void run() {
                // A stored current user takes priority over the first-launch flag.
                if (TTCurrentUserManager.getCurrentUser() != null) {
                    autoLogin();
                } else if (!isFirstIn) {//第一次，进入引导页
                    intent = new Intent(TTWelcomeActivity.this, TTGuideActivity.class);
                    startActivity(intent);
                    TTSharedPreferencesUtil.setParam("ISFIRSTIN", true);
                } else {//不是第一次，进入登录页
                    intent = new Intent(TTWelcomeActivity.this, TTLoginorSignupActivity.class);
                    startActivity(intent);
                    TTWelcomeActivity.this.overridePendingTransition(0, 0);
                }
            }
        }, 2000);
    }

    private void autoLogin() {
        intent = new Intent(TTWelcomeActivity.this, TTMainActivity.class);
        // The launch bundle is forwarded only when the incoming intent carries one.
        if (getIntent().getBundleExtra("launchBundle") != null) {
            intent.putExtra("launchBundle", getIntent().getBundleExtra("launchBundle"));
        }
        getUserInfo(this);
        // getCurrentUser is non-null here because autoLogin runs only after that check; the uid is
        // narrowed to int for isExistAlarmData.
        int uid = (int) TTCurrentUserManager.getCurrentUser().getUid();
        alarmTools.isExistAlarmData(this, intent, uid);
    }
}
