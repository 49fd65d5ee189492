/*
 * Collects a new password twice, checks it, and submits it in one of two ways: as a fresh
 * registration, or as a phone binding for a user who is already signed in. The choice depends on
 * whether the launching intent carries a "swichfragment" extra. The phone number arrives as the
 * "phone" extra and is sent by both requests. Two text watchers keep the next button's look in
 * step with whether both fields hold text, and they hide the notice label on any edit. onClick
 * validates and then branches, and every failed check and some server statuses write into that one
 * label through showNoticeTv.
 */
package com.solnelin.cicada.mainView.loginView;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.solnelin.cicada.utils.TTStringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTSignUpInputPwdActivity extends TTBaseActivity implements View.OnClickListener {

    private static final String TAG = "TTSignUpInputPwd";

    private EditText etFirstPwd;
    private EditText etSecondPwd;

    /**
     * True means the field currently masks its text; each eye-icon tap calls showPwd or hidePwd
     * and then flips the flag, so it must stay in step with the field's input type.
     */
    private boolean firstPwdHide = true;
    private boolean secondPwdHide = true;

    private ImageView firstHideImg;
    private ImageView secondeHideImg;

    private Button btnNext;

    /**
     * Trimmed contents of the two fields, refreshed on every next-button tap before validation
     * runs.
     */
    private String pwdFirstString;
    private String pwdSecondString;

    private String phone;

    private Intent intent;
    private TTAlarmTools alarmTools;
    /**
     * Reused buffer that receives the root layout's on-screen bounds once the layout exists, then
     * is handed to TTTools.showInputManager.
     */
    private Rect layoutRect=new Rect();
    @BindView(R.id.signup2_inputpwd_notice_tv)
    TextView signup2InputpwdNoticeTv;
    @BindView(R.id.signup2pwd_layout)
    RelativeLayout signup2pwdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttsign_uppwd);
        // Binding has to happen after setContentView and before initView, because the watchers and
        // the posted Runnable use the two injected views.
        ButterKnife.bind(this);

        initTitleBar(R.id.signup2pwd_titelbar, "注册", "");

        // initData runs before initView so alarmTools and phone exist before any click can start a
        // request.
        initData();
        initView();
    }

    @Override
    protected void titleBarRightAction() {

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

    private void initData() {
        alarmTools = new TTAlarmTools(TTSignUpInputPwdActivity.this,mGlobalCache);
        // Null when the launcher passed no "phone" extra; the value is sent as-is by both Register
        // and boundPhone.
        this.phone = getIntent().getStringExtra("phone");
    }

    private void initView() {

        etFirstPwd = (EditText) findViewById(R.id.signup2_inputpwdfirst_et);
        etSecondPwd = (EditText) findViewById(R.id.signup2_inputpwdsecond_et);

        firstHideImg = (ImageView) findViewById(R.id.signup2_btn_hidefirst);
        secondeHideImg = (ImageView) findViewById(R.id.signup2_btn_hidesecond);

        btnNext = (Button) findViewById(R.id.signup2_btn);
        btnNext.setOnClickListener(this);
        firstHideImg.setOnClickListener(this);
        secondeHideImg.setOnClickListener(this);

        etFirstPwd.setFocusableInTouchMode(true);
        etFirstPwd.setFocusable(true);


        etFirstPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier error notice.
                signup2InputpwdNoticeTv.setVisibility(View.GONE);
                // Only the button's background changes and it stays clickable either way, so
                // onClick must still validate. Example: first field "abc" with an empty second
                // field gives the no-input background.
                if (etSecondPwd.getText().toString().length() == 0 || s.length() == 0) {

                    btnNext.setBackgroundResource(R.drawable.invationcode_btn_noinput);

                } else {
                    btnNext.setBackgroundResource(R.drawable.myfragment_login_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        etSecondPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                signup2InputpwdNoticeTv.setVisibility(View.GONE);
                if (etFirstPwd.getText().toString().length() == 0 || s.length() == 0) {

                    btnNext.setBackgroundResource(R.drawable.invationcode_btn_noinput);

                } else {
                    btnNext.setBackgroundResource(R.drawable.myfragment_login_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        // post defers the work until after the first layout pass, when getGlobalVisibleRect can
        // report real bounds for the layout.
        signup2pwdLayout.post(new Runnable() {
            @Override
            public void run() {
                signup2pwdLayout.getGlobalVisibleRect(layoutRect);
                TTTools.showInputManager(signup2pwdLayout,etFirstPwd,layoutRect,TTSignUpInputPwdActivity.this);
            }
        });
        pwdFirstString = etFirstPwd.getText().toString().trim();
        pwdSecondString = etSecondPwd.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.signup2_btn_hidefirst:

                if (firstPwdHide) {
                    showPwd(etFirstPwd, firstHideImg);
                    firstPwdHide = false;
                } else {
                    hidePwd(etFirstPwd, firstHideImg);
                    firstPwdHide = true;
                }
                break;


            case R.id.signup2_btn_hidesecond:

                if (secondPwdHide) {
                    showPwd(etSecondPwd, secondeHideImg);
                    secondPwdHide = false;
                } else {
                    hidePwd(etSecondPwd, secondeHideImg);
                    secondPwdHide = true;
                }
                break;


            case R.id.signup2_btn:

                pwdFirstString = etFirstPwd.getText().toString().trim();
                pwdSecondString = etSecondPwd.getText().toString().trim();
                // swichFrom only picks the branch; any non-null "swichfragment" extra selects
                // binding instead of registration.
                String swichFrom = null;

                if (getIntent().getStringExtra("swichfragment") != null) {
                    swichFrom = getIntent().getStringExtra("swichfragment");
                } else {
                    swichFrom = null;
                }

                // Checks run in order and stop at the first failure: availability, then
                // TTStringUtil.checkPwd, then equality. The second field is never validated alone;
                // it only has to equal a first entry that already passed.
                if (!TTTools.isAvailablePassword(pwdFirstString)) {
                    showNoticeTv("密码为空或者不是6-22位");
                    break;
                }

                if (!TTStringUtil.checkPwd(pwdFirstString)) {
                    showNoticeTv("密码长度为6-22位，且只能包含字母、数字、下划线");
                    break;
                }

                // Both sides were trimmed, so "abc123 " and "abc123" count as equal.
                if (pwdSecondString.equals(pwdFirstString)) {

                    if (swichFrom != null) {
                        boundPhone(phone,pwdSecondString);
                        break;
                    } else {
                        Register(pwdSecondString);
                        break;
                    }

                } else {
                    showNoticeTv("两次密码输入不一致");
                    break;
                }

            default:
                break;

        }
    }

    //密码显示
    private void showPwd(EditText etPwd, ImageView imgHide) {

        // After the type change the selection is put back at the end of the text, so the cursor
        // sits after the last character; focusability is set again alongside.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);

        Editable etableUnHide = etPwd.getText();
        android.text.Selection.setSelection(etableUnHide, etableUnHide.length());
        imgHide.setImageResource(R.mipmap.eye_unhide);
    }

    //密码隐藏
    private void hidePwd(EditText etPwd, ImageView imgHide) {

        // Same steps as showPwd, but with the masked variation and the closed-eye icon.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);

        Editable etableHide = etPwd.getText();
        android.text.Selection.setSelection(etableHide, etableHide.length());
        imgHide.setImageResource(R.mipmap.eye_hide);

    }

    //注册提交
    private void Register(String pwd) {

        // The password goes out as TTTools.MD5 of the trimmed text, the same form boundPhone
        // sends.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learnapp.example/cicadaApi/user/register");
        params.addParameter("password", TTTools.MD5(pwd));
        params.addParameter("phone", phone);
        params.addParameter("device", "Android");

        x.http().post(params, new TTPostCommonCallback(this) {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // Only 200 counts as success; 10012 gets its own notice in the label, and
                    // every other status goes to TTUrlConstants.netWorkStatus.
                    if (status == 200) {
                        // 清除当前用户信息
                        TTCurrentUserManager.clearCurrentUserAndToken();

                        // The old user and token were cleared first, so none of the previous
                        // session survives; loginUser is a JSON string that fastjson parses into
                        // TTUserInfo.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String token = data.getString("token");
                        String user = data.getString("loginUser");
                        TTUserInfo userInfo = JSON.parseObject(user, TTUserInfo.class);
                        //设置用户信息
                        TTCurrentUserManager.setCurrentUser(userInfo, token);

                        //记录此次登录的方式为手机注册登陆
                        TTSharedPreferencesUtil.setParam("LOGIN_TYPE", 3);

                        // The main-screen intent is stored in the field and passed with the new
                        // uid to alarmTools.isExistAlarmData; this method does not start it
                        // directly.
                        intent = new Intent(TTSignUpInputPwdActivity.this, TTMainActivity.class);
                        alarmTools.isExistAlarmData(TTSignUpInputPwdActivity.this,intent, (int) userInfo.getUid());
                        dialogToast(TTSignUpInputPwdActivity.this,R.mipmap.positive,"注册成功","快去学习吧！");
                        TTUmengTools.umengOnProfileSignIn(String.valueOf(userInfo.getUid()));

                    } else if (status == 10012) {
                        showNoticeTv("此电话号已被注册");
                    }else {
                        TTUrlConstants.netWorkStatus(status,TTSignUpInputPwdActivity.this,mGlobalCache,alarmTools);
                    }

                } catch (JSONException e) {
                    // A malformed body or a missing key ends here and is only printed, so the user
                    // sees no notice.
                    e.printStackTrace();
                }
            }
        });

    }



    private void boundPhone(String phone,String pwd){


        RequestParams params = TTUrlConstants.getRequestParams("https://api.learnapp.example/cicadaApi/v2/user/boundphone");
        params.addParameter("phone",phone);
        // Binding sends the token held in mGlobalCache, so it needs a signed-in session; the phone
        // is the one taken from the intent.
        params.addParameter("token",mGlobalCache.getCache("token"));
        params.addParameter("password",TTTools.MD5(pwd));

        x.http().post(params, new TTPostCommonCallback(TTSignUpInputPwdActivity.this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int status=jsonObject.getInt("status");

                    if(status==200){
                        dialogToast(TTSignUpInputPwdActivity.this,R.mipmap.positive,"提示","绑定手机号成功");
                        TTBaseActivity.getUserInfo(TTSignUpInputPwdActivity.this);
                        // On success this screen finishes and the earlier phone and verify screens
                        // are closed through TTActivityManager, so the whole sign-up chain is left
                        // at once.
                        finish();
                        TTActivityManager.getInstance().closeActivity(TTSignUpInputPhoneActivity.class);
                        TTActivityManager.getInstance().closeActivity(TTSignUpInputVerifyActivity.class);
                    }else if(status==10075){
                        showNoticeTv("手机号已被注册");
                    }else{
                        TTUrlConstants.netWorkStatus(status,TTSignUpInputPwdActivity.this,mGlobalCache,alarmTools);
                    }

                } catch (Exception e) {
                    // This catches every Exception, wider than Register's JSONException, and only
                    // prints it.
                    e.printStackTrace();
                }
            }

        });


    }

    /**
     * The only place an error is shown; the text watchers hide it again on the next edit.
     */
    private void showNoticeTv(String notice) {
        signup2InputpwdNoticeTv.setVisibility(View.VISIBLE);
        signup2InputpwdNoticeTv.setText(notice);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*获取InputMethodManager，隐藏软键盘*/
        boolean collapsed;
        // Touches that reach the activity close the keyboard when some view has focus, returning
        // whether hiding succeeded; otherwise the default handling decides the result.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            collapsed = manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            collapsed = super.onTouchEvent(event);
        }
        return collapsed;
    }
}
