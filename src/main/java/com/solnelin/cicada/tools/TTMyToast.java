/*
 * Shows a bottom-anchored, toast-type dialog with an icon, a title and optional content, and
 * dismisses it after three seconds. showToast keeps at most one such dialog in a static field.
 * While that field is set, further calls are ignored. A delayed Runnable dismisses the dialog and
 * clears the field so the next call can show a new one. initDialog builds the dialog on the
 * application context and collapses the layout to a single centred title when content is empty.
 */
package com.solnelin.cicada.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.application.TTMyApplication;
import com.solnelin.cicada.utils.TTDensityUtil;

public class TTMyToast {

    /**
     * Shared by showToast and its delayed Runnable; non-null means a toast is currently on screen.
     */
    private static Dialog dialog = null;

    public static void showToast(final Context context, int img, String title, String content){

        // Calls made while a toast is showing are dropped, not queued; for example, two calls one
        // second apart show only the first message.
        if (null == dialog) {
            dialog = initDialog(context, img, title, content);
            dialog.show();
            // A Handler created without a Looper binds to the calling thread's looper, so
            // showToast must run on a thread that has one, typically the main thread.
            Handler handler = new Handler();
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (null != dialog) {
                        dialog.dismiss();
                        // Clearing the field is what lets the next showToast build a fresh dialog.
                        dialog = null;
                    }
                }
            };
            // 3*1000 ms gives a three-second display.
            handler.postDelayed(run, 3*1000);
        }
    }

    private static Dialog initDialog(final Context context, final int img, final String title, final String content) {
        // Built on the application context rather than the caller's, so the context parameter is
        // only used for the dp-to-px conversion below.
        final Dialog toastDialog = new Dialog(TTMyApplication.context, R.style.HutDialogStyle);
        toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除标题
        toastDialog.setContentView(R.layout.dialog_network_toast);
        toastDialog.setCanceledOnTouchOutside(false);
        final ImageView hudImg = (ImageView) toastDialog.findViewById(R.id.dialog_network_img);
        final TextView hudTitle = (TextView) toastDialog.findViewById(R.id.dialog_network_title);
        final TextView hudContent = (TextView) toastDialog.findViewById(R.id.dialog_network_content);
        hudImg.setImageResource(img);
        hudTitle.setText(title);
        hudContent.setText(content);

        // Only an exactly empty string triggers this; the content view is hidden and the title is
        // placed right of the image, vertically centred, with a 16 dp left margin.
        if("".equals(content) ){
            //content为空时,layout如下修改
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = TTDensityUtil.dp2px(context, 16.0F);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.dialog_network_img);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            hudContent.setVisibility(View.GONE);
            hudTitle.setLayoutParams(layoutParams);
        }
        Window dialogWindow = toastDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度


        lp.type = WindowManager.LayoutParams.TYPE_TOAST;   //全局toast
        // Assignment replaces any flags already in lp; the window takes neither focus nor touches,
        // and it keeps the screen on while shown.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        dialogWindow.setGravity(Gravity.BOTTOM);

        dialogWindow.setType(WindowManager.LayoutParams.TYPE_TOAST);
        dialogWindow.setWindowAnimations(R.style.NetWorkDialogAnimStyle);

        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Applied last so the width, height, type and flags set on lp above reach the window.
        dialogWindow.setAttributes(lp);

        return toastDialog;
    }


}
