/*
 * Second step of a flow started with a phone number: it shows the masked number, asks the server
 * to send a verification code, and checks the code the user types. onResume calls initData, which
 * reads the "TYPE" and "currentphone" arguments. On the first resume it also creates the 60-second
 * TimeCount and calls onGetCode. A status of 200 from onGetCode starts the countdown, which
 * disables the resend button and labels it with the seconds left. A confirm tap runs
 * isAvailableCode and then textCode. A status of 200 there replaces the container with
 * TTChangePwdInputPwdFragment, passing "TYPE" and "phone" along.
 */
package com.solnelin.cicada.mainView.myView;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.application.TTMyApplication;
import com.solnelin.cicada.base.TTBackHandledFragment;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.tools.TTTools;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTChangePwdInputCodeFragment extends TTBackHandledFragment {

    @BindView(R.id.changephoneinputcode_prompt_tv)
    TextView changephoneinputcodePromptTv;
    @BindView(R.id.changephoneinputcode_btn_getcode)
    Button changephoneinputcodeBtnGetcode;
    @BindView(R.id.changephoneinputcode_et_inputcode)
    EditText changephoneinputcodeEtInputcode;
    @BindView(R.id.changephoneinputcode_notice_tv)
    TextView changephoneinputcodeNoticeTv;
    @BindView(R.id.changephoneinputcode_btn)
    Button changephoneinputcodeBtn;
    @BindView(R.id.changephoneinputcode_layout)
    RelativeLayout changephoneinputcodeLayout;
    private String phone;
    private View rootView;
    private TTChangePwdInputPwdFragment changePwdInputPwdFragment;
    private TimeCount mTimeCount;
    private String codeInput;
    /**
     * While true, onBackPressed lets the back press through. When false, one press is consumed and
     * the flag is reset to true.
     */
    private boolean hadIntercept = true;
    /**
     * Filled with the root layout's on-screen bounds once layout is done, then given to
     * TTTools.showInputManager.
     */
    private Rect layoutRect = new Rect();
    private String jumpType;
    private static final String TAG = "TTChangePwdInputCodeFra";


    @Override
    public boolean onBackPressed() {
        // Returning false means this fragment does not handle the press.
        if (hadIntercept) {
            return false;
        } else {
            hadIntercept = true;
            return true;
        }
    }

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Views are bound before showEdittext runs, because it adds listeners to the bound fields.
        rootView = inflater.inflate(R.layout.fragment_changepwdinputcode, null);
        ButterKnife.bind(this, rootView);
        showEdittext();
        return rootView;
    }
    /**
     * Runs on every resume. The timer is made and the code requested only on the first one.
     */
    private void initData() {
        // A new password fragment is made on every resume. textCode uses the one held when its
        // request succeeds.
        changePwdInputPwdFragment = new TTChangePwdInputPwdFragment();
        Bundle bundle = getArguments();
        jumpType = bundle.getString("TYPE");
        phone = bundle.getString("currentphone");

        changephoneinputcodePromptTv.setText("已向手机号"+ TTTools.hidePhoneNumber(phone)+"发送验证码");
        // The timer must exist before onGetCode runs, because a 200 reply calls
        // mTimeCount.start().
        if (mTimeCount == null) {
            mTimeCount = new TimeCount(60000, 1000);
            onGetCode(phone,4,changephoneinputcodeNoticeTv);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating the button after the fragment is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void showEdittext() {
        changephoneinputcodeEtInputcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides an earlier error message. The confirm button looks active only
                // while the field is not empty.
                changephoneinputcodeNoticeTv.setVisibility(View.GONE);
                //实时判断输入框的显示情况
                changephoneinputcodeBtn.setBackgroundResource((s.length() != 0) ?
                        R.drawable.myfragment_login_btn : R.drawable.invationcode_btn_noinput);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // post delays the work until after the layout pass, when getGlobalVisibleRect gives real
        // bounds instead of an empty rect.
        changephoneinputcodeLayout.post(new Runnable() {
            @Override
            public void run() {
                changephoneinputcodeLayout.getGlobalVisibleRect(layoutRect);
                TTTools.showInputManager(changephoneinputcodeLayout, changephoneinputcodeEtInputcode, layoutRect, getActivity());
            }
        });
    }

    @OnClick({R.id.changephoneinputcode_btn_getcode, R.id.changephoneinputcode_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changephoneinputcode_btn_getcode:
                // phone is set in initData, so this check matters only if the button is tapped
                // before the first resume.
                if (phone != null) {
                    onGetCode(phone,4,changephoneinputcodeNoticeTv);
                }
                break;
            case R.id.changephoneinputcode_btn:
                // The input is trimmed before validation, so leading or trailing spaces do not
                // cause a rejection.
                codeInput = changephoneinputcodeEtInputcode.getText().toString().trim();
                if (TTTools.isAvailableCode(codeInput)) {
                    textCode(phone, codeInput);
                } else {
                    noticeTvShow("请输入5位数字验证码");
                    // After a rejected code the field is made focusable again, so the user can
                    // correct it at once.
                    changephoneinputcodeEtInputcode.setFocusable(true);
                    changephoneinputcodeEtInputcode.setFocusableInTouchMode(true);
                }
                break;
        }
    }

    /**
     * 接收验证码
     */
    private void onGetCode(String mPhone, int template,TextView showNoticeTv) {
        // Sends phoneNo and template 4 (the value both callers use) as a POST to the code
        // endpoint. The reply is handled in onSuccess.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/user/obtainCode");
        params.addParameter("phoneNo", mPhone);
        params.addParameter("template", template);
        x.http().post(params, new TTPostCommonCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // The countdown starts only when the send succeeds, so the resend button
                        // stays enabled after any failure.
                        mTimeCount.start();
                        dialogToast(getActivity(), R.mipmap.positive, "发送成功", "验证码发送成功");
                    } else if (status == 10021){
                        showNoticeTv.setVisibility(View.VISIBLE);
                        showNoticeTv.setText("获取验证码频率过快");
                    } else {
                        // Any other status is passed to TTUrlConstants.netWorkStatus along with
                        // the shared cache and alarm tools.
                        TTUrlConstants.netWorkStatus(status, getActivity(), mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * code验证  全部完成跳转页面
     */
    private void textCode(final String phone, final String code) {
        // The phone and code are sent twice, once in the URL path and once as POST parameters.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/user/contrastcode/" + phone +"/" + code);
        params.addParameter("phoneNo", phone);
        params.addParameter("code", code);
        x.http().post(params, new TTPostCommonCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // 10024 means the code is wrong and 10025 that it has expired. Both show their
                    // message under the input and keep the user on this screen.
                    if (status == 10024) {
                        noticeTvShow("验证码错误");
                    } else if (status == 10025) {
                        noticeTvShow("验证码过期");
                    } else if (status == 200) {
                        Bundle bundleChangePwd = new Bundle();
                        // Without jumpType the next fragment gets an empty bundle, so neither TYPE
                        // nor phone is passed on.
                        if (jumpType!=null){
                                bundleChangePwd.putString("TYPE",jumpType);
                                bundleChangePwd.putString("phone",phone);
                        }
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        changePwdInputPwdFragment.setArguments(bundleChangePwd);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        transaction.replace(R.id.setphonepwdactivity_container, changePwdInputPwdFragment);
                        // Adding the replace to the back stack means pressing back after the
                        // switch brings this fragment back.
                        transaction.addToBackStack("tag");
                        transaction.commit();
                    } else {
                        TTUrlConstants.netWorkStatus(status, getActivity(),mGlobalCache,alarmTools);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used for validation and server errors. The text watcher hides it again at the next edit.
     */
    private void noticeTvShow(String notice) {
        changephoneinputcodeNoticeTv.setVisibility(View.VISIBLE);
        changephoneinputcodeNoticeTv.setText(notice);
    }

    /**
     * Created with 60000 ms total and 1000 ms ticks. It updates changephoneinputcodeBtnGetcode, so
     * it must only run while the views are bound.
     */
    class TimeCount extends CountDownTimer {     //时间倒数 继承于countDownTimer
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {                                     // 倒计时完成 恢复控件
            // Resets the label, colours and background changed in onTick and enables the button
            // again for a new request.
            changephoneinputcodeBtnGetcode.setText("验证码");
            changephoneinputcodeBtnGetcode.setTextColor(TTMyApplication.context.getResources().getColor(R.color.white));
            changephoneinputcodeBtnGetcode.setBackground(TTMyApplication.context.getResources().getDrawable(R.drawable.myfragment_login_btn));
            changephoneinputcodeBtnGetcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {                 // 计时过程显示
            // The button is disabled on every tick, so no new code can be requested during the
            // countdown.
            changephoneinputcodeBtnGetcode.setEnabled(false);
            changephoneinputcodeBtnGetcode.setBackgroundColor(TTMyApplication.context.getResources().getColor(R.color.transparent_background));
            changephoneinputcodeBtnGetcode.setTextColor(TTMyApplication.context.getResources().getColor(R.color.coolGrey));
            // Rounds to the nearest second, with exactly 500 rounding down. For example, 59980 ms
            // leaves remainder 980 > 500, so 59 + 1 = 60. 58400 ms leaves 400, so it stays 58.
            long total = (millisUntilFinished % 1000 > 500) ? millisUntilFinished / 1000 + 1 : millisUntilFinished / 1000;
            changephoneinputcodeBtnGetcode.setText(String.valueOf(total) + "后重发");
        }
    }
}
