package com.solnelin.cicada.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solnelin.cicada.R;
import com.solnelin.cicada.application.TTMyApplication;
import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.common.cache.TTGlobalCache;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.dialog.LoadingNoticeDialog;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTMyToast;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.view.TTTitleBar;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Base for the plain activities, the sibling of TTBaseFragmentActivity: registers with
 * TTActivityManager for its whole lifetime and sets up the shared helpers.
 */
public abstract class TTBaseActivity extends FragmentActivity {

    protected LoadingNoticeDialog noticeDialog;
    protected static TTGlobalCache mGlobalCache;   //缓存全局变量
    protected static TTAlarmTools alarmTools;
    protected TTTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTActivityManager.getInstance().pushActivity(this);

        noticeDialog = new LoadingNoticeDialog(this);
        mGlobalCache = TTCacheManager.getGlobalCache();
        alarmTools = new TTAlarmTools(TTMyApplication.context, mGlobalCache);

        // Must come before any content is added, so subclasses call super.onCreate first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TTActivityManager.getInstance().popActivity(this);
    }

    protected abstract void titleBarRightAction();

    protected void showToastMsgShort(String msg) {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(TTMyApplication.context, R.layout.dialog_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_toast_tv);
        textView.setText(msg);
        toast.setView(view);
        toast.show();
    }

    /**
     * Call after setContentView. The left button finishes the activity, and the action text calls
     * titleBarRightAction.
     */
    protected void initTitleBar(int id, String title, String action) {
        titleBar = (TTTitleBar) findViewById(id);
        titleBar.setImmersive(true);
        titleBar.setLeftImageResource(R.mipmap.icbigbacknor);
        titleBar.setLeftTextColor(TTMyApplication.context.getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleColor(TTMyApplication.context.getResources().getColor(R.color.white));
        titleBar.setTitle(title);
        titleBar.setActionTextColor(TTMyApplication.context.getResources().getColor(R.color.white));
        titleBar.addAction(new TTTitleBar.TextAction(action) {
            @Override
            public void performAction(View view) {
                titleBarRightAction();
            }
        });
    }

    public void dialogToast(Context context, int img, String title, String content) {
        TTMyToast.showToast(context, img, title, content);
    }

    /**
     * Only the buttons close this dialog; OK opens the login screen.
     */
    public void showLoginDialog(final Context context) {
        final Dialog loginDialog = new Dialog(context, R.style.Dialog);
        loginDialog.setContentView(R.layout.dialog_login);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setCancelable(false);
        Button btnOk = (Button) loginDialog.findViewById(R.id.redPaperOkBtn);
        Button btnCancle = (Button) loginDialog.findViewById(R.id.redPaperCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
        loginDialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, TTLoginActivity.class));
                loginDialog.dismiss();
            }
        });
    }

    /**
     * Refreshes the current user from the server (token from the global cache).
     */
    public static void getUserInfo(final Context ctx) {
        final TTGlobalCache cache = TTCacheManager.getGlobalCache();
        RequestParams requestParams = TTUrlConstants.getRequestParams("https://api.learning-app.example/cicadaApi/personalcenter/getuserinfo");
        requestParams.addParameter("token", cache.getCache("token"));
        x.http().post(requestParams, new TTPostCommonCallback(ctx) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        TTCurrentUserManager.clearCurrentUser();
                        String user = jsonObject.getJSONObject("data").getString("userinfo");
                        TTCurrentUserManager.setCurrentUser(JSON.parseObject(user, TTUserInfo.class));
                    } else {
                        TTUrlConstants.netWorkStatus(status, ctx, cache,
                                alarmTools != null ? alarmTools : new TTAlarmTools(TTMyApplication.context, cache));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
