/*
 * Builds and drives a lesson-introduction step inside the study activity, not a question.
 * setupNoquestionTypeUI inflates the layout, shows the answer text right away, adds the layout to
 * the activity's container, and prepares the WebView's touch handling; it must run before
 * btnOnclick. The first button press either renders the answer as HTML in the WebView, with the
 * correct text beside it, or just shows the plain answer again. It then switches the shared button
 * to its next state, and the following press asks the activity to move on.
 */
package com.solnelin.cicada.mainView.studyView;

import android.net.http.SslError;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.model.TTClassDetailQuestionBean;
import com.solnelin.cicada.view.TTStartStudingButton;

/**
 * 属性：　课时详情题型为上课说明的核心逻辑
 */
public class TTCourseCoreIntroduceType {

    private static final String TAG = "TTCourseCoreIntroduceTy";
    private TTStartStudingActivity studyActivity;
    private TTClassDetailQuestionBean questionBean;

    private LinearLayout noquestionLayout ;
    private TextView textView;
    private Handler handler = new Handler();
    private FrameLayout webLayout;
    private WebView webView;

    public void setupNoquestionTypeUI(TTStartStudingActivity studyActivity , TTClassDetailQuestionBean questionBean){
        this.studyActivity = studyActivity;
        this.questionBean = questionBean;
        noquestionLayout = (LinearLayout) LayoutInflater.from(this.studyActivity).inflate(R.layout.fragment_ttstuding_introduce, null);
        textView = noquestionLayout.findViewById(R.id.studingfragmentnoquestion_text_tv);
        webView = noquestionLayout.findViewById(R.id.studingfragmentnoquestion_webview);
        webLayout = noquestionLayout.findViewById(R.id.studingfragmentnoquestion_weblayout);
        // The answer text is visible from the start, before any button press.
        textView.setText(questionBean.getAnswer());
        studyActivity.linearLayout.addView(noquestionLayout);
        webView.getSettings().setDefaultTextEncodingName("utf-8") ;
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Keeps the outer scroll view from taking the gesture while a finger is down or moving
        // over the WebView, and releases it on ACTION_UP; returning false lets the WebView process
        // the touch too.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if(e.getAction() == MotionEvent.ACTION_UP){
                    studyActivity.startstudingactivityScrollview.requestDisallowInterceptTouchEvent(false);
                }
                else {
                    studyActivity.startstudingactivityScrollview.requestDisallowInterceptTouchEvent(true);
                }
                return false ;
            }
        });
    }

    public void btnOnclick(){
        switch (studyActivity.studingfragmentinputBtn.getEnumState()){
            // Run state: the content shown depends on whether the subject contains an HTML
            // doctype.
            case studingBtnRunState:
                textView.setVisibility(View.VISIBLE);
                textView.setFocusable(true);
                if(this.questionBean.getSubject().contains("<!DOCTYPE html>")){
                    webLayout.setVisibility(View.VISIBLE);
                    WebSettings settings = webView.getSettings();
                    //缩放操作
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    settings.setLoadWithOverviewMode(true);
                    settings.setJavaScriptEnabled(true);
                    settings.setBuiltInZoomControls(true);//设置显示缩放按钮
                    settings.setDisplayZoomControls(false);//隐藏默认的放大缩小按钮
                    settings.setSupportZoom(true);
                    settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);//设置显示比例
                    webView.setWebViewClient(new webViewClient());
                    // In the HTML case the answer is the page itself, loaded with a null base URL
                    // as UTF-8, and the text view switches to the correct text.
                    webView.loadDataWithBaseURL(null, this.questionBean.getAnswer(), "text/html", "utf-8", null);
                    webView.setVisibility(View.VISIBLE);
                    textView.setText(this.questionBean.getCorrect());
                } else {
                    // In the plain case the text view gets the same answer it was already showing
                    // after setup.
                    textView.setText(this.questionBean.getAnswer());
                }
                studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnNextState);
                break;
            case studingBtnNextState:
                studyActivity.jumpQuestionType();
                break;
        }
        // Posted so the scroll to the bottom happens after the visibility changes have been laid
        // out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                studyActivity.startstudingactivityScrollview.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
    }

    /**
     * Cancels loads that report an SSL error and keeps followed links inside the same WebView;
     * returning true marks the URL as handled.
     */
    class webViewClient extends WebViewClient {

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
