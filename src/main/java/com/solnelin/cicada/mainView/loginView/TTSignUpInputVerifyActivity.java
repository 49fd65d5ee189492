/*
 * Second step of sign-up: takes the phone number from the launching Intent, asks the server at
 * once to send a verification code to it, and lets the user type the code and submit it for
 * checking. onCreate binds the annotated views, then initData prints the masked number, builds the
 * countdown and fires the first code request, and then initView looks up the input and buttons.
 * The TimeCount countdown starts only when a send succeeds; it keeps the resend button disabled
 * for about 60 seconds and re-enables it when it finishes. A passed check opens
 * TTSignUpInputPwdActivity with the phone number and any "swichfragment" extra this screen
 * received.
 */
package com.solnelin.cicada.mainView.loginView;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.view.TTTitleBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTSignUpInputVerifyActivity extends TTBaseActivity implements View.OnClickListener {

    /**
     * Passed as the page name to the session-tracking calls in onResume and onPause.
     */
    private static final String TAG = "TTSignUpInputVerifyActi";
    @BindView(R.id.signup3_prompt_tv)
    TextView signup3PromptTv;
    @BindView(R.id.signup3_notice_tv)
    TextView signup3NoticeTv;
    /**
     * Looked up with findViewById in initView rather than bound by annotation, so it stays null
     * until initView has run.
     */
    private EditText etCode;
    //下一步btn
    private Button btnNext;
    //获取验证码btn
    private Button btnGetCode;
    /**
     * Refreshed from the input, trimmed, each time the next button is clicked, just before
     * validation.
     */
    private String codeInput;
    private String phone;
    private Intent intent;
    /**
     * Created in initData; onPause and onDestroy call into it, so initData must have run before
     * either callback.
     */
    private TimeCount mTimeCount;
    @BindView(R.id.signup3_titelbar)
    TTTitleBar signup3Titelbar;
    @BindView(R.id.signup3_layout)
    RelativeLayout signup3Layout;
    /**
     * Reused buffer that receives the root layout's visible screen bounds before they are handed
     * to TTTools.showInputManager.
     */
    private Rect layoutRect = new Rect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ttsign_upcode);
        // Must come before initData, which writes into signup3PromptTv; that field is null until
        // this bind fills it.
        ButterKnife.bind(this);
        initTitleBar(R.id.signup3_titelbar, "注册", "");
        initData();
        initView();
        showEdittext();
    }

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        TTUmengTools.umengSessionOnResume(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calling onFinish directly restores the resend button's enabled look and text whenever
        // the page leaves the foreground.
        mTimeCount.onFinish();
        TTUmengTools.umengSessionOnPause(this, TAG);
    }

    /**
     * init data and request the verification code
     */
    private void initData() {
        // The prompt shows this number only after TTTools.hidePhoneNumber has masked it.
        phone = getIntent().getStringExtra("phone");
        signup3PromptTv.setText("已向手机号" + TTTools.hidePhoneNumber(phone) + "发送验证码");
        // 60000 ms in total, with a tick every 1000 ms, gives the 60-second resend lock shown on
        // the button.
        mTimeCount = new TimeCount(60000, 1000);
        // Template 1 is used both for this first request and for the resend button.
        onGetCode(phone, 1, signup3NoticeTv);
    }

    /**
     * init views
     */
    private void initView() {
        etCode = (EditText) findViewById(R.id.signup3_et_inputcode);
        etCode.setFocusable(true);
        etCode.setFocusableInTouchMode(true);
        btnNext = (Button) findViewById(R.id.signup3_btn);
        btnGetCode = (Button) findViewById(R.id.signup3_btn_getcode);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void showEdittext() {
        codeInput = etCode.getText().toString().trim();
        etCode.addTextChangedListener(new TextWatcher() {
            //监听文本输入变化，切换“下一步”按钮背景
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the notice line, so an error message disappears as soon as the
                // user types again.
                signup3NoticeTv.setVisibility(View.GONE);
                // Only emptiness decides the button background here; the length and format of the
                // code are checked on click.
                if (s.length() != 0) {
                    btnNext.setBackgroundResource(R.drawable.myfragment_login_btn);
                } else {
                    btnNext.setBackgroundResource(R.drawable.invationcode_btn_noinput);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Posting defers the measurement until after layout; measured earlier,
        // getGlobalVisibleRect would not yet have real bounds.
        signup3Layout.post(new Runnable() {
            @Override
            public void run() {
                signup3Layout.getGlobalVisibleRect(layoutRect);
                TTTools.showInputManager(signup3Layout, etCode, layoutRect, TTSignUpInputVerifyActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup3_btn_getcode:
                // Resend only when a number was received; repeat taps during the countdown are
                // blocked because onTick disables the button.
                if (phone != null) {
                    onGetCode(phone, 1, signup3NoticeTv);
                }
                break;
            case R.id.signup3_btn:
                codeInput = etCode.getText().toString().trim();
                // When TTTools.isAvailableCode rejects the input, nothing is sent and the notice
                // asks for a 5-digit numeric code.
                if (TTTools.isAvailableCode(codeInput)) {
                    textCode(phone, etCode.getText().toString().trim());
                } else {
                    signup3NoticeTv.setVisibility(View.VISIBLE);
                    signup3NoticeTv.setText("请输入5位数字验证码");
                    etCode.setFocusable(true);
                    etCode.setFocusableInTouchMode(true);
                    break;
                }
                break;
        }

    }

    /**
     * get code
     *
     * @param mPhone        移动电话
     * @param template      短信模板
     * @param showNoticeTv  显示提示信息的控件
     */
    private void onGetCode(String mPhone, int template, final TextView showNoticeTv) {
        // Phone and template are sent as POST parameters; the integer "status" field of the JSON
        // reply decides the outcome.
        final RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/user/obtainCode");
        params.addParameter("phoneNo", mPhone);
        params.addParameter("template", template);
        x.http().post(params, new TTPostCommonCallback(this) {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonresult = new JSONObject(result);
                    int status = jsonresult.getInt("status");
                    if (status == 200) {
                        // The countdown starts only on status 200, so after a failed send the
                        // resend button stays usable.
                        mTimeCount.start();
                        dialogToast(TTSignUpInputVerifyActivity.this, R.mipmap.positive, "发送成功", "验证码发送成功");
                    } else if (status == 10021) {
                        showNoticeTv.setVisibility(View.VISIBLE);
                        showNoticeTv.setText("获取验证码频率过快");
                    } else {
                        showNoticeTv.setVisibility(View.VISIBLE);
                        showNoticeTv.setText("获取验证码频率过快");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * contrast code which is input client and server
     *
     * @param phone 手机号
     * @param code  输入的验证码
     */
    private void textCode(final String phone, String code) {
        // Phone and code are carried both in the request path and as parameters.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/user/contrastcode/" + phone + "/" + code);
        params.addParameter("phoneNo", phone);
        params.addParameter("code", code);
        x.http().post(params, new TTPostCommonCallback(this) {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonresult = new JSONObject(result);
                    int status = jsonresult.getInt("status");
                    if (status == 200) {
                        intent = new Intent(TTSignUpInputVerifyActivity.this, TTSignUpInputPwdActivity.class);
                        // The "swichfragment" extra is copied only when present, so the password
                        // screen gets exactly what this screen received.
                        String fragement = null;
                        if (getIntent().getStringExtra("swichfragment") != null) {
                            fragement = getIntent().getStringExtra("swichfragment");
                        }
                        if (fragement != null) {
                            intent.putExtra("swichfragment", fragement);
                        }
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    } else if (status == 10025) {
                        signup3NoticeTv.setVisibility(View.VISIBLE);
                        signup3NoticeTv.setText("验证码过期");
                    } else if (status == 10024) {
                        signup3NoticeTv.setVisibility(View.VISIBLE);
                        signup3NoticeTv.setText("验证码错误");
                    } else {
                        signup3NoticeTv.setVisibility(View.VISIBLE);
                        signup3NoticeTv.setText("网络请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks; onFinish then restores the button to its idle state.
        mTimeCount.cancel();
        mTimeCount.onFinish();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("验证码");
            btnGetCode.setTextColor(getResources().getColor(R.color.white));
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.myfragment_login_btn));
            btnGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-applies the disabled grey look, so the button stays locked however it
            // was reset in between.
            btnGetCode.setEnabled(false);
            btnGetCode.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            btnGetCode.setTextColor(getResources().getColor(R.color.coolGrey));
            // Rounds the remaining time to the nearest second: 59 600 ms gives 59 plus 1 = 60 and
            // 59 400 ms gives 59, so the first label reads 60 even though that tick fires a few
            // milliseconds late.
            long userSecond = millisUntilFinished / 1000;
            if (millisUntilFinished % 1000 > 500) {
                userSecond += 1;
            }
            btnGetCode.setText(String.valueOf(userSecond) + "后重发");
        }
    }
}
