/*
 * Shows the "about us" screen. After the views are bound, it sets the title and fills the version
 * label from TTTools.getVersion. Taps on the user agreement and privacy policy rows open
 * TTServiceActivity. onResume and onPause report the screen session under TAG through
 * TTUmengTools, so those two calls stay paired.
 */
package com.solnelin.cicada.mainView.myView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.mainView.loginView.TTServiceActivity;
import com.solnelin.cicada.tools.TTBottomVirtualkey;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;

/**
 * 关于我们
 */
public class TTAboutUsActivity extends TTBaseActivity {
    private static final String TAG = "TTAboutUsActivity";
    @BindView(R.id.activity_ttabout_us)
    LinearLayout activityTtaboutUs;
    /**
     * Reused by each click that launches a screen, so it only ever holds the last intent built.
     */
    private Intent intent;

    @BindView(R.id.aboutusactivity_version_tv)
    TextView aboutusactivityVersionTv;      //版本号
    @BindView(R.id.aboutusactivity_service_layout)
    RelativeLayout aboutusactivityServiceLayout;        //用户协议
    @BindView(R.id.aboutusactivity_safe_layout)
    RelativeLayout aboutusactivitySafeLayout;       //隐私政策
    @BindView(R.id.aboutusactivity_phone_tv)
    TextView aboutusactivityPhoneTv;        //联系电话
    @BindView(R.id.aboutusactivity_phone_layout)
    RelativeLayout aboutusactivityPhoneLayout;      //电话布局
    @BindView(R.id.aboutusactivity_email_tv)
    TextView aboutusactivityEmailTv;        //邮箱
    @BindView(R.id.aboutusactivity_email_layout)
    RelativeLayout aboutusactivityEmailLayout;      //邮箱布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttabout_us);
        TTBottomVirtualkey.assistActivity(this, findViewById(android.R.id.content));
        // Binding must come after setContentView, because the bound ids are looked up in the
        // layout that was just set; until then every @BindView field is null.
        ButterKnife.bind(this);

        initTitleBar(R.id.aboutusactivity_titlebar, "关于我们", "");

        // The label is the version string with a "V " prefix, e.g. a version of "1.2.0" shows as
        // "V 1.2.0".
        aboutusactivityVersionTv.setText("V " + TTTools.getVersion(this));
    }

    /**
     * Nothing happens here; this screen's title bar is set up with an empty right-hand text.
     */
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
        TTUmengTools.umengSessionOnPause(this, TAG);
    }

    /**
     * Both agreement rows open the same TTServiceActivity and differ only in the boolean "show"
     * extra: true for the user agreement row, false for the privacy policy row.
     */
    @OnClick({R.id.aboutusactivity_service_layout, R.id.aboutusactivity_safe_layout, R.id.aboutusactivity_phone_tv, R.id.aboutusactivity_phone_layout, R.id.aboutusactivity_email_layout, R.id.aboutusactivity_email_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aboutusactivity_service_layout:
                intent = new Intent(this, TTServiceActivity.class);
                intent.putExtra("show", true);
                startActivity(intent);
                break;
            case R.id.aboutusactivity_safe_layout:
                intent = new Intent(this, TTServiceActivity.class);
                intent.putExtra("show", false);
                startActivity(intent);
                break;
        }
    }
}
