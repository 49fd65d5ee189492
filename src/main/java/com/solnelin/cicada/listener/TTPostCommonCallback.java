package com.solnelin.cicada.listener;

import android.content.Context;
import android.util.Log;

import com.solnelin.cicada.R;
import com.solnelin.cicada.tools.TTMyToast;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * The shared callback of the app's POST requests: callers override onSuccess; a failed request
 * is logged and shows the network-error toast.
 */
public class TTPostCommonCallback implements Callback.CommonCallback<String> {
    private static final String TAG = "TTPostCommonCallback";
    protected Context context;

    public TTPostCommonCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            Log.e(TAG, "code=" + httpEx.getCode() + " msg=" + httpEx.getMessage() + " result=" + httpEx.getResult());
        } else { // 其他错误
            Log.e(TAG, "其他错误", ex);
        }
        TTMyToast.showToast(context, R.mipmap.error, "网络异常", "你好像与示例课堂失去了连接...");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
