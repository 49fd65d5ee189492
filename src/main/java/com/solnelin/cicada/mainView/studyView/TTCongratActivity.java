/*
 * Shown after a lesson section ends, with a blurred background and share and close controls.
 * initData copies the study position (allsection, progressPage, groupPosition, childPosition), the
 * course details bean and the class name from the intent. Close and back both finish directly when
 * "finishsection" is true. Otherwise they relaunch TTStartStudingActivity with those values and
 * "isstop", then close the earlier instance through TTActivityManager. Share opens the Umeng share
 * board, whose result must reach UMShareAPI through onActivityResult.
 */
package com.solnelin.cicada.mainView.studyView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.model.TTAllClassDetailsBean;
import com.solnelin.cicada.tools.TTShareTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.tools.TTblurBitmap;
import com.umeng.socialize.UMShareAPI;

/**
 * 描述：每节课完成的祝贺页面
 */
public class TTCongratActivity extends TTBaseActivity implements View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreate. bind must come before initView, which sets the blurred
     * bitmap on this view.
     */
    @BindView(R.id.congratactivity_bg_img)
    ImageView congratactivityBgImg;
    private ImageView congratactivityCancleImg;
    private Button congratactivityShareBtn;

    private int allsection;
    /**
     * Starts at -1 when the extra is missing and is passed back unchanged.
     */
    public int progressPage = 0;
    private int groupPosition;
    private int childPosition;
    private boolean finishsection;
    private TTAllClassDetailsBean allClassDetailsBean;
    private String className;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttcongrat);

        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // Sessions are reported under "BaseActivity", not this class's name.
        super.onResume();
        //统计打开 BaseActivity 次数
        TTUmengTools.umengSessionOnResume(this, "BaseActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, "BaseActivity");
    }
    private void initView() {
        congratactivityCancleImg = (ImageView) findViewById(R.id.congratactivity_cancle_img);
        congratactivityShareBtn = (Button) findViewById(R.id.congratactivity_share_btn);

        congratactivityShareBtn.setOnClickListener(this);
        congratactivityCancleImg.setOnClickListener(this);

        //背景模糊处理
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.classbackground);
        // The bundled background is decoded and blurred by TTblurBitmap before it is shown.
        congratactivityBgImg.setImageBitmap(TTblurBitmap.blurBitmap(bitmap, TTCongratActivity.this));
    }

    private void initData() {
        // Missing int extras become -1 and a missing "finishsection" becomes false, which sends
        // close and back down the relaunch path.
        allsection = getIntent().getIntExtra("allsection", -1);
        progressPage = getIntent().getIntExtra("progressPage", -1);
        groupPosition = getIntent().getIntExtra("groupPosition", -1);
        childPosition = getIntent().getIntExtra("childPosition", -1);
        allClassDetailsBean = getIntent().getParcelableExtra("allclassdetails");
        finishsection = getIntent().getBooleanExtra("finishsection", false);
        className = getIntent().getStringExtra("classname");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //分享
            case R.id.congratactivity_share_btn:
                new TTShareTools().shareBoard(this, "https://api.learning.example/cicadaApi/assets/share_2.html",
                        "【知了学习社】我已经完成了今天的学习目标，你呢？",
                        "",
                        "知了学习社是一款高效的知识学习软件，我已经在这里找到了我喜欢的课程，快来和我一起学习吧。");

                break;
            //取消
            case R.id.congratactivity_cancle_img:
                // When the section is finished the screen just closes; otherwise study resumes
                // where it stopped.
                if (finishsection) {
                    finish();
                } else {
                    finishData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 使用umeng分享必加回调 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    public void onBackPressed() {
        if (finishsection) {
            finish();
        } else {
            finishData();
        }
    }

    /**
     * All values go back exactly as received, so the study screen resumes at the same section and
     * page. The new study screen is started before the old one is closed, and this screen finishes
     * last.
     */
    private void finishData() {
        Intent intent = new Intent(this, TTStartStudingActivity.class);
        intent.putExtra("isstop", true);
        intent.putExtra("allsection", allsection);
        intent.putExtra("progressPage", progressPage);
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        intent.putExtra("allclassdetails", allClassDetailsBean);
        intent.putExtra("classname", className);
        startActivity(intent);
        TTActivityManager.getInstance().closeActivity(TTStartStudingActivity.class);
        finish();
    }
}
