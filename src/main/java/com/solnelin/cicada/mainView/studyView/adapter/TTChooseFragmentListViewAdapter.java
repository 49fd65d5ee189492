/*
 * Lists the answer choices of a question and lets each row be toggled on or off on its own, so
 * several rows can be on at once. State for each row lives in three maps keyed by the position as
 * a string: an on/off flag, a text color and a background drawable. getView seeds default entries
 * for any row whose flag is not true, and clearStates flips all three entries for one row. A row
 * must therefore be drawn before it is toggled, and a toggle only shows on screen at the next
 * getView.
 */
package com.solnelin.cicada.mainView.studyView.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnelin.cicada.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TTChooseFragmentListViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> answer;
    private  ArrayList<String> correctAnswer;
    HashMap<String, Boolean> states = new HashMap();
    HashMap<String,Integer> tvModelStates = new HashMap();
    HashMap<String,Drawable> layoutStates = new HashMap();
    /**
     * When true, rows whose answer is correct show their radio button; when false, every radio
     * button is hidden.
     */
    private boolean chooseAnswer;

    public TTChooseFragmentListViewAdapter(Context context, ArrayList<String> answer, ArrayList<String> correctAnswer) {
        this.context = context;
        this.answer = answer;
        this.correctAnswer = correctAnswer;
    }

    public boolean getChooseAnswer() {
        return chooseAnswer;
    }

    public void setChooseAnswer(boolean chooseAnswer) {
        this.chooseAnswer = chooseAnswer;
    }

    @Override
    public int getCount() {
        return answer.size();
    }

    @Override
    public Object getItem(int position) {
        return answer.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.studingchoosefragment_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.studingfragmentchoose_listviewitem_layout);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.studingfragmentchoose_listviewitem_tv);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.studingfragmentchoose_listviewitem_radiobtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The look comes from the flag map alone. The color and drawable maps are kept in step
        // with it but are not read here.
        Integer colorTv = context.getResources().getColor(R.color.gunmetal);
        Drawable layoutBg = context.getResources().getDrawable(R.drawable.radius_3_white);
        if (getStates(position) != null && getStates(position)) {
            colorTv = context.getResources().getColor(R.color.white);
            layoutBg = context.getResources().getDrawable(R.drawable.radius_3_black10);
        } else {
            // A missing or false flag rewrites all three entries for the row to the unselected
            // values. This gives a first-seen row the entries that clearStates later unboxes and
            // reads.
            colorTv = context.getResources().getColor(R.color.gunmetal);
            layoutBg = context.getResources().getDrawable(R.drawable.radius_3_white);
            setStates(position, false);
            setLayoutStates(position, context.getResources().getDrawable(R.drawable.radius_3_white));
            settvModelStates(position, context.getResources().getColor(R.color.gunmetal));
        }
        if(getChooseAnswer()){
            // Row numbers here are 1-based strings: with correctAnswer holding "2", only position
            // 1 shows its radio button.
            if(this.correctAnswer.contains(""+(position+1))){
                viewHolder.radioButton.setVisibility(View.VISIBLE);
            }else {
                viewHolder.radioButton.setVisibility(View.GONE);
            }
        }else {
            viewHolder.radioButton.setVisibility(View.GONE);
        }
        // Text, background and color are set on every call because convertView may be a recycled
        // row that still shows another position.
        viewHolder.textView.setText(answer.get(position));
        viewHolder.layout.setBackground(layoutBg);
        viewHolder.textView.setTextColor(colorTv);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        RadioButton radioButton;
        RelativeLayout layout;
    }

    /**
     * Flips one row and leaves the others untouched. For example, a false flag with a white
     * background and gunmetal text becomes a true flag, the black10 background and white text, and
     * a second call flips it back. The row must already have been drawn by getView, because this
     * method unboxes the stored flag and reads the stored drawable.
     */
    public void clearStates(int position) {
        if (!getStates(position)) {
            states.put(String.valueOf(position), true);
        } else {
            states.put(String.valueOf(position), false);
        }
        // Each getDrawable call returns a separate object, so the check compares ConstantState,
        // which drawables loaded from one resource share.
        if(getlayoutStates(position).getConstantState() == context.getResources().getDrawable(R.drawable.radius_3_white).getConstantState()){
            layoutStates.put(String.valueOf(position), context.getResources().getDrawable(R.drawable.radius_3_black10));
        }else {
            layoutStates.put(String.valueOf(position), context.getResources().getDrawable(R.drawable.radius_3_white));
        }
        if(gettvModelStates(position) == context.getResources().getColor(R.color.gunmetal)){
            tvModelStates.put(String.valueOf(position), context.getResources().getColor(R.color.white));
        }else {
            tvModelStates.put(String.valueOf(position), context.getResources().getColor(R.color.gunmetal));
        }
    }

    /**
     * Returns null for a row that has not been drawn yet, which is why getView checks for null
     * before unboxing.
     */
    public Boolean getStates(int position) {
        return states.get(String.valueOf(position));
    }

    public void setStates(int position, boolean isChecked) {
        states.put(String.valueOf(position), isChecked);
    }

    public Integer gettvModelStates(int position) {
        return tvModelStates.get(String.valueOf(position));
    }

    public Drawable getlayoutStates(int position) {
        return layoutStates.get(String.valueOf(position));
    }

    public void settvModelStates(int position, Integer tvColor) {
        tvModelStates.put(String.valueOf(position), tvColor);
    }

    public void setLayoutStates(int position, Drawable drawable) {
        layoutStates.put(String.valueOf(position), drawable);
    }
}
