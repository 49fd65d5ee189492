/*
 * Supplies a shared base for the app's activities. onCreate registers the activity with
 * TTActivityManager and sets up the loading dialog, cache, alarm tools and preference helpers, and
 * onDestroy unregisters it, so the manager's list follows each activity's lifetime. Subclasses get
 * a title bar with a back button that finishes the activity and a right-hand action routed to
 * titleBarRightAction, plus modal login and class-purchase prompts, toasts and a static request
 * that refreshes the current user. The static fields are shared by all subclasses and are
 * reassigned whenever any of them is created.
 */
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
import com.solnelin.cicada.mainView.studyView.TTClassUnlockActivity;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTMyToast;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTPreferenceHelper;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.solnelin.cicada.view.TTTitleBar;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class TTBaseFragmentActivity extends FragmentActivity {

    private static final String TAG = "BaseFragmentActivity";
    protected LoadingNoticeDialog noticeDialog;
    /**
     * Static, so it holds whatever the most recently created activity assigned, and the static
     * getUserInfo reads it from here.
     */
    protected static TTGlobalCache mGlobalCache;   //缓存全局变量
    protected static TTAlarmTools alarmTools;
    protected static TTSharedPreferencesUtil preferencesUtil;
    protected TTPreferenceHelper preferenceHelper;
    protected TTTitleBar titleBar;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with popActivity in onDestroy, so the manager tracks only activities that have
        // not yet been destroyed.
        TTActivityManager.getInstance().pushActivity(this);

        noticeDialog = new LoadingNoticeDialog(this);
        mGlobalCache = TTCacheManager.getGlobalCache();
        // Built with the application context rather than this activity, so the alarm tools kept in
        // this static field do not refer to the activity.
        alarmTools = new TTAlarmTools(TTMyApplication.context, mGlobalCache);

        preferenceHelper = new TTPreferenceHelper(getApplicationContext());
        preferencesUtil = new TTSharedPreferencesUtil();

        // Window features must be requested before any content is added, so subclasses need to
        // call super.onCreate before setContentView. Otherwise this request throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from the manager's stack after the framework's own teardown has
        // run.
        TTActivityManager.getInstance().popActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract void titleBarRightAction();

    protected void showToastMsgShort(String msg){
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(TTMyApplication.context, R.layout.dialog_toast, null);
        TextView textView = (TextView)view.findViewById(R.id.dialog_toast_tv);
        textView.setText(msg);
        toast.setView(view);
        toast.show();
    }

    /**
     * Unlike showToastMsgShort, this uses the platform's default toast look rather than the custom
     * toast layout.
     */
    protected void showToastMsgLong(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Looks up the title bar in the activity's content, so call it after setContentView. The left
     * image acts as a back button that finishes the activity, and the right text action forwards
     * taps to titleBarRightAction.
     */
    protected void initTitleBar(int id, String title, String action) {
        titleBar = (TTTitleBar) findViewById(id);
        titleBar.setImmersive(true);
        titleBar.setLeftImageResource(R.mipmap.icbigbacknor);
        titleBar.setLeftTextColor(TTMyApplication.context.getResources().getColor(R.color.white));
        titleBar.setActionTextColor(TTMyApplication.context.getResources().getColor(R.color.white));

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

    public void dialogToast(Context context, int img, String title, String content)
    {
        TTMyToast.showToast(context,  img,  title, content);
    }


    /**
     * Modal prompt that neither the back key nor an outside touch can close, so only its buttons
     * dismiss it. Confirming starts the login activity.
     */
    public void showLoginDialog(final Context context){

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
     * Follows the same modal flow as showLoginDialog with caller-supplied button and notice text.
     * Confirming opens the class unlock activity.
     */
    public void showBuyClassDialog(final Context context, String btnOkText, String tvNoticeText){

        final Dialog buyClassDialog = new Dialog(context, R.style.Dialog);
        buyClassDialog.setContentView(R.layout.dialog_buyclass);
        buyClassDialog.setCanceledOnTouchOutside(false);
        buyClassDialog.setCancelable(false);
        Button btnOk = (Button) buyClassDialog.findViewById(R.id.dialog_buyclass_redPaperOkBtn);
        Button btnCancle = (Button) buyClassDialog.findViewById(R.id.dialog_buyclass_redPaperCancle);
        TextView tvNotice = (TextView) buyClassDialog.findViewById(R.id.dialog_buyclass_title);
        btnOk.setText(btnOkText);
        tvNotice.setText(tvNoticeText);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyClassDialog.dismiss();
            }
        });
        buyClassDialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, TTClassUnlockActivity.class));
                buyClassDialog.dismiss();
            }
        });
    }


    /**
     * Posts the cached token and, on a 200 status, replaces the current user with the parsed
     * data.userinfo; any other status goes to the shared status handler. mGlobalCache must already
     * have been set by some activity's onCreate.
     */
    public static void getUserInfo(){

        RequestParams requestParams = TTUrlConstants.getRequestParams("https://api.learning-app.example/cicadaApi/personalcenter/getuserinfo");
        requestParams.addParameter("token", mGlobalCache.getCache("token"));
        x.http().post(requestParams, new TTPostCommonCallback(TTMyApplication.context) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // Clearing happens before parsing, so a missing field or bad JSON leaves
                        // no current user, and the exception is only logged below.
                        TTCurrentUserManager.clearCurrentUser();
                        String user = jsonObject.getJSONObject("data").getString("userinfo");
                        TTUserInfo userInfo = JSON.parseObject(user, TTUserInfo.class);
                        TTCurrentUserManager.setCurrentUser(userInfo);
                    }else{
                        TTUrlConstants.netWorkStatus(status, TTMyApplication.context, mGlobalCache, alarmTools);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
