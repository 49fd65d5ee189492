/*
 * Supplies a shared base for the app's fragments. onAttach wires up the cache, the preference
 * helpers, the alarm tools and a loading dialog, and onCreateView hands back one root view that
 * the subclass's initView builds once. Subclasses also get a title bar whose right-hand text
 * action calls their titleBarRightAction, modal login and class-purchase prompts that open the
 * matching activity, several toast styles, and a static request that refreshes the current user.
 * The static fields are shared by every subclass instance and are overwritten each time any
 * fragment attaches, so the static helpers depend on some fragment having attached first.
 */
package com.solnelin.cicada.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class TTBaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    /**
     * Set from the attach context in onAttach, then replaced by getActivity() in onCreate, which
     * the fragment lifecycle runs afterwards. It is null until onAttach, so the toast helpers must
     * not run before then.
     */
    private Context mContext;
    protected LoadingNoticeDialog noticeDialog;
    /**
     * Built once by initView and kept when the fragment's view is destroyed, so later onCreateView
     * calls reuse the same view hierarchy and its state instead of inflating again.
     */
    private View rootView;
    protected static TTSharedPreferencesUtil preferencesUtil;
    protected TTPreferenceHelper preferenceHelper;
    /**
     * Holds the last toast from dialogOldToast so that the next call can cancel it.
     */
    private Toast toast;
    protected static TTGlobalCache mGlobalCache;   //缓存全局变量
    protected static TTAlarmTools alarmTools;
    protected TTTitleBar titleBar;
    /**
     * Looks up the title bar inside the given root view, so call it from initView after inflating.
     * The action label becomes a text button on the right that forwards taps to
     * titleBarRightAction.
     */
    protected void initTitleBar(View rootView, int id, String title, String action) {
        titleBar = (TTTitleBar) rootView.findViewById(id);
        titleBar.setImmersive(true);
        titleBar.setTitleColor(TTMyApplication.context.getResources().getColor(R.color.charcoalGrey));
        titleBar.setLeftTextColor(TTMyApplication.context.getResources().getColor(R.color.white));
        titleBar.setActionTextColor(TTMyApplication.context.getResources().getColor(R.color.white));
        titleBar.setTitle(title);
        titleBar.setActionTextColor(TTMyApplication.context.getResources().getColor(R.color.white));

        titleBar.addAction(new TTTitleBar.TextAction(action) {
            @Override
            public void performAction(View view) {
                titleBarRightAction();
            }

        });
    }

    /**
     * Called when the right-hand title bar action set up by initTitleBar is tapped.
     */
    protected abstract void titleBarRightAction();

    /**
     * Shows a modal prompt that neither the back key nor an outside touch can close, so only its
     * two buttons dismiss it. The confirm button starts the login activity from the given context.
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

    public void dialogToast(Context context, int img, String title, String content)
    {
        TTMyToast.showToast(context,  img,  title, content);
    }

    /**
     * Cancelling the previous toast first means that rapid repeated calls replace the message on
     * screen instead of queuing behind each other.
     */
    public void dialogOldToast(Context context, String string,int imgResId ,int textColor) {
        if (toast == null) {
            toast = makeText(context, string, imgResId, textColor);
        } else {
            toast.cancel();
            toast = makeText(context, string, imgResId, textColor);
        }
        toast.show();
    }

    /**
     * imgResId is a drawable resource id, while textColor is a resolved color int, not a color
     * resource id. The toast is short and centred on screen.
     */
    public static Toast makeText(Context context, String string,int imgResId ,int textColor) {
        Toast result = new Toast(context);
        result.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(context, R.layout.dialog_success_status, null);
        ImageView statusImg = (ImageView) view.findViewById(R.id.dialogstatus_img);
        TextView statusTv = (TextView) view.findViewById(R.id.dialogstatus_tv);
        statusTv.setText(string);
        statusTv.setTextColor(textColor);
        statusImg.setImageResource(imgResId);
        result.setView(view);
        result.setGravity(Gravity.CENTER, 0, 0);
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        // These shared helpers are assigned before super.onAttach and before any view is built, so
        // initView and later callbacks can use them.
        mGlobalCache = TTCacheManager.getGlobalCache();
        preferenceHelper = new TTPreferenceHelper(getActivity());
        preferencesUtil = new TTSharedPreferencesUtil();
        alarmTools = new TTAlarmTools(context, mGlobalCache);
        super.onAttach(context);
        mContext = context;
        // Created at attach time, so it exists before any view is built.
        noticeDialog = new LoadingNoticeDialog(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates. Later calls, such as after the fragment's view was
        // destroyed and recreated, reuse the cached view.
        if(rootView == null)
        {
            rootView = initView(inflater);
        }
        // A view can have only one parent, so the cached view is taken out of its old container
        // before the framework adds it again. Without this step, re-adding it throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if (parent!=null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    protected abstract View initView(LayoutInflater inflater);

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Follows the same modal flow as showLoginDialog, but the caller supplies the confirm button
     * text and the notice text, and confirming opens the class unlock activity.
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
     * The toast is created with the fragment's context, but its custom layout is inflated from the
     * application context. The message shows in the app's own toast layout for the long duration.
     */
    protected void showToastMsgLong(String msg){
        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_LONG);
        View view = View.inflate(TTMyApplication.context, R.layout.dialog_toast, null);
        TextView textView = (TextView)view.findViewById(R.id.dialog_toast_tv);
        textView.setText(msg);
        toast.setView(view);
        toast.show();
    }

    /**
     * Works like showToastMsgLong but uses the short duration.
     */
    protected void showToastMsgShort(String msg){
        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(TTMyApplication.context, R.layout.dialog_toast, null);
        TextView textView = (TextView)view.findViewById(R.id.dialog_toast_tv);
        textView.setText(msg);
        toast.setView(view);
        toast.show();
    }
    /**
     * Duplicates collapse and order is not kept, so {"a","b","a"} gives a set of two elements. A
     * null array throws NullPointerException.
     */
    public <T> Set<T> Array2Set(T[] tArray) {
        return new HashSet<T>(Arrays.asList(tArray));
    }

    /**
     * Posts the cached token to the user info endpoint through xUtils and refreshes the current
     * user asynchronously in the callback. mGlobalCache must already have been set by some
     * fragment's onAttach.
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
                        // The current user is cleared before data.userinfo is read and parsed with
                        // fastjson, so if that step throws, the catch below leaves no current user
                        // set.
                        TTCurrentUserManager.clearCurrentUser();
                        String user = jsonObject.getJSONObject("data").getString("userinfo");
                        TTUserInfo userInfo = JSON.parseObject(user, TTUserInfo.class);
                        TTCurrentUserManager.setCurrentUser(userInfo);
                    }else{
                        // Any status other than 200 goes to the shared status handler, together
                        // with the cache and the alarm tools.
                        TTUrlConstants.netWorkStatus(status, TTMyApplication.context, mGlobalCache, alarmTools);
                    }

                } catch (Exception e) {
                    // Malformed JSON or a missing field is only logged, and the callback returns
                    // without changing anything further.
                    e.printStackTrace();
                }
            }
        });

    }

}
