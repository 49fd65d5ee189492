/*
 * Supplies two view animations for class screens. animStart hides a view behind a bitmap snapshot,
 * slides and fades the snapshot upward, and then moves to the next activity. animForRadioBtn
 * springs a view's scale toward a target and then back to normal size.
 */
package com.solnelin.cicada.tools;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solnelin.cicada.mainView.studyView.TTStartStudingActivity;
import com.solnelin.cicada.utils.TTImageUtil;

/**
 * 功能：提供一些通用的Class界面的动画
 */
public class TTClassAnimTools {
    /**
     * 对于“点击开始上课后”的动画效果
     */

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    public static void animStart(final TTStartStudingActivity studingActivity,final Intent intent,final View view,final RelativeLayout layout) {
        // A snapshot ImageView covering the whole layout is added and the real view is hidden, so
        // only the copy moves and the original view is never animated.
        final ImageView cutImage = new ImageView(studingActivity);
        cutImage.setImageBitmap(TTImageUtil.saveImage(view));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(cutImage, layoutParams);
        view.setVisibility(View.GONE);
        // Over 700 ms the copy moves up 1000 pixels while alpha reaches 0. It then starts the
        // intent, finishes this activity and passes 0,0 to overridePendingTransition, which
        // suppresses the default window animation after the fly-up.
        cutImage.animate()
                .setDuration(700)
                .translationY(-1000)//设置平移效果
                .alpha(0f)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        studingActivity.startActivity(intent);
                        studingActivity.finish();
                        layout.removeView(view);
                        studingActivity.overridePendingTransition(0,0);
                    }
                })
                .start();
    }


    /**
     * 单选按钮回弹
     * @param radioBtn  :
     * @param stiffness  : (阻尼刚度)
     * @param dampingRatio  : (阻尼比例)
     * @param scale  : (缩放因子)
     * @param startValue  : (开始值)
     */
    public static void animForRadioBtn(final View radioBtn,float stiffness,float dampingRatio,final float scale,final float startValue) {
        // Both springs start at startValue and head toward scale. Example: with scale 0.8 and
        // startValue 1, the button shrinks toward 0.8, then after 100 ms both targets become 1 and
        // the springs restart, so it bounces back to full size.
        final SpringAnimation scaleXAnimation = new SpringAnimation(radioBtn, DynamicAnimation.SCALE_X, scale);
        final SpringAnimation scaleYAnimation = new SpringAnimation(radioBtn, DynamicAnimation.SCALE_Y, scale);

        scaleXAnimation.getSpring().setStiffness(stiffness);
        scaleXAnimation.getSpring().setDampingRatio(dampingRatio);
        scaleXAnimation.getSpring().setFinalPosition(scale);
        scaleXAnimation.setStartValue(startValue);

        //再通过SpringAnimation建立RadioButton在Y轴方向上的弹簧动画
        scaleYAnimation.getSpring().setStiffness(stiffness);
        scaleYAnimation.getSpring().setDampingRatio(dampingRatio);
        scaleYAnimation.getSpring().setFinalPosition(scale);
        scaleYAnimation.setStartValue(startValue);

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleXAnimation.getSpring().setFinalPosition(1f);
                scaleYAnimation.getSpring().setFinalPosition(1f);
                scaleXAnimation.start();
                scaleYAnimation.start();
            }
        },100);
        scaleXAnimation.start();
        scaleYAnimation.start();
    }
}
