package com.solnelin.cicada.mainView.findView;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.tools.TTBottomVirtualkey;
import com.solnelin.cicada.tools.TTUmengTools;

/**
 * 描述：轮播图点击后打开的网页，地址来自extra "weburl"，标题取网页标题
 */
public class TTBannerWebviewActivity extends TTBaseActivity {

    @BindView(R.id.bannerwebviewactivity_webview)
    WebView bannerwebviewactivityWebview;

    @Override
    protected void titleBarRightAction() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttbanner_webview);
        TTBottomVirtualkey.assistActivity(this, findViewById(android.R.id.content));
        ButterKnife.bind(this);
        initTitleBar(R.id.bannerwebviewactivity_titlebar, "", "");
        bannerwebviewactivityWebview.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接继续在本页打开
        bannerwebviewactivityWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        bannerwebviewactivityWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }
        });
        String url = getIntent().getStringExtra("weburl");
        if (url != null) {
            bannerwebviewactivityWebview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (bannerwebviewactivityWebview.canGoBack()) {
            bannerwebviewactivityWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TTUmengTools.umengSessionOnResume(this, "BaseActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, "BaseActivity");
    }
}
