/*
 * Shows one of two bundled HTML pages in a web view, under a matching title. The boolean "show"
 * extra defaults to true when absent; true picks the terms-of-service page and false picks the
 * privacy-policy page. Session tracking runs on resume and pause under the fixed tag
 * "BaseActivity", not this class's name.
 */
package com.solnelin.cicada.mainView.loginView;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.tools.TTBottomVirtualkey;
import com.solnelin.cicada.tools.TTUmengTools;

public class TTServiceActivity extends TTBaseActivity{

    @BindView(R.id.serviceactivity_webview)
    WebView serviceactivityWebview;

    @Override
    protected void titleBarRightAction(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttservice);
        TTBottomVirtualkey.assistActivity(this, findViewById(android.R.id.content));
        ButterKnife.bind(this);
        boolean show = getIntent().getBooleanExtra("show",true);
        if(show){
            initTitleBar(R.id.serviceactivity_titlebar,"服务条款","");
            // Both pages load from the app's own assets through the android_asset file path, so
            // showing them needs no network request.
            serviceactivityWebview.loadUrl("file:///android_asset/userProtocol.html");
        } else {
            initTitleBar(R.id.serviceactivity_titlebar,"隐私政策","");
            serviceactivityWebview.loadUrl("file:///android_asset/privacyPolicy.html");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TTUmengTools.umengSessionOnResume(this,"BaseActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this,"BaseActivity");
    }
}
