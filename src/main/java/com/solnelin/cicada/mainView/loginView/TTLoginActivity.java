/*
 * Signs a user in either with phone number and password or through WeChat authorization, then
 * stores the returned user and token as the current user. All button clicks go through onClick.
 * The password path validates the input and posts it in onAccLogin. The WeChat path asks
 * UMShareAPI for platform info, and its listener fills the openid, nickname, avatar and gender
 * fields before authLogin posts them. Both success branches share the same finish-or-open-main
 * logic, chosen by the "from" extra.
 */
package com.solnelin.cicada.mainView.loginView;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.solnelin.cicada.mainView.myView.TTSetPhonePwdActivity;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.solnelin.cicada.utils.TTStringUtil;
import com.solnelin.cicada.view.TTTitleBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTLoginActivity extends TTBaseActivity implements View.OnClickListener {
    private static final String TAG = "TTLoginActivity";

    /**
     * Read once in initData from the launching intent; only the value "fromMyFragment" makes a
     * successful login close this screen and TTLoginorSignupActivity instead of preparing
     * TTMainActivity.
     */
    private String from;
    /**
     * Shared and overwritten by the sign-up link, the forgot-password link and both login success
     * branches.
     */
    private Intent intent;
    private TTTitleBar titleBar;
    private Button loginBtn;
    private EditText phoneEt;
    private EditText pwdEt;
    private TextView forgetPwd;
    private TextView weixinLogin;
    private UMShareAPI umShareAPI;
    private TTAlarmTools alarmTools;
    /**
     * Filled in the posted runnable with loginLayout's on-screen bounds and passed to
     * TTTools.showInputManager together with the phone field.
     */
    private Rect layoutRect = new Rect();

    /**
     * Assigned by TTLoginActivity_ViewBinding when ButterKnife.bind runs; these fields are
     * package-visible because that class writes them directly.
     */
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;
    @BindView(R.id.login_unhide_img)
    ImageView loginunHideImg;
    @BindView(R.id.login_notice_tv)
    TextView loginNoticeTv;

    /**
     * True while the password field masks its text; onClick flips it after each showPwd or hidePwd
     * call, so the field and the eye icon toggle together.
     */
    private boolean pwdHide = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttlogin);
        // Must run before initView, which registers a click listener on loginunHideImg and uses
        // loginLayout; before binding those fields are null.
        ButterKnife.bind(this);
        // Creates umShareAPI and alarmTools, which the click handler and the login callbacks use
        // later.
        initData();
        initTitleBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the pause call below so the analytics session for this screen is tagged with
        // TAG.
        TTUmengTools.umengSessionOnResume(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, TAG);
    }

    private void initData() {
        from = getIntent().getStringExtra("from");
        umShareAPI = UMShareAPI.get(this);
        alarmTools = new TTAlarmTools(this, mGlobalCache);
    }

    private void initTitleBar() {
        titleBar = (TTTitleBar) findViewById(R.id.login_titlebar);
        titleBar.setImmersive(true);
        titleBar.setTitle("登录");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftText("注册");
        // The left "register" text opens sign-up sliding in from the bottom; this screen is not
        // finished, so returning from sign-up lands here again.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(TTLoginActivity.this, TTSignUpInputPhoneActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.noanim);
            }
        });

        // The right "cancel" action finishes with the same animation pair that onBackPressed uses.
        titleBar.addAction(new TTTitleBar.TextAction("取消") {
            @Override
            public void performAction(View view) {
                finish();
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });
    }

    private void initView() {
        loginBtn = (Button) findViewById(R.id.login_btn);
        phoneEt = (EditText) findViewById(R.id.login_inputphoneet);
        forgetPwd = (TextView) findViewById(R.id.login_forgotpwd_tv);
        pwdEt = (EditText) findViewById(R.id.login_inputpwdet);
        weixinLogin = (TextView) findViewById(R.id.loginactivity_loginweixin_tv);

        weixinLogin.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
        loginunHideImg.setOnClickListener(this);

        // Both watchers keep the login button's background in step with the fields: the active
        // drawable only when both are non-empty. Only this phone watcher also hides the notice, so
        // an error stays visible while the password is edited.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginNoticeTv.setVisibility(View.GONE);
                // s is the new phone text and the password is read from its field; for example,
                // phone "1" with an empty password keeps the no-input drawable.
                if(pwdEt.getText().toString().length() != 0 && s.length() != 0)
                    loginBtn.setBackgroundResource(R.drawable.myfragment_login_btn);
                else
                    loginBtn.setBackgroundResource(R.drawable.invationcode_btn_noinput);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone watcher: s is the new password text and the phone is read
                // from its field.
                if(phoneEt.getText().toString().length() != 0 && s.length() != 0)
                    loginBtn.setBackgroundResource(R.drawable.myfragment_login_btn);
                else
                    loginBtn.setBackgroundResource(R.drawable.invationcode_btn_noinput);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Posted to the view's queue so the bounds are read after onCreate returns, once the
        // layout can have been measured and placed.
        loginLayout.post(new Runnable() {
            @Override
            public void run() {
                loginLayout.getGlobalVisibleRect(layoutRect);
                TTTools.showInputManager(loginLayout, phoneEt, layoutRect, TTLoginActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; the default branch ignores any other view that reaches this
        // listener.
        switch (v.getId()) {
            case R.id.login_unhide_img:
                if(pwdHide) {
                    showPwd(pwdEt, loginunHideImg);
                    pwdHide = false;
                }else {
                    hidePwd(pwdEt, loginunHideImg);
                    pwdHide = true;
                }

                break;
            case R.id.login_forgotpwd_tv:
                intent = new Intent(TTLoginActivity.this, TTSetPhonePwdActivity.class);
                // The extra is passed as the string "4" under the key "swichfragment", spelled as
                // it stands.
                intent.putExtra("swichfragment", "4");
                startActivity(intent);
                break;

            case R.id.loginactivity_loginweixin_tv:
                // Nothing is requested when the WeChat app is missing. login_type is set before
                // the request because authLogin later sends it as "difference".
                if (umShareAPI.isInstall(this ,SHARE_MEDIA.WEIXIN)) {
                    login_type = "WX";
                    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    noticeTvShow("您还未安装微信！");
                }
                break;

            case R.id.login_btn:
                // Checks run in order and stop at the first failure, each with its own notice:
                // empty phone, phone format, password length, then password characters. Only input
                // that passes all four reaches onAccLogin.
                String phone = phoneEt.getText().toString().trim();
                if (phone.isEmpty()) {
                    noticeTvShow("请输入手机号！");
                    return;
                }

                if (!TTStringUtil.checkPhone(phone)) {
                    noticeTvShow("手机号格式错误！");
                    return;
                }

                // Trimmed, so leading and trailing spaces are neither checked nor hashed.
                String pwd = pwdEt.getText().toString().trim();
                if (!TTTools.isAvailablePassword(pwd)) {
                    noticeTvShow("密码为空或者不是6-22位！");
                    return;
                }

                if (!TTStringUtil.checkPwd(pwd)) {
                    noticeTvShow("密码长度为6-22位，且只能包含字母、数字、下划线！");
                    return;
                }

                //账号密码登录
                onAccLogin(phone, pwd);
                break;

            default:
                break;
        }
    }

    /**
     * The notice stays shown until the phone watcher hides it on the next phone edit.
     */
    private void noticeTvShow(String notice) {
        loginNoticeTv.setVisibility(View.VISIBLE);
        loginNoticeTv.setText(notice);
    }

    /**
     * After changing the input type the cursor is placed at the end again, so typing continues
     * after the existing text.
     */
    private void showPwd(EditText etPwd, final ImageView imgHide) {
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        Editable etableUnHide = etPwd.getText();
        Selection.setSelection(etableUnHide, etableUnHide.length());
        imgHide.setImageResource(R.mipmap.eye_unhide);
    }

    private void hidePwd(EditText etPwd, final ImageView imgHide) {
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        Editable etableHide = etPwd.getText();
        Selection.setSelection(etableHide, etableHide.length());
        imgHide.setImageResource(R.mipmap.eye_hide);
    }

    /**
     * Empty override of the base class hook; the cancel action added in initTitleBar is attached
     * through addAction instead.
     */
    @Override
    protected void titleBarRightAction() {
    }

    /***账号密码登录***/
    private void onAccLogin(String phone, String pwd) {
        // The password is sent as the TTTools.MD5 result of the trimmed input, never as typed.
        RequestParams param = TTUrlConstants.getRequestParams("https://api.study.example/cicadaApi/user/login");
        param.addParameter("phone",phone);
        param.addParameter("password", TTTools.MD5(pwd));

        // noticeDialog comes from the base class; it is dismissed first thing in onSuccess.
        noticeDialog.show();
        x.http().post(param, new TTPostCommonCallback(this) {
            @Override
            public void onSuccess(String result) {
                noticeDialog.dismiss();
                try {
                    // Expects JSON with an int "status"; on 200, "data" holds "token" and a
                    // "userinfo" JSON string. A missing key or a parse error lands in the catch
                    // and shows the generic failure notice.
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        String token = data.getString("token");
                        String user = data.getString("userinfo");

                        // The previous user and token are cleared before the new pair is stored.
                        TTCurrentUserManager.clearCurrentUserAndToken();
                        TTUserInfo userInfo = JSON.parseObject(user, TTUserInfo.class);
                        TTCurrentUserManager.setCurrentUser(userInfo, token);

                        // from is null-checked first because the extra may be absent from the
                        // launching intent.
                        if (from != null && from.equals("fromMyFragment")) {
                            TTActivityManager.getInstance().closeActivity(TTLoginorSignupActivity.class);
                            finish();
                            overridePendingTransition(0, R.anim.slide_bottom_out);
                        } else {
                            intent = new Intent(TTLoginActivity.this, TTMainActivity.class);
                            intent.putExtra("from", true);
                            // The prepared main-activity intent and the uid, cast to int, are
                            // handed to alarmTools.isExistAlarmData; this method never calls
                            // startActivity with it.
                            alarmTools.isExistAlarmData(TTLoginActivity.this, intent, (int) userInfo.getUid());
                        }

                        dialogToast(TTLoginActivity.this, R.mipmap.positive, "登录成功","快去学习吧");

                        //1 微信登录  3 手机号登录
                        TTSharedPreferencesUtil.setParam("LOGIN_TYPE", 3);
                        TTUmengTools.umengOnProfileSignIn(String.valueOf(userInfo.getUid()));
                    } else if (status == 10033) {
                        noticeTvShow("密码不正确！");
                    } else if (status == 10034){
                        noticeTvShow("登陆超时！");
                    } else if (status == 10032){
                        noticeTvShow("账号不存在！");
                    } else if (status == 10037) {
                        noticeTvShow("账号被冻结或禁用！");
                    } else {
                        noticeTvShow("登录失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    noticeTvShow("登录失败！");
                }
            }
        });
    }

    /***授权登录操作***/
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            noticeDialog.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Stored in fields because authLogin reads them from there rather than taking
            // parameters, so they must be assigned before the call.
            openid = data.get("openid");
            nickname = data.get("name");
            avatar = data.get("iconurl");
            // gender becomes 1 only when the platform's "gender" value equals "男" exactly; any
            // other value gives 0.
            if (data.get("gender").equals("男")) {
                gender = 1;
            } else {
                gender = 0;
            }
            //授权成功后，保存信息给后台,返回的是一个包含用户信息的json
            authLogin();

            // Dismissed once authLogin has issued its post; authLogin's callback does not touch
            // the dialog.
            noticeDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            noticeDialog.dismiss();
            noticeTvShow("登录失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            noticeDialog.dismiss();
            noticeTvShow("登录取消！");
        }
    };

    /**
     * Filled by umAuthListener.onComplete, except login_type, which onClick sets just before
     * authorization starts.
     */
    private String openid;
    private String nickname;
    private String avatar;
    private int gender;
    private String login_type;
    /***
     * 微信授权信息传递给后台
     ***/
    private void authLogin() {
        RequestParams params = TTUrlConstants.getRequestParams("https://api.study.example/cicadaApi/user/otherlogin");
        params.addParameter("otherid", openid);
        params.addParameter("nickname", nickname);
        params.addParameter("difference", login_type);
        params.addParameter("device", "Android");
        params.addParameter("avatar", avatar);
        // sex is sent as the 0 or 1 chosen in onComplete.
        params.addParameter("sex", gender);

        x.http().post(params, new TTPostCommonCallback(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        String token = data.getString("token");
                        // Unlike the password login, the user JSON sits under "loginUser", and
                        // only status 10037 gets its own notice.
                        String user = data.getString("loginUser");

                        TTCurrentUserManager.clearCurrentUserAndToken();
                        TTUserInfo userInfo = JSON.parseObject(user, TTUserInfo.class);
                        TTCurrentUserManager.setCurrentUser(userInfo, token);

                        if (from != null && from.equals("fromMyFragment")) {
                            TTActivityManager.getInstance().closeActivity(TTLoginorSignupActivity.class);
                            finish();
                            overridePendingTransition(0, R.anim.slide_bottom_out);
                        } else {
                            intent = new Intent(TTLoginActivity.this, TTMainActivity.class);
                            intent.putExtra("from", true);
                            alarmTools.isExistAlarmData(TTLoginActivity.this, intent, (int) userInfo.getUid());
                        }

                        dialogToast(TTLoginActivity.this, R.mipmap.positive, "登录成功","快去学习吧");

                        //1 微信登录  3 手机号登录
                        TTSharedPreferencesUtil.setParam("LOGIN_TYPE", 1);
                        // The sign-in is reported with the provider string "WeiXin" in addition to
                        // the uid.
                        TTUmengTools.umengOnProfileSignIn("WeiXin", String.valueOf(userInfo.getUid()));
                    }else if(status == 10037){
                        noticeTvShow("账号被冻结或禁用！");
                    } else {
                        noticeTvShow("登录失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    noticeTvShow("登录失败！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can finish the authorization started in onClick and
        // call umAuthListener.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    //返回撤销
    @Override
    public void onBackPressed() {
        // Back behaves like the cancel action: super is not called, and the screen finishes with
        // the bottom slide-out.
        finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }
}
