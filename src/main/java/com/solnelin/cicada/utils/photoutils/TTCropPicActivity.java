/*
 * Screen that loads the image whose path arrives in the "PATH" extra and shows it in
 * TTClipImageLayout for cropping. On save, it writes the clipped bitmap as a JPEG into the
 * directory from TTMeFileUtil.getFullImageDownPathDir(). It then returns the new file path in a
 * "PATH" extra with RESULT_OK. Cancel, or a failed save, finishes without setting a result.
 */
package com.solnelin.cicada.utils.photoutils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.utils.TTLogUtil;
import com.solnelin.cicada.utils.TTMeFileUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 描述： 裁剪图片的主界面
 */
public class TTCropPicActivity extends TTBaseActivity implements View.OnClickListener {
    private final String TAG = "CropPicActivity";

    // 路径
    public File localDir = null;
    // 图片的路径
    private String mPath;

    private TTClipImageLayout clipLayout;
    private Button saveBtn, cancleBtn;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_pic);
        // 获取图片路径
        mPath = getIntent().getStringExtra("PATH");
        // 获得下载路径
        localDir = new File(TTMeFileUtil.getFullImageDownPathDir());
        if (!localDir.exists()) {
            localDir.mkdirs();
        }
        TTLogUtil.error(TAG, "path=" + mPath);
        File file = new File(mPath);
        try {
            mBitmap = TTMeFileUtil.getBitmapFromSD(file, 1, 500, 500);
            // finish() only schedules the close; onCreate keeps running into initView below.
            if (mBitmap == null) {
                Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }

        // 程序初始化
        initView();
    }

    @Override
    protected void titleBarRightAction() {

    }

    /**
     * 功能：初始化
     *
     */
    private void initView() {
        // initView depends on mBitmap having been loaded in onCreate before it runs.
        clipLayout = (TTClipImageLayout) findViewById(R.id.crop_clipImageLayout);
        saveBtn = (Button) findViewById(R.id.crop_save_btn);
        cancleBtn = (Button) findViewById(R.id.crop_cancle_btn);
        clipLayout.setImg(new BitmapDrawable(mBitmap));
        // 设置监听
        cancleBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }


    /**
     * 保存裁剪后的图片，并将其路径返回给调用者
     */
    private void saveAction() {
        // saveToLocal returns null on failure; then no result is set, so the caller sees a cancel
        // with no data.
        String path = saveToLocal(clipLayout.clip());
        // 返回路径
        Intent intent = new Intent();
        intent.putExtra("PATH", path);
        if (path != null) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 功能：将裁剪后的图片保存到本地并返回路径
     *
     * @return 保存的文件路径，失败时为null
     */
    public String saveToLocal(Bitmap bitmap) {
        // 文件名称
        String fileName = System.currentTimeMillis() + ".jpg";
        // 完整路径
        String path = localDir + File.separator + fileName;
        try {
            // 文件输出流
            FileOutputStream fos = new FileOutputStream(path);
            // 75 is the JPEG quality on the 0–100 scale. Any exception here, including a null
            // bitmap, is caught below and turns the result into null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }


    @Override
    public void onClick(View v) {
        // Clicks from any view other than these two buttons are ignored.
        switch (v.getId()) {
            case R.id.crop_cancle_btn:
                finish();
                break;
            case R.id.crop_save_btn:
                saveAction();
                break;
        }
    }
}
