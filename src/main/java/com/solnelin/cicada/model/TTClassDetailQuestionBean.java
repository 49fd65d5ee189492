/*
 * Question record filled reflectively through the empty constructor, so missing keys leave
 * question_type at 0 and the strings null. Callers must check question_type before they read
 * answer, because the same text is laid out differently for each type. It parcels itself as one
 * int followed by five strings.
 */
package com.solnelin.cicada.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The question of a section, filled by Gson from coursedetail's "question" (field names are the
 * JSON keys). answer is itself a JSON text whose shape depends on question_type.
 */
public class TTClassDetailQuestionBean implements Parcelable {
    private int question_type;      //1 选择 2 排序 3 输入 4 填空 5 讲解
    private String subject;         //题目
    private String answer;          //选项/内容(JSON字符串)
    private String correct_answer;  //正确答案
    private String correct;         //答对提示
    private String error;           //答错提示

    public TTClassDetailQuestionBean() {
    }

    public int getQuestion_type() {
        return question_type;
    }

    public String getSubject() {
        return subject;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCorrect_answer() {
        return correct_answer;
    }

    public String getCorrect() {
        return correct;
    }

    public String getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads type, subject, answer, correct_answer, correct and error in
        // this exact order. Because five of the fields are strings, a swap would still read
        // without error but would put the text in the wrong fields.
        dest.writeInt(this.question_type);
        dest.writeString(this.subject);
        // answer is carried as raw JSON text; nothing here parses it.
        dest.writeString(this.answer);
        dest.writeString(this.correct_answer);
        dest.writeString(this.correct);
        dest.writeString(this.error);
    }

    protected TTClassDetailQuestionBean(Parcel in) {
        this.question_type = in.readInt();
        this.subject = in.readString();
        this.answer = in.readString();
        this.correct_answer = in.readString();
        this.correct = in.readString();
        this.error = in.readString();
    }

    public static final Creator<TTClassDetailQuestionBean> CREATOR = new Creator<TTClassDetailQuestionBean>() {
        @Override
        public TTClassDetailQuestionBean createFromParcel(Parcel source) {
            return new TTClassDetailQuestionBean(source);
        }

        @Override
        public TTClassDetailQuestionBean[] newArray(int size) {
            return new TTClassDetailQuestionBean[size];
        }
    };
}
