/*
 * Shows the personal-center screen: it inflates and binds the layout, styles the immersive title
 * bar, and on each resume redraws the header either for the logged-in user or for a guest. For a
 * logged-in user it posts the cached token to the center-info endpoint and fills in several parts
 * of the screen from the JSON reply: the sign-in button, daily target, coin balance, membership,
 * invitation and coupon texts, and the per-day target icons. Clicks on the bound rows open other
 * activities, some only after login and phone-binding checks. The sign button posts a sign-in
 * request that updates the balance and slides the button aside. The number and gold fields carry
 * values from the last center-info reply into the target launch and the coupon result, which come
 * back through onActivityResult keyed on the result code.
 */
package com.solnelin.cicada.mainView.myView;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseFragment;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTScrollViewListener;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.studyView.TTClassUnlockActivity;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.solnelin.cicada.view.TTCircleImageView;
import com.solnelin.cicada.view.TTObservableScrollView;
import com.solnelin.cicada.view.TTTitleBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTMyFragment extends TTBaseFragment {

    /**
     * Log tag used by the center-info error logging.
     */
    private static final String TAG = "TTMyFragment";

    @BindView(R.id.myfragment_toplayout)
    View myfragmentToplayout;
    @BindView(R.id.myfragment_header_img)
    TTCircleImageView myfragmentHeaderImg;
    @BindView(R.id.myfragment_name_tv)
    TextView myfragmentNameTv;
    @BindView(R.id.myfragment_target_tv)
    TextView myfragmentTargetTv;
    @BindView(R.id.myfragment_sign_btn)
    Button myfragmentSignBtn;
    @BindView(R.id.myfragment_scrollview)
    TTObservableScrollView myfragmentScrollview;
    @BindView(R.id.myfragment_money_tv)
    TextView myfragmentMoneyTv;
    @BindView(R.id.myfragment_buyvip_notice)
    TextView myfragmentBuyvipNotice;
    @BindView(R.id.myfragment_invition_notice)
    TextView myfragmentInvitionNotice;
    @BindView(R.id.myfragment_discount_notice)
    TextView myfragmentDiscountNotice;
    @BindView(R.id.myfragment_centerlayout)
    View myfragmentCenterlayout;
    @BindView(R.id.myfragment_contact_layout)
    LinearLayout myfragmentContactLayout;
    @BindView(R.id.myfragment_target_tvone)
    TextView myfragmentTargetTvone;
    @BindView(R.id.myfragment_target_tvtwo)
    TextView myfragmentTargetTvtwo;
    @BindView(R.id.myfragment_target_tvthree)
    TextView myfragmentTargetTvthree;
    @BindView(R.id.myfragment_target_tvfour)
    TextView myfragmentTargetTvfour;
    @BindView(R.id.myfragment_target_tvfive)
    TextView myfragmentTargetTvfive;
    @BindView(R.id.myfragment_target_tvsix)
    TextView myfragmentTargetTvsix;
    @BindView(R.id.myfragment_target_tvseven)
    TextView myfragmentTargetTvseven;
    @BindView(R.id.myfragment_discount_layout)
    LinearLayout myfragmentDiscountLayout;
    @BindView(R.id.myfragment_question_layout)
    LinearLayout myfragmentQuestionLayout;
    @BindView(R.id.myfragment_invition_layout)
    LinearLayout myfragmentInvitionLayout;
    @BindView(R.id.myfragment_choosetarget_tv)
    TextView myfragmentChoosetargetTv;
    @BindView(R.id.myfragment_login_btn)
    Button myfragmentLoginBtn;
    @BindView(R.id.myfragment_login)
    RelativeLayout myfragmentLogin;
    @BindView(R.id.myfragment_isvip_img)
    ImageView myfragmentIsvipImg;

    private View rootView;
    private TTTitleBar titleBar;
    private ImageView setImg;
    /**
     * Title bar height in pixels, read after its first layout; it is the scroll distance over
     * which the title fades in.
     */
    private int titleBarHeight;
    /**
     * Reused for each launch, so it only ever holds the last intent built.
     */
    private Intent intent;
    /**
     * Cup icon placed above target-day views; its bounds are set in initData because
     * setCompoundDrawables draws a drawable with its own bounds.
     */
    private Drawable drawable;
    /**
     * Maps the keys "1" to "7" to the seven target-day text views, so the targetinfo JSON keys can
     * be looked up directly.
     */
    private Map<String, View> map;
    /**
     * Daily target from the last center-info reply; 0 is shown as unset.
     */
    private int number;
    /**
     * Coin balance from the last center-info reply; the coupon result adds to this value.
     */
    private long gold;
    /**
     * When nonzero it is passed to the target screen instead of number.
     */
    private int target;
    /**
     * Used as the request code for the profile screen and also compared against the result code in
     * onActivityResult, so that screen must return it as its result code.
     */
    public static final int UPDATE_INFO = 1002;
    /**
     * Plays the same double role for the coupon-code screen.
     */
    public static final int USECOUPON = 2003;


    /**
     * No right-hand title action here; the settings icon is added as an action in initView
     * instead.
     */
    @Override
    protected void titleBarRightAction() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Guests skip the user-info refresh.
        if (TTCurrentUserManager.getCurrentUser() != null) {
            getUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the resume call at the end of onResume under the same page name.
        TTUmengTools.umengSessionOnPause(getActivity(), "TTMyFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TTCurrentUserManager.getCurrentUser() != null) {
            // The request is asynchronous: the fields below are set at once from the cached user,
            // and the server-driven texts change when the reply arrives.
            getInfo();
            // Registers the scroll handling anew; it waits for the next layout so the title bar
            // height is known.
            scrollViewRollChangeUI();
            myfragmentLoginBtn.setVisibility(View.GONE);
            myfragmentLogin.setVisibility(View.VISIBLE);
            // Disabled in both branches, so this layout takes no clicks itself.
            myfragmentLogin.setEnabled(false);
            myfragmentNameTv.setText(TTCurrentUserManager.getCurrentUser().getNickname());
            // A non-empty avatar URL is loaded by Picasso, scaled to fit, with the male default
            // shown while loading.
            if (TTCurrentUserManager.getCurrentUser().getAvatar() != null && !TTCurrentUserManager.getCurrentUser().getAvatar().equals("")) {
                Picasso.with(getActivity()).load(TTCurrentUserManager.getCurrentUser().getAvatar()).fit().placeholder
                        (R.mipmap.avatarman).into(myfragmentHeaderImg);
            } else {
                // With no avatar, sex picks a default image: "" or "1" gives the male one, "0" the
                // female one. Any other string leaves the current image in place.
                switch (String.valueOf(TTCurrentUserManager.getCurrentUser().getSex())) {
                    case "":
                        myfragmentHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatarman));
                        break;
                    case "1":
                        myfragmentHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatarman));
                        break;
                    case "0":
                        myfragmentHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatargirl));
                        break;
                }
            }
            int isVip = TTCurrentUserManager.getCurrentUser().getIsvip();
            // Only isvip 1 shows the badge; every other value hides it.
            if (isVip == 1) {
                myfragmentIsvipImg.setVisibility(View.VISIBLE);
            } else {
                myfragmentIsvipImg.setVisibility(View.GONE);
            }
        } else {
            // Guest state: the login button is shown, the sign button hidden, and the avatar and
            // target text are reset to their defaults.
            myfragmentLoginBtn.setVisibility(View.VISIBLE);
            myfragmentLogin.setVisibility(View.GONE);
            myfragmentLogin.setEnabled(false);
            myfragmentSignBtn.setVisibility(View.GONE);
            myfragmentHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatarman));
            myfragmentTargetTv.setText("每日目标：未设置");
            myfragmentIsvipImg.setVisibility(View.GONE);
        }
        TTUmengTools.umengSessionOnResume(getActivity(), "TTMyFragment");
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_my, null);
        // Binding has to come before initData, which copies the bound target views into the map.
        ButterKnife.bind(this, rootView);
        initData();
        titleBar = (TTTitleBar) rootView.findViewById(R.id.myfragment_titlebar);
        titleBar.setImmersive(true);
        titleBar.setTitle("我的");
        // The title bar's second child starts hidden at the top of the page; the scroll handler
        // shows it again after scrolling.
        titleBar.getChildAt(1).setVisibility(View.GONE);
        titleBar.setTitleColor(getResources().getColor(R.color.charcoalGrey));
        // The returned view is kept so the scroll handler can tint the settings icon.
        setImg = (ImageView) titleBar.addAction(new TTTitleBar.ImageAction(R.mipmap.settings) {
            @Override
            public void performAction(View view) {
                intent = new Intent(getActivity(), TTAccountManagerActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Must run after binding, or the map would hold null views.
     */
    private void initData() {
        map = new HashMap<>();
        map.put("1", myfragmentTargetTvone);
        map.put("2", myfragmentTargetTvtwo);
        map.put("3", myfragmentTargetTvthree);
        map.put("4", myfragmentTargetTvfour);
        map.put("5", myfragmentTargetTvfive);
        map.put("6", myfragmentTargetTvsix);
        map.put("7", myfragmentTargetTvseven);
        drawable = getResources().getDrawable(R.mipmap.iccuppress);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    public void getInfo() {
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/v2/personalcenter/centerinfo");
        // The token comes from the global cache filled at login.
        params.addParameter("token", mGlobalCache.getCache("token"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed in every callback, so it is closed whichever way the
                // request ends.
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A target of 0 is shown as unset further down.
                        number = data.getInt("target");
                        boolean isSign = data.getBoolean("isSign");
                        gold = data.getLong("gold_amount");
                        // Already signed today: the button is disabled and slid aside. Otherwise
                        // it is enabled again with its sign label.
                        if (isSign) {
                            myfragmentSignBtn.setEnabled(false);
                            signBtnAnim();
                        } else {
                            myfragmentSignBtn.setEnabled(true);
                            myfragmentSignBtn.setText("签到");
                        }
                        myfragmentTargetTv.setText(number != 0 ? "每日目标：" + number + "章节" : "每日目标：未设置");
                        myfragmentMoneyTv.setText(gold + "知币");
                        String isVipNotice = null;
                        // isvip values 0 to 3 map to a status text; any other value leaves
                        // isVipNotice null, and that null is what setText receives.
                        switch (data.getInt("isvip")) {
                            case 0://尚未开通
                                isVipNotice = "尚未开通";
                                break;
                            case 1://已经是会员
                                isVipNotice = "已是会员";
                                break;
                            case 2://还能享受一天时间
                                isVipNotice = "剩余一天时间";
                                break;
                            case 3://会员已经过期
                                isVipNotice = "会员已过期";
                                break;
                        }
                        myfragmentBuyvipNotice.setText(isVipNotice);
                        myfragmentInvitionNotice.setText("已邀请" + data.getInt("personalInvitationNum") + "位好友");
                        myfragmentDiscountNotice.setText(data.getBoolean("isUseInvitation") ? "已使用优惠码" : "尚未使用优惠码");

                        JSONObject targetInfo = data.getJSONObject("targetinfo");
                        // Keys run from "1" up to the object's length. Each true entry gets the
                        // cup above its view; for example, {"1":true,"2":false} marks only the
                        // first view. False entries are not cleared, so an icon set by an earlier
                        // reply stays.
                        for (int i = 1; i <= targetInfo.length(); i++) {
                            if (targetInfo.getBoolean(i + "")) {
                                TextView view = (TextView) map.get(i + "");
                                view.setCompoundDrawables(null, drawable, null, null);
                            }
                        }
                    } else if (status == 203) {
                        // Status 203 goes to the shared token-invalid handling; any other non-200
                        // status shows the connection error dialog.
                        TTUrlConstants.tokenInvalid(getActivity(), mGlobalCache, alarmTools);
                    } else {
                        dialogToast(getActivity(), R.mipmap.error, "网络异常", "你好像与示例课堂失去了连接...");
                    }
                } catch (Exception e) {
                    // JSON errors such as a missing key are only printed, so the screen keeps
                    // whatever was already set before the failing line.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
                // For HTTP failures the message and response body are logged; the same error
                // dialog follows in both branches.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    Log.e(TAG, responseMsg);
                    Log.e(TAG, String.valueOf(errorResult));
                } else { // 其他错误
                    Log.e(TAG, "其他錯誤");
                }
                dialogToast(getActivity(), R.mipmap.error, "网络异常", "你好像与示例课堂失去了连接...");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
            }

            @Override
            public void onFinished() {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
            }
        });
    }

    private void scrollViewRollChangeUI() {
        final ViewTreeObserver vto = titleBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so it runs only for the first layout after
                // registration, when the title bar already has a measured height.
                titleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleBarHeight = titleBar.getHeight();
                myfragmentScrollview.setScrollViewListener(new TTScrollViewListener() {
                    @Override
                    public void onScrollChanged(TTObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // Reacts only to the page's own scroll view.
                        if (scrollView == myfragmentScrollview) {
                            // At the top (y of 1 or less), the header look is restored: dusk
                            // background, hidden second child, fully transparent icon tint and a
                            // visible sign button.
                            if (y <= 1) {
                                titleBar.setBackgroundColor(getResources().getColor(R.color.dusk));
                                titleBar.getChildAt(1).setVisibility(View.GONE);
                                setImg.setColorFilter(Color.argb(0, 122, 84, 235));
                                myfragmentSignBtn.setVisibility(View.VISIBLE);
                            } else if (y > 1 && y <= titleBarHeight) {
                                titleBar.getChildAt(1).setVisibility(View.VISIBLE);
                                // Within the title bar height, the title text and icon alpha grow
                                // with the scroll. With a height of 100 and y of 50, scale is 0.5
                                // and alpha is 127.5, which is cast to 127.
                                float scale = (float) y / titleBarHeight;
                                float alpha = (255 * scale);
                                titleBar.setBackgroundColor(Color.argb((int) (1 - alpha), 93, 86, 115));
                                titleBar.getmCenterText().setTextColor(Color.argb((int) alpha, 55, 67, 75));
                                setImg.setColorFilter(Color.argb((int) alpha, 122, 84, 235));
                                myfragmentSignBtn.setVisibility(View.GONE);
                            } else if (y > titleBarHeight) {
                                titleBar.setBackgroundColor(Color.argb(0, 93, 86, 115));
                                titleBar.getChildAt(1).setVisibility(View.VISIBLE);
                                titleBar.getmCenterText().setTextColor(getResources().getColor(R.color.charcoalGrey));
                                setImg.setColorFilter(Color.argb(255, 122, 84, 235));
                                myfragmentSignBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.myfragment_sign_btn, R.id.myfragment_toplayout, R.id.myfragment_login_btn, R.id
            .myfragment_centerlayout, R.id
            .myfragment_invition_layout, R.id.myfragment_discount_layout, R.id.myfragment_buyvip_layout, R.id
            .myfragment_question_layout, R.id.myfragment_contact_layout, R.id.myfragment_target_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myfragment_buyvip_layout:
                intent = new Intent(getActivity(), TTClassUnlockActivity.class);
                // The "from" extra tells the unlock screen it was opened from this page.
                intent.putExtra("from", "frompersonal");//表示是从其他地方跳过去的
                startActivity(intent);
                break;
            case R.id.myfragment_sign_btn:
                signUp();
                break;
            case R.id.myfragment_toplayout:
                intent = new Intent();
                intent.setClass(getActivity(), TTPersonalDataActivity.class);
                // Started with UPDATE_INFO; onActivityResult reacts when the profile screen
                // returns that value as its result code.
                startActivityForResult(intent, UPDATE_INFO);
                break;
            case R.id.myfragment_login_btn:
                intent = new Intent(getActivity(), TTLoginActivity.class);
                // The "from" extra tells the login screen it was opened from this page.
                intent.putExtra("from", "fromMyFragment");
                startActivity(intent);
                break;
            case R.id.myfragment_centerlayout:
                // Guests get the login dialog. A user with no phone whose stored LOGIN_TYPE is 2
                // is asked to bind first; LOGIN_TYPE defaults to -1 when it was never stored.
                if (TTCurrentUserManager.getCurrentUser() == null) {
                    showLoginDialog(getActivity());
                } else if (TTCurrentUserManager.getCurrentUser().getPhone() == null && (Integer) preferencesUtil.getParam
                        ("LOGIN_TYPE", -1) == 2) {
                    TTTools.showNoBindNoticeDialog(getActivity(), "请您在绑定手机号或者微信号的情况下使用此功能", "去设置",
                            "取消");
                } else {
                    intent = new Intent(getActivity(), TTTargetActivity.class);
                    // A target of 0 falls back to number from the last center-info reply; for
                    // example, target 0 and number 3 passes 3.
                    if (target == 0) {
                        intent.putExtra("targetNumber", number);
                    } else {
                        intent.putExtra("targetNumber", target);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.myfragment_invition_layout:
                // Same login and binding checks as the target row.
                if (TTCurrentUserManager.getCurrentUser() == null) {
                    showLoginDialog(getActivity());
                } else if (TTCurrentUserManager.getCurrentUser().getPhone() == null && (Integer) preferencesUtil.getParam
                        ("LOGIN_TYPE", -1) == 2) {
                    TTTools.showNoBindNoticeDialog(getActivity(), "请您在绑定手机号或者微信号的情况下使用此功能", "去设置",
                            "取消");
                } else {
                    intent = new Intent(getActivity(), TTInviteFriendActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.myfragment_discount_layout://使用优惠券
                // Without a logged-in user, the login dialog is offered instead.
                if (TTCurrentUserManager.getCurrentUser() == null) {
                    showLoginDialog(getActivity());
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), TTInputInvationCodeActivity.class);
                    // Started for a result; the gold the coupon screen returns is added to the
                    // balance in onActivityResult.
                    startActivityForResult(intent, USECOUPON);
                }
                break;
            case R.id.myfragment_question_layout:
                intent = new Intent(getActivity(), TTAdviceActivity.class);
                startActivity(intent);
                break;
            case R.id.myfragment_contact_layout:
                intent = new Intent(getActivity(), TTAboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }

    //签到
    private void signUp() {
        // Posts the token plus fixed device and source values of 1 to the sign endpoint.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/golds/sign");
        params.addParameter("token", mGlobalCache.getCache("token"));
        params.addParameter("device", 1);
        params.addParameter("source", 1);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // data is read before status is checked; only a success needs it.
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (status == 200) {
                        dialogToast(getActivity(), R.mipmap.positive, "签到成功", "获得10知币奖励");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("userID", String.valueOf(TTCurrentUserManager.getCurrentUser().getUid()));
                        TTUmengTools.umengOnCustomEvent(getActivity(), "QianDao", map, 1);
                        // This local gold hides the field of the same name, so the field keeps the
                        // center-info balance, and a later coupon result adds to that older
                        // amount.
                        long gold = data.getLong("gold_amount");
                        myfragmentMoneyTv.setText(gold + "知币");
                        myfragmentSignBtn.setEnabled(false);
                        signBtnAnim();
                    } else if (status == 10048) {
                        // Status 10048 shows the already-signed dialog; any other status goes to
                        // the shared status handling.
                        dialogToast(getActivity(), R.mipmap.reminder, "签到失败", "您今天已经签到过");
                    } else {
                        TTUrlConstants.netWorkStatus(status, getActivity(), mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the error dialog is shown; this request opens no notice dialog that would
                // need dismissing.
                dialogToast(getActivity(), R.mipmap.error, "网络异常", "你好像与示例课堂失去了连接...");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //签到按钮成功动画
    private void signBtnAnim() {
        // Slides the button left by its width minus a third of it, using integer division: a width
        // of 90 gives -90 + 30 = -60 pixels over 300 ms. Before layout the width is 0, so the
        // button stays in place.
        myfragmentSignBtn.animate().setDuration(300).translationX(-myfragmentSignBtn.getWidth() +
                myfragmentSignBtn.getWidth() / 3).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so each launched screen chooses which
        // update applies through the result code it returns.
        if (resultCode == UPDATE_INFO) {
            // The returned intent supplies the new name; a non-empty userImg is loaded the same
            // way as the avatar in onResume.
            myfragmentNameTv.setText(data.getStringExtra("updatename"));
            if (data.getStringExtra("userImg") != null && !data.getStringExtra("userImg").equals("")) {
                Picasso.with(getActivity()).load(data.getStringExtra("userImg")).fit().placeholder(R.mipmap
                        .avatarman).into
                        (myfragmentHeaderImg);
            } else {
                // With no image, the sex extra maps through a label: 1 becomes "man" and the male
                // image, 0 becomes "woman" and the female image. The default of 0 means a missing
                // extra shows the female image, and other numbers leave the image unchanged.
                String sexStr = String.valueOf(data.getIntExtra("sex", 0));
                switch (sexStr) {
                    case "":
                        break;
                    case "1":
                        sexStr = "man";
                        break;
                    case "0":
                        sexStr = "woman";
                        break;
                }
                switch (sexStr) {
                    case "":
                        myfragmentHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatarman));
                        break;
                    case "man":
                        myfragmentHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatarman));
                        break;
                    case "woman":
                        myfragmentHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatargirl));
                        break;
                }
            }
            // The success dialog appears whether or not a new image came back.
            dialogToast(getActivity(), R.mipmap.positive, "修改成功", "修改个人资料成功");
        }
        if (resultCode == USECOUPON) {
            // The added amount defaults to 10 when the extra is absent. The two longs are added
            // before the text is appended, so gold 50 with no extra shows "60知币".
            long samount = data.getLongExtra("gold", 10);
            myfragmentMoneyTv.setText(String.valueOf(gold + samount + "知币"));
        }
    }
}
