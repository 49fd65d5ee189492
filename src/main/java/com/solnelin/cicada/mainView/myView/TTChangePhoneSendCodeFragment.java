/*
 * Lets the user enter a new phone number, request an SMS code for it and submit both to change the
 * account's phone. The send-code tap checks the number locally and asks the server whether it is
 * already registered. Only when the server answers status 200 does it request a code, which starts
 * a 60-second countdown that disables the send button. The finish tap checks the number and the
 * code with TTTools.isAvailableCode, then posts them together with the cached session token. On
 * success it refreshes user info and closes the activity; server errors either appear under the
 * form or go to the shared status handler.
 */
package com.solnelin.cicada.mainView.myView;

import android.graphics.Rect;
import android.os.CountDownTimer;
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
import com.solnelin.cicada.base.TTBackHandledFragment;
import com.solnelin.cicada.base.TTBaseFragment;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.utils.TTStringUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTChangePhoneSendCodeFragment extends TTBackHandledFragment{
    private static final String TAG = "TTChangePhoneSendCodeFragment";
    private View rootView;

    @BindView(R.id.changephonesendcodeframelayout_phone_ev)
    EditText changephonesendcodeframelayoutPhoneEv;
    @BindView(R.id.changephonesendcodeframelayout_sendcode_btn)
    Button changephoneframelayoutSendcodeBtn;
    @BindView(R.id.changephonesendcodeframelayout_sendcode_ev)
    EditText changephonesendcodeframelayoutSendcodeEv;
    @BindView(R.id.changephonesendcodeframelayout_notice_tv)
    TextView changephonesendcodeframelayoutNoticeTv;
    @BindView(R.id.changephonesendcodeframelayout_finish_btn)
    Button changephonesendcodeframelayoutFinishBtn;
    @BindView(R.id.changephonesendcodeframelayout_layout)
    RelativeLayout changephonesendcodeframelayoutLayout;

    private String phone;
    private String code;
    private boolean hadIntercept = true;
    /**
     * Countdown for the resend button; it is created in initView, started only after a code
     * request succeeds, and cancelled in onDestroy.
     */
    private TimeCount mTimeCount;
    private Rect layoutRect = new Rect();

    public TTChangePhoneSendCodeFragment() {
        // Required empty public constructor
    }

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.framelayout_changephone_sendcode, null);
        ButterKnife.bind(this,rootView);
        // Runs 60 000 ms with a tick every 1 000 ms, so the button counts down from about 60 to 1.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        changephonesendcodeframelayoutPhoneEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changephonesendcodeframelayoutNoticeTv.setVisibility(View.GONE);
                // The finish button turns active only when both fields hold text. This watcher
                // checks its own field through s and reads the other field's current text.
                if (changephonesendcodeframelayoutSendcodeEv.getText().toString().length() != 0 && s.length() != 0) {
                    changephonesendcodeframelayoutFinishBtn.setBackgroundResource(R.drawable.myfragment_login_btn);
                } else {
                    changephonesendcodeframelayoutFinishBtn.setBackgroundResource(R.drawable.invationcode_btn_noinput);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        changephonesendcodeframelayoutSendcodeEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changephonesendcodeframelayoutNoticeTv.setVisibility(View.GONE);
                // Mirrors the phone watcher, so typing in either field updates the finish button
                // the same way.
                if (changephonesendcodeframelayoutPhoneEv.getText().toString().length() != 0 && s.length() != 0) {
                    changephonesendcodeframelayoutFinishBtn.setBackgroundResource(R.drawable.myfragment_login_btn);
                } else {
                    changephonesendcodeframelayoutFinishBtn.setBackgroundResource(R.drawable.invationcode_btn_noinput);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Deferred until after layout so the rect holds the on-screen bounds; the keyboard helper
        // is aimed at the phone field.
        changephonesendcodeframelayoutLayout.post(new Runnable() {
            @Override
            public void run() {
                changephonesendcodeframelayoutLayout.getGlobalVisibleRect(layoutRect);
                TTTools.showInputManager(changephonesendcodeframelayoutLayout, changephonesendcodeframelayoutPhoneEv, layoutRect, getActivity());
            }
        });
        // Read right after inflation, these hold only the layout's initial text; both click paths
        // re-read the fields before using them.
        phone = changephonesendcodeframelayoutPhoneEv.getText().toString().trim();
        code = changephonesendcodeframelayoutSendcodeEv.getText().toString().trim();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        TTUmengTools.umengSessionOnResume(getActivity(),TAG);

    }

    @Override
    public void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(getActivity(),TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks so the timer does not keep updating the button after the
        // fragment is destroyed.
        mTimeCount.cancel();
    }

    @Override
    public boolean onBackPressed() {
        // A false flag consumes one back press and sets itself back to true; while it is true the
        // press is reported as not handled.
        if (!hadIntercept) {
            hadIntercept = true;
            return true;
        } else {
            return false;
        }
    }

    @OnClick({R.id.changephonesendcodeframelayout_sendcode_btn, R.id.changephonesendcodeframelayout_finish_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changephonesendcodeframelayout_sendcode_btn:
                //发送验证码
                phone = changephonesendcodeframelayoutPhoneEv.getText().toString().trim();
                if (phone.isEmpty()) {
                    noticeTvShow("请输入手机号");
                } else if (!TTStringUtil.checkPhone(phone)) {
                    noticeTvShow("手机号格式错误");
                } else {
                    onCheckPhone(phone);
                }
                break;
            case R.id.changephonesendcodeframelayout_finish_btn:
                phone = changephonesendcodeframelayoutPhoneEv.getText().toString().trim();
                code = changephonesendcodeframelayoutSendcodeEv.getText().toString().trim();
                if (phone.isEmpty()) {
                    noticeTvShow("请输入手机号");
                } else if (!TTStringUtil.checkPhone(phone)) {
                    noticeTvShow("手机号格式错误");
                } else if (!TTTools.isAvailableCode(code)) {
                    noticeTvShow("请输入5位验证码");
                } else {
                    textCode(phone,code);//接口验证
                }
                break;
        }
    }

    private void textCode(String phone, String code) {
        // Posts the new number, the code and the cached session token; the response status decides
        // the outcome.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning-service.example/cicadaApi/user/updatephone");
        params.addParameter("phone",phone);
        params.addParameter("token",mGlobalCache.getCache("token"));
        params.addParameter("code",code);
        x.http().post(params, new TTPostCommonCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // Success shows a toast, refreshes the cached user info and finishes the
                    // activity. Statuses 10075, 10024 and 10025 show their own messages below the
                    // form, and any other status goes to netWorkStatus.
                    if (status == 200) {
                        //修改成功 Toast提示修改成功
                        dialogToast(getActivity(), R.mipmap.positive, "修改成功", "修改手机号成功"); //Toast弹框提示
                        TTBaseFragment.getUserInfo();
                        getActivity().finish();
                    } else if (status == 10075) {
                        noticeTvShow("手机号已被注册");
                    } else if (status == 10024) {
                        noticeTvShow("验证码错误");
                    } else if (status == 10025) {
                        noticeTvShow("验证码过期");
                    } else {
                        TTUrlConstants.netWorkStatus(status, getActivity(), mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    // A malformed body or a missing status is printed and otherwise ignored,
                    // leaving the form as it was.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Drives the resend button: each tick disables it and shows the seconds left, and onFinish
     * restores its label, colours and enabled state. As an inner class it writes directly to the
     * fragment's bound button.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            changephoneframelayoutSendcodeBtn.setText("验证码");
            // Colours and drawables come from TTMainActivity.instance's resources rather than from
            // this fragment's own context.
            changephoneframelayoutSendcodeBtn.setTextColor(TTMainActivity.instance.getResources().getColor(R.color.white));
            changephoneframelayoutSendcodeBtn.setBackground(TTMainActivity.instance.getResources().getDrawable(R.drawable.myfragment_login_btn));
            changephoneframelayoutSendcodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // The button is disabled again on every tick, and only onFinish re-enables it.
            changephoneframelayoutSendcodeBtn.setEnabled(false);
            changephoneframelayoutSendcodeBtn.setBackgroundColor(TTMainActivity.instance.getResources().getColor(R.color.transparent_background));
            changephoneframelayoutSendcodeBtn.setTextColor(TTMainActivity.instance.getResources().getColor(R.color.coolGrey));
            long cicadatime;
            //四舍五入
            if (millisUntilFinished % 1000 > 500) {
                cicadatime = millisUntilFinished / 1000 + 1;
            } else {
                cicadatime = millisUntilFinished / 1000;
            }
            changephoneframelayoutSendcodeBtn.setText( cicadatime + "后重发");
        }
    }

    /**
     * Asks the server whether the number is taken. Status 200 leads on to the code request with
     * template 3, 10013 shows the registered message, and any other status goes to netWorkStatus.
     */
    private void onCheckPhone(final String mPhone) {//判断手机号是否被注册接口
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning-service.example/cicadaApi/user/checkPhone");
        params.addParameter("phoneNo", mPhone);
        x.http().post(params, new TTPostCommonCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        onGetCode(mPhone, 3, changephonesendcodeframelayoutNoticeTv);
                    } else if (status == 10013) {
                        noticeTvShow("手机号已被注册");
                    } else {
                        TTUrlConstants.netWorkStatus(status, getActivity(), mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests an SMS code for mPhone; error text goes to the TextView passed in rather than
     * through noticeTvShow.
     */
    private void onGetCode(final String mPhone, int template, final TextView showNoticeTv) {//发送验证码
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning-service.example/cicadaApi/user/obtainCode");
        params.addParameter("phoneNo", mPhone);
        params.addParameter("template", template);
        x.http().post(params, new TTPostCommonCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // The countdown starts only after the server accepts the request, so a
                        // refused request leaves the send button usable.
                        mTimeCount.start();
                        dialogToast(getActivity(), R.mipmap.positive, "发送成功", "验证码发送成功");//Toast弹框提示
                    } else if (status == 10021) {
                        // Status 10021 shows the too-frequent message without starting the
                        // countdown.
                        showNoticeTv.setVisibility(View.VISIBLE);
                        showNoticeTv.setText("获取验证码频率过快");
                    } else {
                        TTUrlConstants.netWorkStatus(status, getActivity(), mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shows a message under the form; editing either field hides it again.
     */
    private void noticeTvShow(String notice) {//登录注册提示语句
        changephonesendcodeframelayoutNoticeTv.setVisibility(View.VISIBLE);
        changephonesendcodeframelayoutNoticeTv.setText(notice);
    }

}
