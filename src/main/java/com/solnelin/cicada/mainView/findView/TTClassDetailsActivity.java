/*
 * Shows one course's details from a TTClassInfoBean passed in the launching Intent, and animates
 * the screen in and out so the cover image appears to grow from, and shrink back to, the bounds
 * the caller supplied with the Intent. onCreate binds the views, sets up the title bar, fills the
 * views and schedules the enter animations, then arms the scroll listener once the layout exists.
 * The enter animations record logoTransitionX and logoTransitionY, which the exit animations from
 * the back key and the title-bar button reuse. Tapping the study image either notifies the server
 * and opens the study screen, or sends a signed-out user to login.
 */
package com.solnelin.cicada.mainView.findView;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kale.activityoptions.transition.TransitionCompat;
import com.squareup.picasso.Picasso;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.listener.TTScrollViewListener;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.studyView.TTStartStudyActivity;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.utils.TTScreenUtils;
import com.solnelin.cicada.view.TTObservableScrollView;
import com.solnelin.cicada.view.TTRatingBar;
import com.solnelin.cicada.view.TTTitleBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements TTScrollViewListener so the scroll view can report offsets to onScrollChanged, which
 * fades the study label.
 */
public class TTClassDetailsActivity extends TTBaseActivity implements TTScrollViewListener {
    @BindView(R.id.classdetailsactivity_titlebar)
    TTTitleBar classdetailsactivityTitlebar;
    @BindView(R.id.classdetailsactivity_classheader_img)
    ImageView classdetailsactivityClassheaderImg;
    @BindView(R.id.classdetailsactivity_level_tv)
    TextView classdetailsactivityLevelTv;
    @BindView(R.id.classdetailsactivity_star_rb)
    TTRatingBar classdetailsactivityStarRb;
    @BindView(R.id.classdetailsactivity_study_img)
    ImageView classdetailsactivityStudyImg;
    @BindView(R.id.classdetailsactivity_study_tv)
    TextView classdetailsactivityStudyTv;
    @BindView(R.id.classdetailsactivity_classname_tv)
    TextView classdetailsactivityClassnameTv;
    @BindView(R.id.classdetailsactivity_time_tv)
    TextView classdetailsactivityTimeTv;
    @BindView(R.id.classdetailsactivity_page_tv)
    TextView classdetailsactivityPageTv;
    @BindView(R.id.classdetailsactivity_introduce_tv)
    TextView classdetailsactivityIntroduceTv;
    @BindView(R.id.classdetailsactivity_updatetime_tv)
    TextView classdetailsactivityUpdatetimeTv;
    @BindView(R.id.activity_ttclass_details)
    TTObservableScrollView activityTtclassDetailsScollView;
    @BindView(R.id.classdetailsactivity_details_layout)
    RelativeLayout classdetailsactivityDetailsLayout;
    @BindView(R.id.classdetailsactivity_layout)
    RelativeLayout classdetailsactivityLayout;
    @BindView(R.id.allclassactivity_listview_item_free)
    TextView allclassactivityListviewItemFree;

    private final static String TAG = "TTClassDetailsActivity";

    /**
     * Reused for both the login launch and the study-screen launch; each path overwrites it before
     * use.
     */
    private Intent intent;

    /**
     * Course to display, read from the "category_course" extra in initData and forwarded unchanged
     * to the study screen.
     */
    private TTClassInfoBean classInfoBean;

    /**
     * Read from the "category_name" extra and passed on to the study screen.
     */
    private String category_name;

    // 动画效果
    private Rect currentCourseHeaderRect = new Rect();
    /**
     * Screen bounds of the view that launched this screen, from Intent.getSourceBounds(); an empty
     * Rect when none were given, whose centre (0,0) makes the image move from the top-left corner.
     */
    private Rect lastCourseHeaderRect;
    /**
     * Offset in pixels from the cover image's centre to the source rect's centre; stays 0 when the
     * frombanner extra is true, so the exit translate then does not move the image.
     */
    private float logoTransitionX;
    private float logoTransitionY;

    /**
     * Each run method replaces these fields with a new animation, so they hold only the latest one
     * of their kind.
     */
    private AnimationSet animationSet;
    private Animation alphaAnim;
    private Animation translateAnim;
    private Animation studyBtnRotateAnim;

    /**
     * Base length in ms; the exit translate uses 2/3 of it (400 ms) and the study label's fade
     * waits half of it (300 ms).
     */
    private final int ANIM_DURATION = 600;
    /**
     * Delay in ms before the study button's enter animation begins.
     */
    private final int START_OFF_SET = 200;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ttclass_details);
        TransitionCompat.startTransition(this, R.layout.activity_ttclass_details);
        // Binding must come before initTitleBar, initData and initView, which all read the bound
        // fields.
        ButterKnife.bind(this);

        initTitleBar();

        initData();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void titleBarRightAction(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session resume and pause are reported in pairs through TTUmengTools under the same tag
        // string.
        TTUmengTools.umengSessionOnResume(this, "TTClassDetailsActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, "TTClassDetailsActivity");
    }

    /**
     * Shared by most animations here; a factor of 2.5 makes motion slow down sharply toward its
     * end.
     */
    private final Interpolator decelerateInterpolator = new DecelerateInterpolator(2.5f);

    private void initTitleBar() {
        classdetailsactivityTitlebar.setImmersive(true);
        classdetailsactivityTitlebar.setLeftImageResource(R.mipmap.icbigbacknor);
        // Runs the same exit sequence as onBackPressed; keep both in step when changing one.
        classdetailsactivityTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runTranslateExitAnim(classdetailsactivityClassheaderImg, 0, logoTransitionX, 0,
                        logoTransitionY);

                // Slides the details panel right by one screen width while fading it out.
                runDetailLayoutExitAnim(classdetailsactivityDetailsLayout, 0, TTScreenUtils.getScreenWidth(TTClassDetailsActivity.this), 0, 0);

                runAlphaExitAnim(classdetailsactivityLayout);
                runAlphaExitAnim(classdetailsactivityStudyTv);
                runStudyBtnExitAnim();

                TransitionCompat.finishAfterTransition(TTClassDetailsActivity.this);
            }
        });
    }

    private void initData() {

        // getSourceBounds is null when the caller set none; the empty Rect keeps the later centre
        // arithmetic from throwing.
        if(getIntent().getSourceBounds() != null){
            lastCourseHeaderRect = getIntent().getSourceBounds();
        }else{
            lastCourseHeaderRect = new Rect();
        }

        // Requires the "category_course" extra; without it classInfoBean is null and the lines
        // below throw NullPointerException.
        classInfoBean = (TTClassInfoBean) getIntent().getSerializableExtra("category_course");
        category_name = getIntent().getStringExtra("category_name");

        // A null or empty cover falls back to the placeholder; Picasso also shows the placeholder
        // while loading and on error.
        if (!("".equals(classInfoBean.getCover())) && classInfoBean.getCover() != null) {
            Picasso.with(this).
                    load(TTTools.toURLString(classInfoBean.getCover())).
                    fit().
                    placeholder(R.mipmap.placehoderimage).
                    error(R.mipmap.placehoderimage).
                    into(classdetailsactivityClassheaderImg);
        } else {
            classdetailsactivityClassheaderImg.setImageResource(R.mipmap.placehoderimage);
        }

        classdetailsactivityClassnameTv.setText(classInfoBean.getName());
        classdetailsactivityTimeTv.setText(TTTools.formatMsstoHours(classInfoBean.getLongtime()));
        classdetailsactivityPageTv.setText(classInfoBean.getSection_amount() + "页");
        classdetailsactivityIntroduceTv.setText(classInfoBean.getIntroduce());
        classdetailsactivityStarRb.setStar(classInfoBean.getDifficulty());
        classdetailsactivityUpdatetimeTv.setText(TTTools.formatMsstoDate(classInfoBean.getUpdatetime()));

        // Arrangement 0, 1 and 2 select beginner, intermediate and advanced labels; any other
        // value leaves the level text as the layout set it.
        switch (classInfoBean.getArrangement()) {
            case 0:
                classdetailsactivityLevelTv.setText("初级课程");
                break;
            case 1:
                classdetailsactivityLevelTv.setText("中级课程");
                break;
            case 2:
                classdetailsactivityLevelTv.setText("高级课程");
                break;

            default:
                break;
        }

        // Enter animations run only when the frombanner extra is false or absent.
        if(!getIntent().getBooleanExtra("frombanner",false)){

            // Posted so the bounds are read after the view has been laid out; before that
            // getGlobalVisibleRect has no real position.
            classdetailsactivityDetailsLayout.post(new Runnable() {
                @Override
                public void run() {
                    classdetailsactivityDetailsLayout.getGlobalVisibleRect(currentCourseHeaderRect);
                    // Starts the panel offset by screen width minus its left edge, just past the
                    // right side: width 1080 and left 30 give a start offset of 1050.
                    runDetailLayoutEnterAnim(classdetailsactivityDetailsLayout, TTScreenUtils.getScreenWidth(TTClassDetailsActivity.this) - currentCourseHeaderRect.left, 0, 0, 0);
                }
            });

            classdetailsactivityClassheaderImg.post(new Runnable() {
                @Override
                public void run() {
                    // Reuses currentCourseHeaderRect; posted runnables run one at a time on the
                    // main thread, so the panel's earlier measurement is already used up.
                    classdetailsactivityClassheaderImg.getGlobalVisibleRect(currentCourseHeaderRect);

                    // the translate between two rectangles' center
                    logoTransitionX = lastCourseHeaderRect.left + (lastCourseHeaderRect.right - lastCourseHeaderRect.left) / 2 -
                            ((currentCourseHeaderRect.left + (currentCourseHeaderRect.right - currentCourseHeaderRect.left) / 2));

                    // Integer Rect arithmetic: source (100,200,300,400) has centre (200,300),
                    // image (0,0,720,480) has centre (360,240), giving X = -160 and Y = 60.
                    logoTransitionY = lastCourseHeaderRect.top + (lastCourseHeaderRect.bottom - lastCourseHeaderRect.top) / 2 -
                            ((currentCourseHeaderRect.top + (currentCourseHeaderRect.bottom - currentCourseHeaderRect.top) / 2));

                    // The image starts shifted onto the source centre and slides back to its
                    // laid-out place.
                    runTranslateEnterAnim(classdetailsactivityClassheaderImg, logoTransitionX, 0, logoTransitionY, 0);
                }
            });

            classdetailsactivityLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The outer layout fades in after a 600 ms delay, once the movement is mostly
                    // done; the study label below waits 300 ms.
                    runAlphaEnterAnim(classdetailsactivityLayout, ANIM_DURATION);
                }
            });

            classdetailsactivityStudyImg.post(new Runnable() {
                @Override
                public void run() {
                    runStudyBtnEnterAnim();
                }
            });

            classdetailsactivityStudyTv.post(new Runnable() {
                @Override
                public void run() {
                    runAlphaEnterAnim(classdetailsactivityStudyTv, ANIM_DURATION/2);
                }
            });

        }

    }

    private void initView() {


        // Starting at the top means the study label's fade in onScrollChanged begins fully opaque.
        activityTtclassDetailsScollView.scrollTo(0, 0);


        ViewTreeObserver vto = classdetailsactivityStudyTv.getViewTreeObserver();
        // The scroll listener is attached only after the first layout, when the label and image
        // have real heights; the listener removes itself so this happens once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                classdetailsactivityStudyTv.getViewTreeObserver().removeGlobalOnLayoutListener
                        (this);
                activityTtclassDetailsScollView.setScrollViewListener(TTClassDetailsActivity.this);
            }
        });

    }

    @Override
    public void onScrollChanged(TTObservableScrollView scrollView, int x, int y, int oldx, int
            oldy) {
        // gap is the distance left before the scroll reaches the label height plus half the image
        // height (integer halving).
        int gap = classdetailsactivityStudyTv.getHeight() + classdetailsactivityStudyImg
                .getHeight() / 2 - y;

        if (gap > 0) {
            // Alpha falls linearly from 255 at y=0 to 0 at the threshold: label 40 px and image 80
            // px give threshold 80, and y=20 gives 60/80*255 = 191.
            float alpha = (float) gap / (classdetailsactivityStudyTv.getHeight() +
                    classdetailsactivityStudyImg.getHeight() / 2);
            alpha *= 255;
            classdetailsactivityStudyTv.setTextColor(Color.argb((int) alpha, 0x7A, 0x54, 0xEB));
        } else {
            // Past the threshold the label keeps the same colour but fully transparent.
            classdetailsactivityStudyTv.setTextColor(Color.argb(0, 0x7A, 0x54, 0xEB));
        }
    }

    /**
     * 课程图片移动动画效果, 从小到大移动
     *
     * @param x
     * @param toX
     * @param y
     * @param toY
     */
    private void runTranslateEnterAnim(View view, float x, float toX, float y, float toY) {
        translateAnim = new TranslateAnimation(x, toX, y, toY);
        translateAnim.setDuration(ANIM_DURATION);
        // setFillAfter keeps the final transform, so views stay where the animation left them
        // instead of snapping back.
        translateAnim.setFillAfter(true);
        translateAnim.setInterpolator(decelerateInterpolator);
        view.startAnimation(translateAnim);
    }

    /**
     * 课程图片移动动画效果，从大到小移动
     * @param view
     * @param x
     * @param toX
     * @param y
     * @param toY
     */
    private void runTranslateExitAnim(View view,float x,float toX,float y,float toY){
        translateAnim = new TranslateAnimation(x, toX, y, toY);
        // Exit is shorter than enter: 600 * 2 / 3 = 400 ms.
        translateAnim.setDuration(ANIM_DURATION * 2 / 3);
        translateAnim.setFillAfter(true);
        translateAnim.setInterpolator(decelerateInterpolator);
        view.startAnimation(translateAnim);
    }

    /**
     * 课程详情布局进入动画，从右到左移动
     * @param x
     * @param toX
     * @param y
     * @param toY
     */
    private void runDetailLayoutEnterAnim(View view, float x, float toX, float y, float toY) {
        // true makes the set's interpolator apply to both child animations; the duration and fill
        // set on the set cover them too.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(new TranslateAnimation(x, toX, y, toY));
        animationSet.addAnimation(new AlphaAnimation(0, 1));
        animationSet.setDuration(ANIM_DURATION);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(decelerateInterpolator);
        view.startAnimation(animationSet);
    }

    /**
     * 课程详情布局退出动画，从左到右移动
     * @param view
     * @param x
     * @param toX
     * @param y
     * @param toY
     */
    private void runDetailLayoutExitAnim(View view,float x,float toX,float y,float toY){
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(new TranslateAnimation(x, toX, y, toY));
        animationSet.addAnimation(new AlphaAnimation(1, 0));
        animationSet.setDuration(ANIM_DURATION);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(decelerateInterpolator);
        view.startAnimation(animationSet);
    }

    private void runAlphaEnterAnim(View view, int start_time) {
        alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(ANIM_DURATION);
        alphaAnim.setFillAfter(true);
        // start_time is a delay in ms before the fade begins, not a duration.
        alphaAnim.setStartOffset(start_time);
        alphaAnim.setInterpolator(decelerateInterpolator);
        view.startAnimation(alphaAnim);
    }

    private void runAlphaExitAnim(View view){
        // Unlike the enter fade, no interpolator or start offset is set, so this fade begins at
        // once.
        alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(ANIM_DURATION);
        alphaAnim.setFillAfter(true);
        view.startAnimation(alphaAnim);
    }

    private void runStudyBtnEnterAnim() {
        // Motion comes from the detail_studybtn_enter resource; the code adds the shared
        // interpolator, fill and a 200 ms delay.
        studyBtnRotateAnim = AnimationUtils.loadAnimation(this, R.anim.detail_studybtn_enter);
        studyBtnRotateAnim.setInterpolator(decelerateInterpolator);
        studyBtnRotateAnim.setFillAfter(true);
        studyBtnRotateAnim.setStartOffset(START_OFF_SET);
        classdetailsactivityStudyImg.startAnimation(studyBtnRotateAnim);
    }

    private void runStudyBtnExitAnim() {
        // The exit version has no delay, so it plays together with the other exit animations.
        studyBtnRotateAnim = AnimationUtils.loadAnimation(this, R.anim.detail_studybtn_exit);
        studyBtnRotateAnim.setFillAfter(true);
        classdetailsactivityStudyImg.startAnimation(studyBtnRotateAnim);
    }

    /**
     * Replaces the default back handling: super is not called, and the activity closes through
     * finishAfterTransition after the exit animations are started.
     */
    @Override
    public void onBackPressed() {
        runTranslateExitAnim(classdetailsactivityClassheaderImg, 0, logoTransitionX, 0,
                logoTransitionY);

        runDetailLayoutExitAnim(classdetailsactivityDetailsLayout, 0, TTScreenUtils.getScreenWidth(this), 0, 0);

        runAlphaExitAnim(classdetailsactivityLayout);
        runAlphaExitAnim(classdetailsactivityStudyTv);
        runStudyBtnExitAnim();

        TransitionCompat.finishAfterTransition(this);
    }

    /**
     * Reached through the binding class's debouncing listener; only the study image is wired to
     * this method.
     */
    @OnClick(R.id.classdetailsactivity_study_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classdetailsactivity_study_img:
                    // A signed-in user triggers the server call and at once tells
                    // TTMainActivity.instance to switch to fragment 1, without waiting for the
                    // reply.
                    if (TTCurrentUserManager.getCurrentUser() != null){
                        getStartStuding();
                        TTMainActivity.instance.jumpToFragment(1);
                    }else{
                        // Signed-out users go to login with from=fromsetactivity, and a reminder
                        // dialog asks them to sign in.
                        intent = new Intent(TTClassDetailsActivity.this, TTLoginActivity.class);
                        intent.putExtra("from","fromsetactivity");
                        startActivity(intent);
                        dialogToast(this,R.mipmap.reminder,"登录提醒","请登录您的账号");
                    }
                break;
        }
    }

    // 告诉后台开始学习课程
    private void getStartStuding() {
        // Posts the cached token and the course id; the study screen opens only after the reply
        // arrives.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning.example/cicadaApi/course/startlearning");
        params.addParameter("token", mGlobalCache.getCache("token"));
        params.addParameter("course_id", classInfoBean.getCourse_id());
        x.http().post(params, new TTPostCommonCallback(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    // Statuses 200 and 10011 both open the study screen with the same course and
                    // category; any other status goes to TTUrlConstants.netWorkStatus.
                    if (status == 200 || status == 10011) {
                        intent = new Intent(TTClassDetailsActivity.this, TTStartStudyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("category_course", classInfoBean);
                        intent.putExtras(bundle);
                        intent.putExtra("category_name", category_name);
                        startActivity(intent);
                    } else {
                        TTUrlConstants.netWorkStatus(status, TTClassDetailsActivity.this, mGlobalCache, alarmTools);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed; no screen opens and the user is not told.
                    e.printStackTrace();
                }
            }
        });
    }
}
