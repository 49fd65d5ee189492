/*
 * Collects a new password on one screen, checks it locally and posts it to the update-password
 * endpoint, closing the host activity when the server answers 200. ButterKnife fills the view
 * fields in initView, and a text watcher keeps the confirm button's background and the notice line
 * in step with the input. The eye icon switches between plain and masked text through showPwd and
 * hidePwd. onResume stores the fragment arguments in bundle, and the confirm click reads its TYPE
 * entry to choose between a request carrying the phone number and one carrying the cached token.
 * Server statuses other than 200 are shown in the notice line or handed to
 * TTUrlConstants.netWorkStatus.
 */
package com.solnelin.cicada.mainView.myView;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBackHandledFragment;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.utils.TTStringUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改密码的Fragment类
 */
public class TTChangePwdInputPwdFragment extends TTBackHandledFragment {

    private static final String TAG = "TTChangePwdInputCodeFra";

    @BindView(R.id.changephoneinputpwd_prompt_tv)
    TextView changephoneinputpwdPromptTv;
    @BindView(R.id.changephoneinputpwd_img_hide)
    ImageView changephoneinputpwdImgHide;
    @BindView(R.id.changephoneinputpwd_inputpwd_et)
    EditText changephoneinputpwdInputpwdEt;
    @BindView(R.id.changephoneinputpwd_notice_tv)
    TextView changephoneinputpwdNoticeTv;
    @BindView(R.id.changephoneinputpwd_btn)
    Button changephoneinputpwdBtn;
    @BindView(R.id.changephoneinputpwd_layout)
    RelativeLayout changephoneinputpwdLayout;
    /**
     * Holds the TYPE argument, read again on each confirm click; only whether it is null matters,
     * and that choice picks the phone request or the token request.
     */
    private String jumpType;
    /**
     * Last trimmed password taken from the field; it is reassigned on every confirm click, even
     * when validation then rejects it.
     */
    private String pwd;
    /**
     * Read by onBackPressed; it starts true, so a back press is not consumed here while it stays
     * true.
     */
    private boolean hadIntercept = true;
    /**
     * True while the input is masked; the eye-icon click flips it together with the showPwd or
     * hidePwd call. It shares its name with the hidePwd method.
     */
    private boolean hidePwd = true;
    private Bundle bundle;
    private View rootView;
    /**
     * Reused buffer that the posted runnable fills with the layout's on-screen bounds before
     * passing it to TTTools.showInputManager.
     */
    private Rect layoutRect = new Rect();

    /**
     * Returning false leaves the back press to the caller; when hadIntercept is false the press is
     * consumed once and the flag goes back to true, so the next press passes through.
     */
    @Override
    public boolean onBackPressed() {
        if (hadIntercept) {
            return false;
        }
        hadIntercept = true;
        return true;
    }

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // No parent is passed, so any layout params declared on the layout's root are dropped.
        // Binding must follow right after inflating because the watcher below uses the bound
        // fields.
        rootView = inflater.inflate(R.layout.fragment_changepwdinputpwd, null);
        ButterKnife.bind(this, rootView);
        //设置输入框变化监听
        changephoneinputpwdInputpwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit, deletions included. The button stays clickable either way and
            // only its background changes: typing one character gives length 1 and the active
            // drawable, and deleting it gives 0 and the inactive one.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果密码输入框出现提示信息会隐藏该信息
                changephoneinputpwdNoticeTv.setVisibility(View.GONE);
                //根据密码输入框是否有内容切换底下按钮的背景
                if (s.length() != 0) {
                    changephoneinputpwdBtn.setBackgroundResource(R.drawable.myfragment_login_btn);
                } else {
                    changephoneinputpwdBtn.setBackgroundResource(R.drawable.invationcode_btn_noinput);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Posted so it runs after the first layout pass; before that, getGlobalVisibleRect would
        // not report the layout's real position.
        changephoneinputpwdLayout.post(new Runnable() {
            @Override
            public void run() {
                changephoneinputpwdLayout.getGlobalVisibleRect(layoutRect);
                TTTools.showInputManager(changephoneinputpwdLayout, changephoneinputpwdInputpwdEt, layoutRect, getActivity());
            }
        });
        return rootView;
    }

    /**
     * Runs on every onResume, so bundle reflects the current arguments by the time the user can
     * tap confirm.
     */
    private void initData() {
        //得到传入的参数
        bundle = getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Defines the click listener.
     *
     * @param view The view that was clicked.
     */
    @OnClick({R.id.changephoneinputpwd_img_hide, R.id.changephoneinputpwd_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            //密码明文显示
            case R.id.changephoneinputpwd_img_hide:
                if (hidePwd) {
                    showPwd(changephoneinputpwdInputpwdEt, changephoneinputpwdImgHide);
                    hidePwd = false;
                } else {
                    hidePwd(changephoneinputpwdInputpwdEt, changephoneinputpwdImgHide);
                    hidePwd = true;
                }
                break;
            //确认按钮
            case R.id.changephoneinputpwd_btn:
                //判断输入格式，不正确则弹出提示信息
                pwd = changephoneinputpwdInputpwdEt.getText().toString().trim();
                // Trimming happens first, so "  abc123  " is validated and sent as "abc123". The
                // two checks run in order, and each stops at its first failure with its own
                // message in the notice line.
                if (!TTTools.isAvailablePassword(pwd)) {
                    noticeTvShow("密码为空或者不是6-22位");
                    break;
                }

                if (!TTStringUtil.checkPwd(pwd)) {
                    noticeTvShow("密码长度为6-22位，且只能包含字母、数字、下划线");
                    break;
                }
                //确认输入框输入的密码，发送网络请求进行修改密码

                jumpType = bundle.getString("TYPE");
                // Only the presence of TYPE matters: with it, the phone argument is sent; without
                // it, the cached token is. The value of TYPE itself is never compared.
                if (jumpType != null) { //有TYPE时带手机号修改密码
                    changePwdNoPhone(bundle.getString("phone"), pwd);
                } else {  //否则带token修改密码
                    changePwdHavePhone(pwd);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提示内容显示出来
     *
     * @param notice
     */
    private void noticeTvShow(String notice) {
        changephoneinputpwdNoticeTv.setVisibility(View.VISIBLE);
        changephoneinputpwdNoticeTv.setText(notice);
    }

    /**
     * 显示密码
     *
     * @param etPwd
     * @param imgHide
     */
    private void showPwd(EditText etPwd, ImageView imgHide) {
        // Setting the selection to text.length() keeps the caret after the last character once the
        // input type is swapped. The icon changes to the open-eye image to match.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        Editable text = etPwd.getText();
        Selection.setSelection(text, text.length());
        imgHide.setImageResource(R.mipmap.eye_unhide);
    }

    /**
     * 隐藏密码
     *
     * @param etPwd
     * @param imgHide
     */
    private void hidePwd(EditText etPwd, ImageView imgHide) {
        // Mirror of showPwd using the masked password variation, with the same focus and caret
        // handling and the closed-eye icon.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        Editable text = etPwd.getText();
        Selection.setSelection(text, text.length());
        imgHide.setImageResource(R.mipmap.eye_hide);
    }

    /**
     * 修改密码并发送网络请求
     * 只有token和密码
     *
     * @param pwd
     */
    private void changePwdHavePhone(String pwd) {
        // Sends the password passed through TTTools.MD5 together with the token from mGlobalCache;
        // no phone number is included.
        RequestParams paramsPwd = TTUrlConstants.getRequestParams("https://api.study.example/cicadaApi/v2/user/updatepassword");
        paramsPwd.addParameter("password", TTTools.MD5(pwd));
        paramsPwd.addParameter("token", mGlobalCache.getCache("token"));
        x.http().post(paramsPwd, new TTPostCommonCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // An unparsable body throws into the catch below, which only prints the stack
                    // trace and leaves the screen unchanged. Unmatched statuses show the fixed
                    // failure text.
                    if (status == 200) { //如果接口成功返回
                        dialogToast(getActivity(), R.mipmap.positive, "重置成功", "重置密码成功");
                        getActivity().finish(); //结束activity
                    } else if (status == 10023) { //如果账号不存在
                        noticeTvShow("账号不存在");
                    } else if (status == 10024) { //如果验证码错误
                        noticeTvShow("验证码错误");
                    } else if (status == 10025) { //如果验证码过期
                        noticeTvShow("验证码过期");
                    } else {
                        noticeTvShow("网络请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改密码并发送网络请求
     * 有手机号和密码
     *
     * @param phone
     * @param pwd
     */
    private void changePwdNoPhone(String phone, String pwd) {
        // Same endpoint as changePwdHavePhone, but it identifies the account by the phone argument
        // instead of a token.
        RequestParams paramsPwd = TTUrlConstants.getRequestParams("https://api.study.example/cicadaApi/v2/user/updatepassword");
        paramsPwd.addParameter("phone", phone);
        paramsPwd.addParameter("password", TTTools.MD5(pwd));
        x.http().post(paramsPwd, new TTPostCommonCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) { //如果接口成功返回
                        dialogToast(getActivity(), R.mipmap.positive, "修改成功", "修改密码成功");
                        getActivity().finish(); //结束activity
                    } else if (status == 10023) { //如果账号不存在
                        noticeTvShow("账号不存在");
                    } else if (status == 10024) { //如果验证码错误
                        noticeTvShow("验证码错误");
                    } else if (status == 10025) { //如果验证码过期
                        noticeTvShow("验证码过期");
                    } else {
                        // Unlike the token path, unmatched statuses go to
                        // TTUrlConstants.netWorkStatus with the cache and alarmTools instead of
                        // showing a fixed message.
                        TTUrlConstants.netWorkStatus(status, getActivity(), mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
