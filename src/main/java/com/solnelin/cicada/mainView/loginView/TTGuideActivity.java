/*
 * Shows a five-page swipeable image guide with a row of dot indicators, and offers three ways on:
 * free signup, login, or guest login. onCreate binds the views and closes the welcome screen.
 * initData then builds the image ids and the dots, and initView builds one full-size ImageView per
 * image and hands them to the pager. That order matters because the dots need the bound layout and
 * the pages need count. A page-change listener repaints the dots, clicks go through onClick, and
 * guest login posts the device UUID and, on status 200, replaces the stored user and token before
 * preparing the main-screen intent.
 */
package com.solnelin.cicada.mainView.loginView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.tools.TTDeviceIDTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTDensityUtil;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 引导页面
 */
public class TTGuideActivity extends TTBaseActivity {

    private static final String TAG = TTGuideActivity.class.getSimpleName();

    /**
     * Left empty, so the title bar's right-hand action does nothing on this screen.
     */
    @Override
    protected void titleBarRightAction() {

    }

    /** 适配器 */
    private class GuideAdapter extends PagerAdapter {
        /**
         * Pages are the prebuilt ImageViews in viewList, and initView adds exactly one per entry
         * of imageIdArray, so this count matches the list size.
         */
        @Override
        public int getCount() {
            return imageIdArray.length;
        }

        /**
         * instantiateItem returns the page view itself as its key, so an identity comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; it stays in viewList, so instantiateItem can
            // add the same instance again when the page scrolls back into range.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the cached view for this position and returns that same view as the page key.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

    private List<View> viewList;// 滑动试图
    private List<ImageView> indicatorImages;// 游标
    private int[] imageIdArray;// 图片id
    /**
     * Number of guide pages, copied from imageIdArray.length; the page and dot loops and the
     * modulo arithmetic in onPageSelected all use it.
     */
    private int count;
    /**
     * Shared by every click branch and by the guest-login callback, so it holds only the most
     * recently built intent.
     */
    private Intent intent;

    @BindView(R.id.guideactivity_indicatorLayout)
    LinearLayout indicatorLayout;
    @BindView(R.id.guideactivity_viewpager)
    ViewPager guideactivityViewpager;
    @BindView(R.id.guideactivity_freesignup)
    Button guideactivityFreesignup;
    @BindView(R.id.guideactivity_loginnow)
    Button guideactivityLoginnow;
    @BindView(R.id.guideactivity_youkein)
    ImageView guideactivityYoukein;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttguide);
        // Must run before initData, because createIndicator writes into the bound indicatorLayout.
        ButterKnife.bind(this);
        TTActivityManager.getInstance().closeActivity(TTWelcomeActivity.class);
        initData();
        initView();
    }

    private void initData() {
        viewList = new ArrayList<>();
        imageIdArray = new int[]{R.mipmap.guide1,
                                 R.mipmap.guide2,
                                 R.mipmap.guide3,
                                 R.mipmap.guide4,
                                 R.mipmap.guide5};
        indicatorImages = new ArrayList<ImageView>();
        count = imageIdArray.length;
        createIndicator();
    }

    private void initView() {
        // One MATCH_PARENT params object is shared by all pages; each image is set as the
        // background, so it stretches to fill the page.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < count; i++) {
            ImageView mImageView = new ImageView(this);
            mImageView.setLayoutParams(mParams);
            mImageView.setBackgroundResource(imageIdArray[i]);
            viewList.add(mImageView);
        }
        guideactivityViewpager.setAdapter(new GuideAdapter());
        guideactivityViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Gives the dots on both sides of the new page oval_select and the new page's dot
            // oval_selectun, the image dot 0 starts with. Adding count before % keeps indices in
            // range: with count 5 and position 0 the left neighbour is (0-1+5)%5 = 4 and the right
            // is 1. After a one-page swipe the previous page is always one of those neighbours.
            @Override
            public void onPageSelected(int position) {
                //游标
                indicatorImages.get((position - 1 + count) % count).setImageResource(R.mipmap.oval_select);
                indicatorImages.get((count + position) % count).setImageResource(R.mipmap.oval_selectun);
                indicatorImages.get((position + 1 + count) % count).setImageResource(R.mipmap.oval_select);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /** 添加小圆点*/
    private void createIndicator() {
        // Clears any existing dots so a repeated call does not append a second row.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView indicatorImage = new ImageView(this);
            indicatorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each dot is 6dp square with 7dp on each side, converted to pixels for the screen
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(TTDensityUtil.dp2px(this, 6.0F), TTDensityUtil.dp2px(this, 6.0F));
            params.leftMargin = TTDensityUtil.dp2px(this, 7.0F);
            params.rightMargin = TTDensityUtil.dp2px(this, 7.0F);
            // The pager opens on page 0, so dot 0 starts with the same image onPageSelected gives
            // the current page.
            if (i == 0) {
                indicatorImage.setImageResource(R.mipmap.oval_selectun);
            } else {
                indicatorImage.setImageResource(R.drawable.oval_select);
            }
            indicatorImages.add(indicatorImage);
            indicatorLayout.addView(indicatorImage, params);
        }
    }

    @OnClick({R.id.guideactivity_freesignup,R.id.guideactivity_loginnow,R.id.guideactivity_youkein})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guideactivity_freesignup:
                //免费注册
                intent = new Intent(this, TTLoginorSignupActivity.class);
                // Tells TTLoginorSignupActivity it was opened from the guide; the next line turns
                // off the transition animation for this launch only.
                intent.putExtra("FROMGUIDE",true);
                startActivity(intent);
                overridePendingTransition(0,0);
                break;
            case R.id.guideactivity_loginnow:
                //立即登录
                intent = new Intent(this, TTLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.guideactivity_youkein:
                visitorLogin();
                break;
        }
    }

    /**
     * Logs in as a guest: the device UUID goes as otherid, with a fixed guest nickname and label,
     * Android as the device, no avatar and sex 1.
     */
    private void visitorLogin() {
        final TTDeviceIDTools tools = new TTDeviceIDTools(this);
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/user/otherlogin");
        params.addParameter("otherid",tools.getDeviceUuid());
        params.addParameter("nickname","游客");
        params.addParameter("difference", "游客");
        params.addParameter("device", "Android");
        params.addParameter("avatar",null);
        params.addParameter("sex",1);
            x.http().post(params, new TTPostCommonCallback(this) {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            String token = dataJson.getString("token");
                            String loginUser = dataJson.getString("loginUser");
                            // Clears the old user and token first, so the guest session replaces
                            // any earlier one rather than mixing with it.
                            TTCurrentUserManager.clearCurrentUserAndToken();
                            TTUserInfo currentUserInfo = JSON.parseObject(loginUser, TTUserInfo.class);
                            TTCurrentUserManager.setCurrentUser(currentUserInfo, token);
                            intent = new Intent(TTGuideActivity.this, TTMainActivity.class);
                            // Hands the main-screen intent and the guest's uid to alarmTools,
                            // which decides how to continue from here.
                            alarmTools.isExistAlarmData(TTGuideActivity.this,intent,(int)currentUserInfo.getUid());
                            // Records 2 as the login type for a guest login.
                            TTSharedPreferencesUtil.setParam("LOGIN_TYPE", 2);
                            //登录统计
                            TTUmengTools.umengOnProfileSignIn("youke", String.valueOf(currentUserInfo.getUid()));
                            noticeDialog.dismiss();
                        } else if (status == 10037) {
                            // The server's 10037 status is shown to the user as a frozen or
                            // disabled account.
                            dialogToast(TTGuideActivity.this, R.mipmap.reminder, "登录失败", "账号被冻结或禁用");
                        } else {
                            // Any other status goes to the shared network-status handler, along
                            // with the global cache and alarmTools.
                            TTUrlConstants.netWorkStatus(status, TTGuideActivity.this, mGlobalCache,alarmTools);
                        }
                    } catch (Exception e) {
                        // A missing field or malformed JSON is only printed; the user gets no
                        // message.
                        e.printStackTrace();
                    }
                }
            });
    }
}
