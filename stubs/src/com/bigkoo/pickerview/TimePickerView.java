// Stand-in for Android-PickerView's TimePickerView: shows the platform date or time picker dialog and reports the chosen Date.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final Calendar calendar = Calendar.getInstance();
    private boolean cancelable = true;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        calendar.setTime(date != null ? date : new Date());
    }

    /**
     * Ignored, since the platform dialogs have no wrap-around wheels; the library makes its wheels
     * cyclic.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        Dialog dialog;
        if (type == Type.HOURS_MINS) {
            dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    select();
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        } else {
            dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(year, month, dayOfMonth);
                    select();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private void select() {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }
}
