/*
 * Builds and runs a multiple-choice question inside the study activity: setupSelectTypeUI inflates
 * the layout, fills the option list from the bean's JSON answers, parses the '*'-separated correct
 * answers and appends the view to the activity's linear layout. Taps on options go through
 * transfer, which keeps `choose` in step with the adapter's per-item selection. btnOnclick is
 * driven by the activity's shared button state: run grades the selection and moves to next or
 * try-again, try-again resets through againStateMake, and next asks the activity for the next
 * question. setupSelectTypeUI must run before any other method, because the others use the views,
 * adapter and activity it stores.
 */
package com.solnelin.cicada.mainView.studyView;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.mainView.studyView.adapter.TTChooseFragmentListViewAdapter;
import com.solnelin.cicada.model.TTClassDetailQuestionBean;
import com.solnelin.cicada.view.TTStartStudingButton;
import com.solnelin.cicada.view.TTWithScrollListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class TTCourseCoreSelectType {
    private static final String TAG = "TTCourseCoreSelectType";

    private LinearLayout chooseLayout;
    private TTWithScrollListView chooseListView;
    /**
     * Set once an answer has been graded and passed to the adapter so it can show the correct
     * options; it is not cleared by againStateMake.
     */
    public boolean isShowAnswer;
    private TextView textView;
    private TTChooseFragmentListViewAdapter choosefragmentadapter;
    private ArrayList<String> question = new ArrayList<>();
    /**
     * Holds the 1-based option numbers the learner has selected, as strings, so they can be
     * compared directly with the entries of correct_answer.
     */
    private ArrayList<String> choose = new ArrayList<>();
    private ArrayList<String> correct_answer = new ArrayList<>();
    private TTStartStudingActivity studyActivity;
    private TTClassDetailQuestionBean questionBean;
    private Handler handler = new Handler();

    public void setupSelectTypeUI(TTStartStudingActivity activity, TTClassDetailQuestionBean bean) {
        studyActivity = activity;
        questionBean = bean;
        chooseLayout = (LinearLayout) LayoutInflater.from(studyActivity)
                .inflate(R.layout.fragment_ttstuding_choose, null);
        textView = (TextView) chooseLayout.findViewById(R.id.studingfragmentchoose_questionresult_tv);
        chooseListView = (TTWithScrollListView) chooseLayout.findViewById(R.id.studingfragmentchoose_listview);

        //滑动到scrollview的顶部
        studyActivity.startstudingactivityScrollview.fullScroll(ScrollView.FOCUS_UP);

        /*获取正确答案并处理成数组*/
        String[] correctAnswerOptions = bean.getCorrect_answer().split("\\*");
        // For example, a correct answer of "1*3" gives ["1","3"], meaning the first and third
        // options.
        for (int j = 0; j < correctAnswerOptions.length; j++) {
            correct_answer.add(correctAnswerOptions[j]);
        }
        //获取返回的数据(问题数据）
        try {
            JSONObject jsonObj = new JSONObject(bean.getAnswer());
            // The answers are expected under keys "1" to "n" in order; a missing key throws, which
            // the catch below swallows, leaving `question` holding only the options read so far.
            for (int i = 1; i < jsonObj.length() + 1; i++) {
                String answercontent = jsonObj.getString(i + "");
                question.add(answercontent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*设置答案*/
        choosefragmentadapter = new TTChooseFragmentListViewAdapter(studyActivity, question, correct_answer);
        chooseListView.setAdapter(choosefragmentadapter);
        chooseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an option after the answer has been graded, while the button is in
                // try-again or next state, resets the whole question instead of toggling that
                // option.
                if (studyActivity.studingfragmentinputBtn.getEnumState() == TTStartStudingButton.EnumState.studingBtnRunState) {
                    transfer(view, position);
                } else {
                    againStateMake();
                }
            }
        });
        //加入到动态LinearLayout中
        studyActivity.linearLayout.addView(chooseLayout);
    }

    /*变换item状态*/
    private void transfer(View view, int position) {
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.studingfragmentchoose_listviewitem_radiobtn);
        RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.studingfragmentchoose_listviewitem_layout);
        TextView itemTextview = (TextView) view.findViewById(R.id.studingfragmentchoose_listviewitem_tv);
        //切换状态
        choosefragmentadapter.clearStates(position);
        //改变背景
        itemLayout.setBackground(choosefragmentadapter.getlayoutStates(position));
        //选项的文字颜色
        itemTextview.setTextColor(choosefragmentadapter.gettvModelStates(position));
        //更新适配器
        choosefragmentadapter.notifyDataSetChanged();
        //给出改变元素
        if (choosefragmentadapter.getStates(position)) {
            // position is 0-based in the list, so it is stored plus one to match the numbering
            // used in correct_answer.
            choose.add(String.valueOf(position + 1));
        } else {
            // remove(Object) drops the first equal string, so a deselected option leaves the list.
            choose.remove(String.valueOf(position + 1));
        }
    }

    /*根据完成度执行按钮的点击事件*/
    public void btnOnclick() {
        switch (studyActivity.studingfragmentinputBtn.getEnumState()) {
            case studingBtnRunState:
                //判断是否符合要求
                if (choose.size() == 0) {
                    studyActivity.dialogToast(studyActivity, R.mipmap.reminder, "学习提醒", "请至少选择一项");
                    return;
                }
                /*判断两个集合元素是否相等*/
                boolean isCorrect = false;
                // A match requires the same count and every selected option to be in the correct
                // set, so order does not matter. For example, choose ["3","1"] against ["1","3"]
                // is correct, but ["1"] is not because the sizes differ.
                if (choose.size() == correct_answer.size()) {
                    isCorrect = correct_answer.containsAll(choose);
                }
                isShowAnswer = true;
                choosefragmentadapter.setChooseAnswer(isShowAnswer);
                choosefragmentadapter.notifyDataSetChanged();
                changeTextviewUI(isCorrect);
                //根据是否正确来修改按钮的状态
                if (isCorrect) {
                    studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnNextState);
                } else {
                    studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnTryAgainState);
                }
                break;
            case studingBtnTryAgainState:
                againStateMake();
                break;
            case studingBtnNextState:
                studyActivity.jumpQuestionType();
                break;
            default:
                break;

        }
        // Posted so the scroll runs on a later pass of the main thread, after the view changes
        // above have been processed, bringing the result text and button into view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                studyActivity.startstudingactivityScrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private void againStateMake() {
        // A new adapter is used so every item's selection and answer-shown state starts fresh;
        // choose is cleared to match it, and the button goes back to run state so the next tap is
        // graded again.
        choosefragmentadapter = new TTChooseFragmentListViewAdapter(studyActivity, question, correct_answer);
        chooseListView.setAdapter(choosefragmentadapter);
        textView.setVisibility(View.GONE);
        choosefragmentadapter.notifyDataSetChanged();
        choose.clear();
        studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnRunState);
    }

    /*改变textviewUI状态*/
    private void changeTextviewUI(boolean isCorrect) {
        // Shows the bean's correct-answer message on a green background or its error message on a
        // red one.
        if (isCorrect) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(questionBean.getCorrect());
            textView.setFocusable(true);
            textView.setBackground(studyActivity.getResources().getDrawable(R.drawable.side_green_studing));
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(questionBean.getError());
            textView.setFocusable(true);
            textView.setBackground(studyActivity.getResources().getDrawable(R.drawable.side_red_studing));
        }
    }

}
