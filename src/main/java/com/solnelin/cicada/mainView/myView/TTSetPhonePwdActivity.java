/*
 * Hosts one TTChangePhoneFragment that serves three modes: changing the phone number, changing the
 * password and the forgotten-password flow, chosen by the string extra "swichfragment". onCreate
 * reads the current user and that extra, and initView then sets up the title bar and commits the
 * fragment with a mode argument. Back presses, from the system button or the title bar's left
 * icon, go first to the fragment registered through setSelectedFragment, then to the fragment back
 * stack, then to the default behaviour.
 */
package com.solnelin.cicada.mainView.myView;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnelin.cicada.R;
import com.solnelin.cicada.application.TTBackHandledInterface;
import com.solnelin.cicada.base.TTBackHandledFragment;
import com.solnelin.cicada.base.TTBaseFragmentActivity;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.view.TTTitleBar;

public class TTSetPhonePwdActivity extends TTBaseFragmentActivity implements TTBackHandledInterface {

  @BindView(R.id.setphonepwdactivity_titlebar)
  TTTitleBar setphonepwdactivityTitlebar;
  @BindView(R.id.setphonepwdactivity_container)
  FrameLayout setphonepwdactivityContainer;

  /**
   * Gets the first say on back presses; while it is null, back goes straight to back-stack
   * handling.
   */
  private TTBackHandledFragment mBackHandedFragment;

  private TTUserInfo userInfo;

  /**
   * Mode codes used both as the "swichfragment" extra and as the fragment's TYPE argument;
   * swichFragment has no branch for BIND_PHONE, so that value commits no fragment.
   */
  public static final String CHANGE_PHONE = "1";
  public static final String BIND_PHONE = "2";
  public static final String CHANGE_PWD = "3";
  public static final String FORGET_NOPWD = "4";
  public static final String TYPE = "TYPE";
  private TTChangePhoneFragment changePhoneFragment;
  private String swich;

  private static final String TAG = "TTSetPhonePwdActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ttset_phone_pwd);
    ButterKnife.bind(this);
    initData();
    initView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    TTUmengTools.umengSessionOnResume(this, TTSetPhonePwdActivity.class.getSimpleName());
  }

  @Override
  protected void onPause() {
    super.onPause();
    TTUmengTools.umengSessionOnPause(this, TTSetPhonePwdActivity.class.getSimpleName());
  }

  @Override
  protected void titleBarRightAction() {

  }

  private void initData() {
    userInfo = TTCurrentUserManager.getCurrentUser();
    // swichFragment switches on this value, and a switch on a null String throws
    // NullPointerException, so callers must always supply the extra.
    swich = getIntent().getStringExtra("swichfragment");
  }

  private void initView() {
    setphonepwdactivityTitlebar.setImmersive(true);
    setphonepwdactivityTitlebar.setLeftImageResource(R.mipmap.icbigbacknor);
    setphonepwdactivityTitlebar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same rule as onBackPressed, except that on an empty stack it calls onBackPressed, which
        // asks the fragment once more before the default runs.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
          if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            onBackPressed();
          } else {
            getSupportFragmentManager().popBackStack();
          }
        }
      }
    });
    setphonepwdactivityTitlebar.setTitleColor(Color.WHITE);
    // A single instance gets its arguments from swichFragment before its one commit; setArguments
    // must run before the fragment is added.
    changePhoneFragment = new TTChangePhoneFragment();
    swichFragment(swich);
  }

  private void swichFragment(String type) {
    switch (type) {
      case CHANGE_PHONE:
        setphonepwdactivityTitlebar.setTitle("修改手机号");
        Bundle bundleChangePhone = new Bundle();
        // CHANGE_PHONE and CHANGE_PWD read the user's phone, so they need a logged-in user from
        // initData. For example, swich "3" sets the title 更改密码 and the arguments currentphone plus
        // TYPE "3".
        bundleChangePhone.putString("currentphone", userInfo.getPhone());
        bundleChangePhone.putString(TYPE, CHANGE_PHONE);
        changePhoneFragment.setArguments(bundleChangePhone);
        FragmentManager managerChangePhone = getSupportFragmentManager();
        FragmentTransaction transactionChangePhone = managerChangePhone.beginTransaction();
        transactionChangePhone.replace(R.id.setphonepwdactivity_container, changePhoneFragment);
        // The first fragment also goes on the back stack, so the count is 1 after this commit. Back
        // never pops it: the fragment's own onBackPressed finishes the activity first.
        transactionChangePhone.addToBackStack("tag");
        transactionChangePhone.commit();
        break;
      case CHANGE_PWD:
        setphonepwdactivityTitlebar.setTitle("更改密码");
        Bundle bundleChangePwd = new Bundle();
        bundleChangePwd.putString("currentphone", userInfo.getPhone());
        bundleChangePwd.putString(TYPE, CHANGE_PWD);
        changePhoneFragment.setArguments(bundleChangePwd);
        FragmentManager managerChangePwd = getSupportFragmentManager();
        FragmentTransaction transactionChangePwd = managerChangePwd.beginTransaction();
        transactionChangePwd.replace(R.id.setphonepwdactivity_container, changePhoneFragment);
        transactionChangePwd.addToBackStack("tag");
        transactionChangePwd.commit();
        break;
      case FORGET_NOPWD:
        setphonepwdactivityTitlebar.setTitle("更改密码");
        Bundle bundleForgotPwd = new Bundle();
        // The forgotten-password branch passes only the mode and never reads userInfo, so it also
        // works with no current user.
        bundleForgotPwd.putString(TYPE, FORGET_NOPWD);
        changePhoneFragment.setArguments(bundleForgotPwd);
        FragmentManager managerForgotPwd = getSupportFragmentManager();
        FragmentTransaction transactionForgotPwd = managerForgotPwd.beginTransaction();
        transactionForgotPwd.replace(R.id.setphonepwdactivity_container, changePhoneFragment);
        transactionForgotPwd.addToBackStack("tag");
        transactionForgotPwd.commit();
        break;
    }
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);
  }

  @Override
  public void onBackPressed() {
    // The fragment consumes the press by returning true. Otherwise one stack entry is popped, and
    // only an empty stack falls through to the default handling.
    if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
      if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
        super.onBackPressed();
      } else {
        getSupportFragmentManager().popBackStack();
      }
    }
  }

  @Override
  public void setSelectedFragment(TTBackHandledFragment selectedFragment) {
    // Called through TTBackHandledInterface; the last fragment to register receives the next back
    // press.
    this.mBackHandedFragment = selectedFragment;
  }
}
