/*
 * Builds and drives a free-input question inside the study activity. setupInputTypeUI inflates the
 * layout, wires a text watcher, and adds the layout to the activity's container; it must run
 * before btnOnclick. The first button press echoes the user's text next to the correct answer and
 * switches the shared button to its next state. A second press asks the activity to move on, and
 * editing the text at any time hides the shown answer and re-arms the button.
 */
package com.solnelin.cicada.mainView.studyView;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.model.TTClassDetailQuestionBean;
import com.solnelin.cicada.view.TTStartStudingButton;

/**
 * 属性：　课时详情题型为输入题的核心逻辑
 * 功能：
 * 1. 加载嵌入题型的view为题型的linearLayout
 * 2. 判断状态再处理ｂｕｔｔｏｎ
 * 3. 通过Handler滑动到底部视图
 */
public class TTCourseCoreInputType {

    private TTStartStudingActivity studyActivity;
    private TTClassDetailQuestionBean questionBean;
    private TextView inputEdit;
    private TextView showText;
    private TextView textView;
    private RelativeLayout inputLayout ;
    private Handler handler = new Handler();

    /**
     * 加载Layout、赋值、绑定结构
     * @param studyActivity 所在的学习页面
     * @param questionBean 题目数据
     */
    public void setupInputTypeUI(TTStartStudingActivity studyActivity , TTClassDetailQuestionBean questionBean){
        this.studyActivity = studyActivity;
        this.questionBean = questionBean;
        inputLayout = (RelativeLayout) LayoutInflater.from(this.studyActivity).inflate(R.layout.fragment_ttstuding_input, null);
        inputEdit = inputLayout.findViewById(R.id.studingfragmentinput_input_et);
        showText = inputLayout.findViewById(R.id.studingfragmentinput_input_showtv);
        textView = inputLayout.findViewById(R.id.studingfragmentinput_hint_tv);
        // Any edit hides the echoed input and the correct answer and resets the button to run
        // state, so the shown answer never goes out of sync with changed input.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showText.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                TTCourseCoreInputType.this.studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnRunState);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        studyActivity.linearLayout.addView(inputLayout);
    }

    /**
     * 状态更改同时，获取输入框数据
     * 查看正确答案
     * 还是跳到下一道题
     */
    public void btnOnclick(){
        switch (studyActivity.studingfragmentinputBtn.getEnumState()){
            case studingBtnRunState:
                // Reveal state: no check is made for empty input, so an empty entry is echoed
                // as-is next to the correct answer.
                showText.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);

                showText.setText(inputEdit.getText());
                textView.setText(questionBean.getCorrect_answer());
                studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnNextState);
                break;
            case studingBtnNextState:
                studyActivity.jumpQuestionType();
                break;
        }
        // Posted so the scroll to the bottom runs after the newly shown views have been laid out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                studyActivity.startstudingactivityScrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}
