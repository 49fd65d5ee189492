/*
 * Builds and grades an ordering question: setupSortTypeUI reads the bean's JSON answers twice,
 * once by numeric keys "1".."n" to form the correct order and once in the object's key iteration
 * order to form the list the learner starts from. A drag-enabled list shows that list through
 * TTDragListAdapter, and grading compares the adapter's current order against the correct one.
 * btnOnclick reacts to the activity's shared button state: run state grades and shows the result,
 * and next state grades again and either moves on or returns to run state. setupSortTypeUI must be
 * called first, since the other methods rely on the adapter and views it creates.
 */
package com.solnelin.cicada.mainView.studyView;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.mainView.studyView.adapter.TTDragListAdapter;
import com.solnelin.cicada.model.TTClassDetailQuestionBean;
import com.solnelin.cicada.view.TTDragListView;
import com.solnelin.cicada.view.TTStartStudingButton;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class TTCourseCoreSortType {
    private static final String TAG = "TTCourseCoreSortType";

    private RelativeLayout sortLayout;
    private TTDragListView sortListview;
    private TextView textView;
    private ArrayList<String> question = new ArrayList<>();
    private ArrayList<String> correct_answer = new ArrayList<>();
    private TTDragListAdapter adapter;
    private TTStartStudingActivity studyActivity;
    private TTClassDetailQuestionBean questionBean;
    private Handler handler=new Handler();

    public void setupSortTypeUI(TTStartStudingActivity activity, TTClassDetailQuestionBean bean) {
        studyActivity = activity;
        questionBean = bean;
        sortLayout = (RelativeLayout) LayoutInflater.from(studyActivity)
                .inflate(R.layout.fragment_ttstuding_sort, null);
        sortListview = (TTDragListView) sortLayout.findViewById(R.id.studingfragmentsort_listview);
        textView = (TextView) sortLayout.findViewById(R.id.studingfragmentsort_text_tv);
        //获取数据
        try {
            JSONObject jsonObject = new JSONObject(bean.getAnswer());
            //获取正确答案
            for (int i = 1; i < jsonObject.length() + 1; i++) {
                String correctanswer = jsonObject.getString(i + "");
                correct_answer.add(correctanswer);
            }
            Iterator iterator = jsonObject.keys();
            //获取问题
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String sortanswer = jsonObject.getString(key);
                question.add(sortanswer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置adapter
        adapter = new TTDragListAdapter(studyActivity, question, studyActivity.startstudingactivityScrollview);
        sortListview.setAdapter(adapter);
        studyActivity.linearLayout.addView(sortLayout);
    }

    public void btnOnclick() {
        boolean isCorrect = false;
        switch (studyActivity.studingfragmentinputBtn.getEnumState()) {
            case studingBtnRunState:
                // The passed isCorrect is ignored by changeTextviewUI, which recomputes it.
                changeTextviewUI(isCorrect);
                break;
            case studingBtnNextState:
                // In next state the order is checked again, so the question only advances if it is
                // still correct; otherwise the button returns to run state for another attempt.
                isCorrect=changeTextviewUI(isCorrect);
                if(isCorrect){
                    studyActivity.jumpQuestionType();
                }else {
                    studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnRunState);
                }
                break;
            // Any other button state, such as try-again, does nothing here apart from the scroll
            // below.
            default:
                break;
        }
        // Posted so the scroll to the bottom happens after the result text changes above have been
        // handled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                studyActivity.startstudingactivityScrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private boolean changeTextviewUI(boolean isCorrect){
        ArrayList<String> adapterList = adapter.getmDataList();
        // List.equals compares element by element in order, so only the exact sequence counts:
        // ["b","a"] against ["a","b"] is wrong even with the same items.
        if (adapterList == correct_answer || adapterList.equals(correct_answer)) {
            isCorrect = true;
        } else {
            isCorrect = false;
        }
        // Only a correct answer changes the button state; a wrong one leaves it as it was so the
        // learner can drag again and resubmit.
        if(isCorrect){
            studyActivity.studingfragmentinputBtn.setEnumState(TTStartStudingButton.EnumState.studingBtnNextState);
        }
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
        return isCorrect;
    }

}
