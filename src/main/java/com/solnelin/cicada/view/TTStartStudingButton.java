/*
 * A Button whose label follows a three-value state enum, plus a separate integer btnState read
 * from the startstudingbutton XML attribute. setEnumState stores the state and sets the matching
 * text. btnState is only stored and read back, and its setter requests a redraw and relayout. When
 * the button is created from code, btnState and enumState stay null until set.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.solnelin.cicada.R;

public class TTStartStudingButton extends Button{
    public enum EnumState{
        studingBtnRunState,//显示 运行
        studingBtnTryAgainState,//显示 再试一次
        studingBtnNextState//显示 继续
    }

    private EnumState enumState;

    public TTStartStudingButton.EnumState getEnumState() {
        return enumState;
    }

    /**
     * The field is assigned first, then a null argument makes the enum switch throw a
     * NullPointerException.
     */
    public void setEnumState(TTStartStudingButton.EnumState enumState) {
        this.enumState = enumState;
        switch (enumState) {
            case studingBtnRunState:
                this.setText("运行");
                break;
            case studingBtnTryAgainState:
                this.setText("再试一次");
                break;
            case studingBtnNextState:
                this.setText("继续");
                break;
        }
    }

    public Integer btnState;

    public TTStartStudingButton(Context context) {
        super(context);
    }

    public TTStartStudingButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.startstudingbutton, 0, 0);
        try {
            // Defaults to 0 when the attribute is absent; the finally block recycles the
            // TypedArray even if reading throws.
            btnState = typedArray.getInteger(R.styleable.startstudingbutton_btnState, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public Integer getBtnState() {
        return btnState;
    }

    public void setBtnState(Integer btnstate) {
        this.btnState = btnstate;
        invalidate();
        requestLayout();
    }
}
