/*
 * Builds and drives a fill-in-the-blank question inside the study activity. setupFillTypeUI
 * inflates the layout, splits the question's answer JSON into option keys and their matching
 * texts, and attaches the layout to the activity's container; it must run before btnOnclick or
 * showPopupWindow, which read the views and lists it fills. Tapping the blank opens a horizontal
 * popup of the options, and the chosen index is stored in chooseposition. The first button press
 * shows the correct answer plus the chosen option's text, as HTML in a WebView or as plain text,
 * and switches the button to its next state. A second press asks the activity to move on.
 */
package com.solnelin.cicada.mainView.studyView;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.mainView.studyView.adapter.TTFillPopupListviewAdapter;
import com.solnelin.cicada.model.TTClassDetailQuestionBean;
import com.solnelin.cicada.utils.TTDensityUtil;
import com.solnelin.cicada.view.TTHorizontalPopopListView;
import com.solnelin.cicada.view.TTStartStudingButton;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 属性：　课时详情题型为填空题的核心逻辑
 * 功能：
 * 1. 选择答案相关逻辑
 */
public class TTCourseCoreFillType {
    private static final String TAG = "TTCourseCoreFillType" ;
    private TTStartStudingActivity studyActivity;
    private TTClassDetailQuestionBean questionBean;
    /**
     * Holds the JSON values, appended in the same loop as option, so question.get(i) is the text
     * that belongs to option.get(i).
     */
    private ArrayList<String> question = new ArrayList<>();
    /**
     * Holds the JSON keys, which are the labels listed in the popup and written into the blank.
     */
    private ArrayList<String> option = new ArrayList<>();
    /**
     * 填空题type布局
     */
    private RelativeLayout fillLayout;
    private TextView fillText;
    private TextView showFillText;
    private TextView textView;
    private RelativeLayout showFilltextLayout;
    private FrameLayout webLayout;
    private WebView webView;
    /**
     * 选择框所选答案的POSITION
     */
    private int chooseposition;
    private Handler handler = new Handler();
    private TTFillPopupListviewAdapter adapter;
    /**
     * 记录答案是否出现过  用以确定按钮点击事件
     */
    private boolean showagain = false;


    public void setupFillTypeUI(TTStartStudingActivity studyActivity , TTClassDetailQuestionBean questionBean){
        this.studyActivity = studyActivity;
        this.questionBean = questionBean;
        fillLayout = (RelativeLayout) LayoutInflater.from(this.studyActivity).inflate(R.layout.fragment_ttstuding_fill, null);
        fillText = fillLayout.findViewById(R.id.studingfragmentfill_fill_tv);
        showFillText = fillLayout.findViewById(R.id.studingfragmentfill_showfill_tv);
        textView = fillLayout.findViewById(R.id.studingfragmentfill_hint_tv);
        showFilltextLayout = fillLayout.findViewById(R.id.studingfragmentfill_fill_layoutone);
        webLayout = fillLayout.findViewById(R.id.studingfragmentfill_weblayout);
        webView = fillLayout.findViewById(R.id.studingfragmentfill_webview);
        webView.getSettings().setDefaultTextEncodingName("utf-8") ;
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // While a finger is down or moving, the outer scroll view is told not to steal the gesture
        // so the WebView can scroll and zoom; ACTION_UP hands control back. Returning false still
        // lets the WebView handle the touch itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if(e.getAction() == MotionEvent.ACTION_UP){
                    TTCourseCoreFillType.this.studyActivity.startstudingactivityScrollview.requestDisallowInterceptTouchEvent(false);
                }
                else {
                    TTCourseCoreFillType.this.studyActivity.startstudingactivityScrollview.requestDisallowInterceptTouchEvent(true);
                }
                return false ;
            }
        });
        // Keys and values are read in one pass so both lists keep matching indexes. If parsing
        // fails, the exception is only printed and the lists keep whatever was added before the
        // failure, possibly nothing, so the popup may show no options.
        try {
            JSONObject jsonObject = new JSONObject(questionBean.getAnswer());
            for(
                    Iterator iterator = jsonObject.keys();
                    iterator.hasNext();
            ){
                String key = iterator.next().toString();
                option.add(key);
                String choose = jsonObject.getString(key);
                question.add(choose);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter gets the option list itself, so the popup lists exactly the parsed keys.
        adapter = new TTFillPopupListviewAdapter(TTCourseCoreFillType.this.studyActivity, option);
        fillText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v, adapter);
            }
        });
        studyActivity.linearLayout.addView(fillLayout);
    }

    /**
     * 根据按钮状态：
     * 查看正确答案
     * 还是跳到下一道题
     */
    public void btnOnclick(){
        // The shared activity button carries the state: run state reveals the answer, next state
        // leaves this question.
        switch (studyActivity.studingfragmentinputBtn.getEnumState()){
            case studingBtnRunState:
                // Refuses to reveal anything while the blank is still empty, and shows a reminder
                // dialog instead.
                if(fillText.getText().equals("")|| fillText.getText() == null){
                    studyActivity.dialogToast(studyActivity, R.mipmap.reminder,"学习提醒", "请至少选择一项");
                    return;
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(questionBean.getCorrect());
                    textView.setFocusable(true);
                    textView.setBackground(studyActivity.getResources().getDrawable(R.drawable.side_green_studing));
                    // Picks the display by the subject text, but in both branches the content
                    // shown is the chosen option's text from question.
                    if(questionBean.getSubject().contains("<!DOCTYPE html>")){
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
                        // Loads the text with a null base URL as UTF-8 HTML, then hides the
                        // plain-text view so only one of the two shows.
                        webView.loadDataWithBaseURL(null, question.get(chooseposition), "text/html", "utf-8", null);
                        webView.setVisibility(View.VISIBLE);
                        showFillText.setVisibility(View.GONE);
                    } else {
                        showFillText.setText(question.get(chooseposition));
                        showFillText.setVisibility(View.VISIBLE);
                    }
                    textView.setVisibility(View.VISIBLE);
                    // Records that the answer is now visible, so a later pick in the popup hides
                    // it again.
                    showagain = true ;
                    studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnNextState);
                }
                break;
            case studingBtnNextState:
                studyActivity.jumpQuestionType();
                break;
        }
        // Posted to the handler so the scroll runs after the visibility changes above have been
        // laid out; it scrolls to the bottom in both button states.
        handler.post(new Runnable() {
            @Override
            public void run() {
                studyActivity.startstudingactivityScrollview.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
    }

    /**
     * Cancels any page load that reports an SSL error, and opens followed links inside the same
     * WebView; returning true marks the URL as handled here.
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


    /**
     * 创建popupWindow
     * 赋值adapter
     * 加载布局
     *
     * @param view    弹出位置的基准点
     * @param adapter 选项列表的adapter
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopupWindow(View view , TTFillPopupListviewAdapter adapter) {
        //加载布局  绑定
        View contentView = LayoutInflater.from(TTCourseCoreFillType.this.studyActivity).inflate(R.layout.popupwindow_fillfragment, null);

        TTHorizontalPopopListView listView = contentView.findViewById(R.id.fillfragment_popupwindow_listview);
        listView.setAdapter(adapter);
        // 在这里测量listview的总长度
        int totalWidth =0;
        // Each item is measured unconstrained and the widths are added, so the list gets exactly
        // the width of all items side by side. For example, items of 60, 80 and 70 px give a list
        // width of 210 px.
        for (int i = 0;i<adapter.getCount();i++)
        {
            View itemView = adapter.getView(i, null, listView);
            itemView.measure(0,0);
            totalWidth +=itemView.getMeasuredWidth();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = totalWidth ;
        listView.setLayoutParams(layoutParams);
        // Width wraps the content, height is 45 dp converted to pixels, and the window is
        // focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, TTDensityUtil.dp2px(studyActivity,45), true);
        popupWindow.setTouchable(true);

        // Returning false lets every touch reach the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(studyActivity.getResources().getDrawable(R.drawable.rectangle_yuanjiao_trancelate));
        // Anchors the popup just below the tapped blank, shifted 0x10, which is 16 px, to the
        // right.
        popupWindow.showAsDropDown(view,0x10, 0);
        //条目的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseposition = position ;
                // After an answer has been shown, a new pick hides the answer views and puts the
                // button back in run state, so the next press reveals an answer for the new
                // choice.
                if (showagain) {
                    textView.setVisibility(View.GONE);
                    showFillText.setVisibility(View.GONE);
                    webLayout.setVisibility(View.GONE);
                    fillText.setText(option.get(position));
                    studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnRunState);
                    popupWindow.dismiss();
                } else {
                    fillText.setText(option.get(position));
                    // Before any reveal, the chosen option's text is written into the answer view
                    // ahead of time, and the blank's layout gets the green border.
                    showFillText.setText(question.get(chooseposition));
                    popupWindow.dismiss();

                    showFilltextLayout.setBackground(studyActivity.getResources().getDrawable(R.drawable.side_green_studing));
                }
            }
        });
        // Scrolls to the bottom after the popup opens; the handler post delays it until the
        // current layout pass is done.
        scrollviewMoveDown();
    }

    private void scrollviewMoveDown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                studyActivity.startstudingactivityScrollview.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
    }
}
