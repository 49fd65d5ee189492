/*
 * Shows and edits the signed-in user's account: phone, password, WeChat binding, and sign-in or
 * sign-out. onResume calls initData each time, so the labels and the button follow the current
 * user after returning from other screens. initData also sets phone and pwd, whose "未设置" text
 * later decides where row taps go. WeChat binding runs in three steps: a tap asks UMShareAPI for
 * WeChat platform info, umAuthListener stores openid, nickname and avatar, and authWechat posts
 * them with the token.
 */
package com.solnelin.cicada.mainView.myView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginorSignupActivity;
import com.solnelin.cicada.mainView.loginView.TTSignUpInputPhoneActivity;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTAccountManagerActivity extends TTBaseActivity {

    private static final String TAG = "TTAccountManagerActivit";

    public static final int BONGDPHOHE = 1008;

    @BindView(R.id.accountactivity_weichat_binding)
    TextView accountactivityWeichatBinding;
    @BindView(R.id.accountactivity_phone_tv)
    TextView accountactivityPhoneTv;
    @BindView(R.id.accountactivity_pwd_tv)
    TextView accountactivityPwdTv;

    /**
     * These hold display text, not account data: either masked values or the exact text "未设置".
     * onClick compares them with that text, so both places must use the same string.
     */
    private String pwd;
    private String phone;

    private UMShareAPI umShareAPI;

    /**
     * Filled by umAuthListener.onComplete and read straight after by authWechat, so they always
     * hold the most recent authorization's values.
     */
    private String openid;
    private String nickname;
    private String avatar;

    @BindView(R.id.setactivity_out_tv)
    TextView setactivityOutTv;      //登出按钮

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttaccount_manager);
        ButterKnife.bind(this);

        initTitleBar(R.id.accountactivity_titlebar, "账号管理", "");
    }

    @Override
    protected void titleBarRightAction() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume rather than once in onCreate, so changes made on the
        // phone, password, sign-up or login screens show when the user comes back.
        initData();
        TTUmengTools.umengSessionOnResume(this, TAG);

    }

    private void initData() {
        // Fetched here and used later by onClick and onActivityResult; since onResume runs before
        // any tap, it is set by then.
        umShareAPI = UMShareAPI.get(this);

        // A missing user is treated like a user without a phone. phone and pwd are set together,
        // so a user without a phone shows "未设置" in both rows, and both rows then lead to sign-up.
        String mphone = TTCurrentUserManager.getCurrentUser() == null ? null : TTCurrentUserManager.getCurrentUser().getPhone();
        if (mphone != null) {
            phone = TTTools.hidePhoneNumber(TTCurrentUserManager.getCurrentUser().getPhone());
            pwd = "********";
        } else {
            phone = "未设置";
            pwd = "未设置";
        }

        // The bound look is only applied here and after a successful bind; the unbound look comes
        // from the layout.
        if (TTCurrentUserManager.getCurrentUser() != null && TTCurrentUserManager.getCurrentUser().getWxname() != null) {
            accountactivityWeichatBinding.setBackgroundResource(R.color.transparent_background);
            accountactivityWeichatBinding.setText("已绑定");
            accountactivityWeichatBinding.setTextColor(getResources().getColor(R.color.gunmetal40));
            accountactivityWeichatBinding.setEnabled(false);
        }

        // The same button serves sign-in and sign-out. Its text, "马上登录" or "退出登录", is what onClick
        // checks later to choose the action.
        if (TTCurrentUserManager.getCurrentUser() == null) {
            setactivityOutTv.setText("马上登录");
            setactivityOutTv.setTextColor(getResources().getColor(R.color.white));
            setactivityOutTv.setBackground(getResources().getDrawable(R.drawable.myfragment_login_btn));
        } else {
            setactivityOutTv.setText("退出登录");
            setactivityOutTv.setTextColor(getResources().getColor(R.color.grapefruit));
            setactivityOutTv.setBackground(getResources().getDrawable(R.drawable.radius_47_white));
        }

        accountactivityPhoneTv.setText(phone);
        accountactivityPwdTv.setText(pwd);
    }

    @OnClick({R.id.accountactivity_phone_layout, R.id.accountactivity_pwd_layout, R.id.accountactivity_weichat_binding, R.id.setactivity_out_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accountactivity_phone_layout:
                // Example: with no phone, phone is "未设置", so the tap opens
                // TTSignUpInputPhoneActivity with "swichfragment" set to "2". With a phone it
                // opens TTSetPhonePwdActivity with "1", while the password row uses "3".
                if (phone.equals("未设置")) {
                    intent = new Intent(this, TTSignUpInputPhoneActivity.class);
                    intent.putExtra("swichfragment", "2");
                } else {
                    intent = new Intent(this, TTSetPhonePwdActivity.class);
                    intent.putExtra("swichfragment", "1");
                }
                startActivity(intent);
                break;
            case R.id.accountactivity_pwd_layout:
                if (pwd.equals("未设置")) {
                    intent = new Intent(this, TTSignUpInputPhoneActivity.class);
                    intent.putExtra("swichfragment", "2");
                } else {
                    intent = new Intent(this, TTSetPhonePwdActivity.class);
                    intent.putExtra("swichfragment", "3");
                }
                startActivity(intent);
                break;
            case R.id.accountactivity_weichat_binding:
                // Authorization is only started when WeChat is installed; otherwise a failure
                // dialog is shown and no request is made.
                if (umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    umShareAPI.getPlatformInfo(TTAccountManagerActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    dialogToast(this, R.mipmap.positive, "绑定失败", "您还未安装微信");
                }
                break;
            case R.id.setactivity_out_tv:
                // Sign-out needs both a current user and the sign-out text on the button; in every
                // other case the tap opens TTLoginActivity.
                if (TTCurrentUserManager.getCurrentUser() != null && setactivityOutTv.getText().equals("退出登录")) {
                    intent = new Intent(this, TTLoginorSignupActivity.class);
                    // Local state is torn down before the next screen starts: the alarm is
                    // stopped, the cached "ALARM_MESSAGE" is removed, the user and token are
                    // cleared, and the analytics sign-off is reported. The login or sign-up screen
                    // then opens with no transition animation.
                    alarmTools.stopAlarm(this);
                    mGlobalCache.remove("ALARM_MESSAGE");
                    TTCurrentUserManager.clearCurrentUserAndToken();
                    TTUmengTools.umengSignOff();
                    intent.putExtra("from", "fromAccountManager");
                    intent.putExtra("FROMGUIDE", true);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    intent = new Intent(this, TTLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Receives the outcome of the WeChat platform-info request started in onClick; only onComplete
     * goes on to the server call.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Map.get returns null for a missing key, and such a null is passed on to authWechat
            // as is.
            openid = data.get("openid");
            nickname = data.get("screen_name");
            avatar = data.get("profile_image_url");

            authWechat();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dialogToast(TTAccountManagerActivity.this, R.mipmap.error, "绑定失败", "绑定失败，请检查网络");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dialogToast(TTAccountManagerActivity.this, R.mipmap.positive, "绑定取消", "您取消了绑定");
        }
    };

    /**
     * 微信绑定
     */
    private void authWechat() {
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning-app.example/cicadaApi/user/boundWx");
        // The session token comes from mGlobalCache, and the three WeChat values come from the
        // fields that umAuthListener just filled.
        params.addParameter("token", mGlobalCache.getCache("token"));
        params.addParameter("wxid", openid);
        params.addParameter("wxname", nickname);
        params.addParameter("avatar", avatar);

        x.http().post(params, new TTPostCommonCallback(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    // Status 200 applies the same bound look as initData, then refreshes user info
                    // through TTBaseActivity.getUserInfo. Status 10077 means this WeChat account
                    // is already bound to another phone, and 10078 means this account already has
                    // another WeChat. Any other status shows a generic failure, while a JSON error
                    // is only printed.
                    if (status == 200) {
                        dialogToast(TTAccountManagerActivity.this, R.mipmap.positive, "绑定成功", "绑定微信成功");
                        accountactivityWeichatBinding.setBackgroundResource(R.color.transparent_background);
                        accountactivityWeichatBinding.setText("已绑定");
                        accountactivityWeichatBinding.setTextColor(getResources().getColor(R.color.gunmetal40));
                        accountactivityWeichatBinding.setEnabled(false);

                        TTBaseActivity.getUserInfo(TTAccountManagerActivity.this);
                    } else if (status == 10077) {
                        dialogToast(TTAccountManagerActivity.this, R.mipmap.reminder, "绑定失败", "此微信号已绑定了别的手机号");
                    } else if (status == 10078) {
                        dialogToast(TTAccountManagerActivity.this, R.mipmap.positive, "绑定失败", "已经绑定了别的微信号");
                    } else {
                        dialogToast(TTAccountManagerActivity.this, R.mipmap.error, "绑定失败", "绑定微信失败，请检查网络");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 第三方登录回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, so it can finish the WeChat authorization
        // and call umAuthListener.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
