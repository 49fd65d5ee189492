/*
 * Handles a step with no question content, so it adds no views of its own. setupNoQuestionTypeUI
 * sets the shared button straight to its next state, so the first press moves on through the
 * activity. Any other button state does nothing here except the scroll to the bottom.
 */
package com.solnelin.cicada.mainView.studyView;

import android.os.Handler;
import android.widget.ScrollView;

import com.solnelin.cicada.model.TTClassDetailQuestionBean;
import com.solnelin.cicada.view.TTStartStudingButton;

/**
 * 属性：　课时详情核心部分无题型的核心逻辑
 */
public class TTCourseCoreNoQuestionType {

    private TTStartStudingActivity studyActivity;
    private TTClassDetailQuestionBean questionBean;
    private Handler handler = new Handler();

    public void setupNoQuestionTypeUI(TTStartStudingActivity studyActivity , TTClassDetailQuestionBean questionBean){
        this.studyActivity = studyActivity;
        this.questionBean = questionBean;
        // Skips the reveal step entirely by starting in next state.
        studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnNextState);
    }

    public void btnOnclick(){
        switch (studyActivity.studingfragmentinputBtn.getEnumState()){
            case studingBtnNextState:
                studyActivity.jumpQuestionType();
                break;
        }
        // Runs for every button state, including ones the switch ignores.
        handler.post(new Runnable() {
            @Override
            public void run() {
                studyActivity.startstudingactivityScrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}
