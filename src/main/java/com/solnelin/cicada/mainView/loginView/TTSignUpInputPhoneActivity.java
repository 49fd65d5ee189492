/*
 * Collects a phone number for sign-up, or for binding a phone when launched with a "swichfragment"
 * extra. It checks the number locally, then with a server call, and opens the verification screen
 * when the server accepts it. onCreate binds views, reads the extra, styles the title bar and
 * wires the input, button and links, in that order, because the title bar and back handling read
 * swichFrom set by initData. The intent field is reused by the link handlers and the request
 * callback. Inline notices go through showNotiveTv and are cleared by any edit of the phone field,
 * while a layout listener lifts the form above the soft keyboard.
 */
package com.solnelin.cicada.mainView.loginView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.utils.TTDensityUtil;
import com.solnelin.cicada.utils.TTScreenUtils;
import com.solnelin.cicada.utils.TTStringUtil;
import com.solnelin.cicada.view.TTTitleBar;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTSignUpInputPhoneActivity extends TTBaseActivity implements View.OnClickListener {
    private static final String TAG = "TTSignUpInputPhone";
    private EditText etPhone;
    private Button btnNext;
    /**
     * Holds the "swichfragment" intent extra. Non-null selects binding mode, which changes the
     * title, drops the slide-out exit animation and is forwarded to the verification screen.
     */
    private String swichFrom;
    private String mPhone;
    private TextView usTv;
    private Intent intent;
    /**
     * Global visible bounds of signup1Layout, recorded after layout by posted runnables. The
     * keyboard listener measures from this untranslated position, so each translation it sets is
     * absolute rather than added to the last one.
     */
    private Rect layoutRect = new Rect();
    @BindView(R.id.signup1_titelbar)
    TTTitleBar signup1Titelbar;
    @BindView(R.id.signup1_notice_tv)
    TextView signup1NoticeTv;
    @BindView(R.id.signup1_layout)
    RelativeLayout signup1Layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttsign_upphone);
        ButterKnife.bind(this);
        // initData must run before initTitleBar, which picks the title from swichFrom.
        initData();
        initTitleBar();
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

    private void initData() {
        swichFrom = getIntent().getStringExtra("swichfragment");
    }

    private void initTitleBar() {
        signup1Titelbar.setImmersive(true);
        signup1Titelbar.setTitle(swichFrom != null ? "绑定手机号" : "注册");
        signup1Titelbar.setTitleColor(getResources().getColor(R.color.white));
        signup1Titelbar.setLeftImageResource(R.mipmap.icbigbacknor);
        signup1Titelbar.setActionTextColor(getResources().getColor(R.color.white));
        signup1Titelbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches finish; only sign-up mode adds the slide-to-bottom exit animation,
                // the same as onBackPressed.
                if (swichFrom != null) {
                    finish();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_bottom_out);
                }
            }
        });
    }

    @Override
    protected void titleBarRightAction() {
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.signup1_inputphoneet);
        btnNext = (Button) findViewById(R.id.signup1_btn);
        usTv = (TextView) findViewById(R.id.signup1_us_tv);
        SpannableString spanableInfo = new SpannableString("注册即代表同意我们的服务条款和隐私政策");
        // Offsets index the 19-character notice: 10–14 covers the four characters naming the
        // service terms and 15–19 the four naming the privacy policy, leaving index 14 unlinked.
        spanableInfo.setSpan(new Clickable(termsClickListener), 10, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new Clickable1(privacyClickListener), 15, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置部分文字点击事件
        usTv.setText(spanableInfo);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        usTv.setMovementMethod(LinkMovementMethod.getInstance());
        btnNext.setOnClickListener(this);
        // The field's clicks reach onClick but match no case there, so they do nothing.
        etPhone.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the previous error notice.
                signup1NoticeTv.setVisibility(View.GONE);
                // Non-empty input reveals the agreement line and gives the button its active
                // background; clearing the field only restores the inactive background, so the
                // agreement line stays visible once shown.
                if (s.length() != 0) {
                    usTv.setVisibility(View.VISIBLE);
                    btnNext.setBackgroundResource(R.drawable.myfragment_login_btn);
                } else {
                    btnNext.setBackgroundResource(R.drawable.invationcode_btn_noinput);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        signup1Layout.post(new Runnable() {
            @Override
            public void run() {
                signup1Layout.getGlobalVisibleRect(layoutRect);
            }
        });
        // Focuses the phone field, opens the keyboard and installs the keyboard-avoidance
        // listener.
        showInputManager(signup1Layout, etPhone, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup1_btn:
                mPhone = etPhone.getText().toString().trim();
                // Emptiness is tested before format so a blank field gets its own prompt; only a
                // number passing TTStringUtil.checkPhone reaches the server.
                if (mPhone.isEmpty()) {
                    showNotiveTv("请输入手机号");
                } else if (!TTStringUtil.checkPhone(mPhone)) {
                    showNotiveTv("手机号格式错误");
                } else {
                    onCheckPhone(mPhone);
                }
                break;
        }
    }

    /**
     * 点击服务条款和服务政策
     */
    private View.OnClickListener termsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // show=true asks TTServiceActivity for the service terms; privacyClickListener sends
            // false.
            intent = new Intent(TTSignUpInputPhoneActivity.this, TTServiceActivity.class);
            intent.putExtra("show", true);
            startActivity(intent);
        }
    };
    private View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            intent = new Intent(TTSignUpInputPhoneActivity.this, TTServiceActivity.class);
            intent.putExtra("show", false);
            startActivity(intent);

        }
    };

    /**
     * Forwards span taps to the wrapped listener. updateDrawState only turns on underlining and
     * does not call super, so the text is not recoloured to the link colour.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /*
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /*
        * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
        */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }
    }

    /**
     * Behaves the same as Clickable; used for the privacy-policy span.
     */
    class Clickable1 extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable1(View.OnClickListener l) {
            mListener = l;
        }

        /*
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /*
        * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
        */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }
    }

    /**
     * 开启手机软键盘
     *
     * @param layout
     * @param editText
     * @param context
     */
    private void showInputManager(final RelativeLayout layout,
                                  EditText editText, final Activity context) {
        // Making the field focusable in touch mode lets requestFocus succeed before showSoftInput
        // is asked to open the keyboard for it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        layout.post(new Runnable() {

            @Override
            public void run() {
                layout.getGlobalVisibleRect(layoutRect);
            }
        });
        // Fires on every layout pass, including when the keyboard opens or closes and changes the
        // visible frame.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        context.getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(r);

                        int windowHeight = TTScreenUtils
                                .getScreenHeight(context);
                        // The keyboard counts as shown when more than a third of the screen lies
                        // below the visible frame; for example, a 1920 px screen with r.bottom
                        // 1000 gives 920 > 640.
                        boolean isKeyboardShowing = TTScreenUtils.getScreenHeight(context)
                                - r.bottom > windowHeight / 3;

                        if (isKeyboardShowing) {

                            int keyBoradHeight = windowHeight - r.bottom;
                            int heightLayoutToBottom = windowHeight
                                    - layoutRect.bottom;

                            // Lifts the layout so its bottom, plus 16 dp and the agreement line's
                            // height, clears the keyboard. Continuing the example with
                            // layoutRect.bottom 1500, 16 dp = 48 px and usTv 60 px: 420 − 920 − 48
                            // − 60 = −608, moving the layout up 608 px.
                            layout.animate().translationY(
                                    heightLayoutToBottom - keyBoradHeight
                                            - TTDensityUtil.dp2px(context, 16) - usTv.getHeight())
                                    .start();

                        } else {
                            // With the keyboard hidden, the layout returns to its resting
                            // position.
                            layout.animate().translationY(0).start();
                        }
                    }
                });

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /*Android键盘的显示和隐藏  方法**/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*隐藏软键盘*/
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // While a view has focus, the touch only hides the keyboard and returns that result,
            // so super handles the event only when nothing is focused. Touches get here only when
            // no child view consumed them.
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    private void onCheckPhone(final String mPhone) {
        RequestParams params = TTUrlConstants.getRequestParams("https://api.app.example/cicadaApi/user/checkPhone");
        params.addParameter("phoneNo", mPhone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    // 200 opens the verification screen with the phone and, in binding mode, the
                    // swichfragment extra; 10013 means the number is already registered; any other
                    // status shows a sign-up failure.
                    if (status == 200) {
                        intent = new Intent(TTSignUpInputPhoneActivity.this, TTSignUpInputVerifyActivity.class);
                        if (swichFrom != null) {
                            intent.putExtra("swichfragment", swichFrom);
                        }
                        intent.putExtra("phone", mPhone);
                        startActivity(intent);
                    } else if (status == 10013) {
                        showNotiveTv("此手机号已注册，请返回登录");
                    } else {
                        showNotiveTv("注册失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Any request failure gets a generic network-error notice.
                showNotiveTv("网络请求失败");

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shows the given text in the shared notice view; the next edit of the phone field hides it
     * again.
     */
    private void showNotiveTv(String notice) {
        signup1NoticeTv.setVisibility(View.VISIBLE);
        signup1NoticeTv.setText(notice);
    }

    @Override
    public void onBackPressed() {
        // Does the same as the title bar's back action.
        if (swichFrom != null) {
            finish();
        } else {
            finish();
            overridePendingTransition(0, R.anim.slide_bottom_out);
        }
    }
}
