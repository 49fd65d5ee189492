/*
 * Lets a signed-in user redeem an invitation code. The text watcher tints the submit button by
 * whether the field is empty, the submit click validates the trimmed code locally, and useCoupon
 * posts it with the cached token. On a 200 reply, the golds value from the response data goes back
 * to the caller as the "gold" extra with result code 2003, and the screen closes. Known error
 * statuses show a reminder dialog, and others go to TTUrlConstants.netWorkStatus. Closing by the
 * cancel icon or the back key finishes with the same slide-out animation, and onResume and onPause
 * report the session to Umeng under TAG.
 */
package com.solnelin.cicada.mainView.myView;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户输入邀请码的Activity
 */
public class TTInputInvationCodeActivity extends TTBaseActivity {


    /**
     * The same constant is passed to both Umeng calls, so the resume and pause reports carry one
     * label.
     */
    private static final String TAG = "TTInputInvationCodeActi";

    @BindView(R.id.inputinvationcodeactivity_cancle_img)
    ImageView inputinvationcodeactivityCancleImg;
    @BindView(R.id.inputinvationcodeactivity_inputcode_et)
    EditText inputinvationcodeactivityInputcodeEt;
    @BindView(R.id.inputinvationcodeactivity_content_tv)
    TextView inputinvationcodeactivityContentTv;
    @BindView(R.id.inputinvationcodeactivity_usecode_btn)
    Button inputinvationcodeactivityUsecodeBtn;

    /**
     * Created only on a successful reply to carry the gold value back; it stays null until then.
     */
    private Intent intent;


    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttinput_invation_code);
        // Binding must come before initView, which adds the watcher to the bound EditText.
        ButterKnife.bind(this);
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


    private void initView() {
        //设置输入框变化监听
        inputinvationcodeactivityInputcodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only the background changes; the button stays clickable when the field is empty,
            // which is why onClick checks for an empty code again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //监听邀请码输入框输入，如果无内容，底下按钮颜色变浅
                if (s.length() != 0) {
                    inputinvationcodeactivityUsecodeBtn.setBackgroundResource(R.drawable.myfragment_login_btn);
                } else {
                    inputinvationcodeactivityUsecodeBtn.setBackgroundResource(R.drawable.invationcode_btn_noinput);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Defines the click listener.
     *
     * @param view The view that was clicked.
     */
    @OnClick({R.id.inputinvationcodeactivity_cancle_img, R.id.inputinvationcodeactivity_usecode_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inputinvationcodeactivity_cancle_img:
                // overridePendingTransition is called right after finish so the slide animation
                // replaces the default exit transition.
                finish();
                //设置转场动画
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                break;
            case R.id.inputinvationcodeactivity_usecode_btn:
                String invationCode = inputinvationcodeactivityInputcodeEt.getText().toString().trim();
                // The checks run in order, and an empty code gets its own prompt before the format
                // check; for example, "   " trims to an empty string and shows the first message.
                if (invationCode.isEmpty()) {
                    dialogToast(this, R.mipmap.reminder, "使用邀请码失败", "请输入邀请码");
                    break;
                } else if (!TTTools.isAvailableInvationCode(invationCode)) {
                    dialogToast(this, R.mipmap.reminder, "使用邀请码失败", "请输入8位邀请码");
                    break;
                }
                // useCoupon reads the field again instead of receiving invationCode; both trim, so
                // the sent code matches the validated one.
                useCoupon();
                break;
            default:
                break;

        }
    }

    /**
     * 使用邀请码并发送网络请求
     */
    private void useCoupon() {
        RequestParams params = TTUrlConstants.getRequestParams("https://api.study.example/cicadaApi/suggestion/exchangecoupon");
        params.addParameter("token", mGlobalCache.getCache("token"));
        params.addParameter("code", inputinvationcodeactivityInputcodeEt.getText().toString().trim());
        params.addParameter("source", 3);
        x.http().post(params, new TTPostCommonCallback(this) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 200) { //如果接口成功返回
                        // golds is read as a long. If data or golds is missing, the JSONException
                        // lands in the catch below, the stack trace is printed, and no result is
                        // set.
                        JSONObject data = jsonObject.getJSONObject("data");
                        long gold = data.getLong("golds");
                        intent = new Intent();
                        intent.putExtra("gold", gold);
                        dialogToast(TTInputInvationCodeActivity.this, R.mipmap.positive, "邀请码使用成功", "已成功发送给您的好友");
                        // setResult comes before finish so the caller receives code 2003 with the
                        // gold extra in its result callback.
                        setResult(2003, intent);
                        finish();
                    } else if (status == 10058) { //如果此用户已使用过邀请码
                        dialogToast(TTInputInvationCodeActivity.this, R.mipmap.reminder, "使用邀请码失败", "此用户已使用过邀请码");
                    } else if (status == 10059) { //如果是使用自己的邀请码
                        dialogToast(TTInputInvationCodeActivity.this, R.mipmap.reminder, "使用邀请码失败", "不能使用自己的邀请码");
                    } else if (status == 10060) { //如果邀请码不正确
                        dialogToast(TTInputInvationCodeActivity.this, R.mipmap.reminder, "使用邀请码失败", "邀请码不正确");
                    } else {
                        TTUrlConstants.netWorkStatus(status, TTInputInvationCodeActivity.this, mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the default back handling so the system back key closes the screen with the same
     * animation as the cancel icon.
     */
    @Override
    public void onBackPressed() {
        finish();
        //设置转场动画
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }
}
