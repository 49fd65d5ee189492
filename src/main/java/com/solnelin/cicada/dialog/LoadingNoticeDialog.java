package com.solnelin.cicada.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.solnelin.cicada.utils.TTDensityUtil;

/**
 * Modal loading spinner shown while a request runs. A touch outside does not close it; the back
 * key does, so a request that never answers cannot lock the screen.
 */
public class LoadingNoticeDialog extends Dialog {

    public LoadingNoticeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        int padding = TTDensityUtil.dp2px(context, 16);
        progressBar.setPadding(padding, padding, padding, padding);
        setContentView(progressBar);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }
}
