/*
 * Static helpers with no shared state: string hashing, masking and validation, soft-keyboard and
 * dialog helpers, app and task queries, and date, duration, weekday and URL formatting. Each
 * method stands alone, but getWeekNow and resultWeek number Sunday differently (7 and 0), so a
 * value from one cannot be passed to the other unchanged.
 */
package com.solnelin.cicada.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.mainView.myView.TTSetActivity;
import com.solnelin.cicada.utils.TTDensityUtil;
import com.solnelin.cicada.utils.TTScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class TTTools {

    public static String MD5(String str) {
        try {
            // The text is encoded as UTF-8 before hashing; a null str fails inside the try and
            // comes out as a RuntimeException, as does a missing MD5 algorithm.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff removes the sign, so each byte prints as two lowercase hex digits and
                // the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void dialogToast(Context context, int img, String title, String content) {
        TTMyToast.showToast(context, img, title, content);
    }

    /**
     * 13812341234 -> 138****1234; anything that is not 11 characters long is returned as it is.
     */
    public static String hidePhoneNumber(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isAvailablePassword(String pwd) {
        // Only the length is checked: any 6 to 22 characters pass, whatever they are.
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 22;
    }

    public static boolean isAvailableCode(String code) {
        // The whole string must be exactly five ASCII digits: "12345" passes, while "1234" and
        // "12345 " fail.
        return code != null && code.matches("\\d{5}");
    }

    public static boolean isAvailableInvationCode(String code) {
        // Only a length of 8 is checked; any characters pass.
        return code != null && code.length() == 8;
    }

    /**
     * Focuses editText, opens the soft keyboard and, while it is open, lifts layout so that its
     * bottom (layoutRect, measured before the keyboard opened) stays 16dp above the keyboard.
     */
    public static void showInputManager(final View layout, EditText editText, final Rect layoutRect,
                                        final Activity context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int windowHeight = TTScreenUtils.getScreenHeight(context);
                int keyBoardHeight = windowHeight - r.bottom;
                // A gap larger than a third of the screen is taken to mean the keyboard is open;
                // smaller gaps, such as a navigation bar, reset the shift.
                if (keyBoardHeight > windowHeight / 3) {
                    // The formula treats layoutRect.bottom as a screen y. For example, a screen of
                    // 1920, a keyboard of 800, a layout bottom of 1300 and 16dp of 48px give
                    // 1920-1300-800-48 = -228, so the layout moves up by 228px. A positive offset
                    // is clamped to 0, so the layout never moves down.
                    int offset = windowHeight - layoutRect.bottom - keyBoardHeight - TTDensityUtil.dp2px(context, 16);
                    layout.animate().translationY(Math.min(0, offset)).start();
                } else {
                    layout.animate().translationY(0).start();
                }
            }
        });
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Asks an unbound visitor to bind a phone or WeChat account; OK opens the settings screen.
     */
    public static void showNoBindNoticeDialog(final Context context, String msg, String ok, String cancel) {
        // context must be an Activity, because the Dialog needs a window to attach to.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_buyclass);
        // Neither outside taps nor Back close the dialog, so only the two buttons can dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button btnOk = (Button) dialog.findViewById(R.id.dialog_buyclass_redPaperOkBtn);
        Button btnCancle = (Button) dialog.findViewById(R.id.dialog_buyclass_redPaperCancle);
        TextView tvNotice = (TextView) dialog.findViewById(R.id.dialog_buyclass_title);
        tvNotice.setText(msg);
        btnOk.setText(ok);
        btnCancle.setText(cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TTSetActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True while the package has a task with activities, i.e. the user can return to the app.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks; a task counts only when its base activity belongs to
        // packageName and the task still holds at least one activity.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity != null && task.numActivities > 0
                        && packageName.equals(task.baseActivity.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String formatDate(Date date) {
        // Each call creates a new formatter, so concurrent callers never share SimpleDateFormat
        // state.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "HH:mm"; TTAlarmManagerService splits it on ':'.
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Course length in ms as "2小时30分钟", "2小时" or "30分钟".
     */
    public static String formatMsstoHours(long ms) {
        // Integer division drops the seconds: 9000000 ms is 150 minutes, or 2 hours 30 minutes,
        // which gives "2小时30分钟". Anything under a minute gives "0分钟".
        long minutes = ms / 60000;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "分钟";
        }
        return hours + "小时" + (minutes > 0 ? minutes + "分钟" : "");
    }

    public static String formatMsstoDate(long ms) {
        return formatDate(new Date(ms));
    }

    /**
     * Today's weekday, Monday = 1 … Sunday = 7.
     */
    public static int getWeekNow() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 makes Monday 1 and only
        // Sunday needs mapping to 7; for example, Wednesday (4) gives 3.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * Weekdays (1 = Monday … 6 = Saturday, 0 = Sunday) to the repeat bitmask: Monday 1,
     * Tuesday 2 … Sunday 64; every day is 127.
     */
    public static int resultWeek(List<Integer> weeks) {
        int result = 0;
        for (int day : weeks) {
            // Each day sets one bit, so duplicates change nothing: [1, 3, 0] gives 1 | 4 | 64 =
            // 69, and an empty list gives 0.
            result |= day == 0 ? 64 : 1 << (day - 1);
        }
        return result;
    }

    /**
     * Percent-encodes the non-ASCII characters and spaces of a URL (e.g. Chinese file names).
     */
    public static String toURLString(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            // Walks by code point, so a character outside the Basic Multilingual Plane, stored as
            // two chars, is encoded as one unit rather than as two broken halves; i advances by 1
            // or 2 to match.
            int cp = url.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += ch.length();
            if (cp == ' ') {
                sb.append("%20");
            } else if (cp > 127) {
                try {
                    // URLEncoder turns the character's UTF-8 bytes into %XX triples, for example
                    // three triples for one Chinese character. ASCII such as '/', '?' and '%' is
                    // left as it is, so text that is already encoded is not encoded twice.
                    sb.append(URLEncoder.encode(ch, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(ch);
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static boolean useSet(String[] arr, String targetValue) {
        if (arr == null || targetValue == null) {
            return false;
        }
        // Builds a new set on every call, so each lookup costs a full pass over arr; a null
        // element in arr is allowed and never matches.
        return new HashSet<String>(Arrays.asList(arr)).contains(targetValue);
    }
}
