/*
 * Shows a settings screen whose one action label switches between login and logout according to
 * the current user. initView paints the label on create and again on every resume, so it reflects
 * a login made on another screen. Tapping the label either logs the user out or opens the login
 * screen. Tapping the account row opens account management or a login dialog.
 */
package com.solnelin.cicada.mainView.myView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginorSignupActivity;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;

public class TTSetActivity extends TTBaseActivity {
  private Intent intent;

  @BindView(R.id.setactivity_account_layout)
  RelativeLayout setactivityAccountLayout;
  @BindView(R.id.setactivity_out_tv)
  TextView setactivityOutTv;

  private TTAlarmTools alarmTools;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ttset);
    ButterKnife.bind(this);
    initView();
    initTitleBar(R.id.setactivity_titlebar, "设置", "");
    // Needed by onClick's logout path to stop the alarm, so it must exist before any click.
    alarmTools = new TTAlarmTools(this, mGlobalCache);
  }

  @Override
  protected void onResume() {
    super.onResume();
    initView();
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
    // A null current user means logged out and gets the tealishGreen 登录 label; otherwise the label
    // reads 退出 in grapefruit.
    if (TTCurrentUserManager.getCurrentUser() == null) {
      setactivityOutTv.setText("登录");
      setactivityOutTv.setTextColor(getResources().getColor(R.color.tealishGreen));
    } else {
      setactivityOutTv.setText("退出");
      setactivityOutTv.setTextColor(getResources().getColor(R.color.grapefruit));
    }
  }

  @OnClick({R.id.setactivity_out_tv, R.id.setactivity_account_layout})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.setactivity_out_tv:
        // Logout runs if a user is present or if the label still reads 退出 from the last initView,
        // so a session cleared elsewhere since resume still goes through the full logout.
        if (TTCurrentUserManager.getCurrentUser() != null || setactivityOutTv.getText().equals("退出")) {
          // The login-or-signup screen is started before the alarm, the ALARM_MESSAGE cache entry
          // and the user and token are cleared and before popAllActivity runs;
          // overridePendingTransition(0, 0) then turns off the switch animation.
          intent = new Intent(this, TTLoginorSignupActivity.class);
          this.startActivity(intent);
          alarmTools.stopAlarm(TTSetActivity.this);
          mGlobalCache.remove("ALARM_MESSAGE");
          TTCurrentUserManager.clearCurrentUserAndToken();//清除当前用户
          TTActivityManager.getInstance().popAllActivity();//销毁掉所有的activity
          TTUmengTools.umengSignOff();
          TTSetActivity.this.overridePendingTransition(0, 0);//过渡动画
        } else {
          intent = new Intent(this, TTLoginActivity.class);
          this.startActivity(intent);
        }
        break;
      case R.id.setactivity_account_layout:
        if (TTCurrentUserManager.getCurrentUser() == null) {
          showLoginDialog(this);
        } else {
          intent = new Intent(this, TTAccountManagerActivity.class);
          this.startActivity(intent);
        }
        break;
    }
  }

}
