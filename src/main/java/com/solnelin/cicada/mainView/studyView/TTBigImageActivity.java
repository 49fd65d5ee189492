/*
 * Shows one image full-screen with pinch-zoom. Picasso loads it from the "imageurl" intent extra,
 * and a tap or back closes the screen with the transition animation. If external storage is
 * mounted at start, a long press opens a centred dialog holding a save button. Pressing it
 * downloads the same URL again on an AsyncTask and writes the bitmap as a JPEG with a random name
 * into a "zhiliao" folder on external storage. The media scanner is then asked to index the file,
 * and a success or failure dialog toast follows. Session resume and pause are reported under TAG.
 */
package com.solnelin.cicada.mainView.studyView;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.kale.activityoptions.transition.TransitionCompat;
import com.squareup.picasso.Picasso;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.tools.TTUmengTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 描述：大图片界面
 */
public class TTBigImageActivity extends TTBaseActivity implements View.OnClickListener {

    private static final String TAG = "TTBigImageActivity";

    PhotoView bigimageactivityImage;

    private Dialog dialog;
    private View saveImageLayout;
    private Button saveBtn;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops a touch outside the window from finishing the activity.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_ttbig_image);

        initView();
        initData();

        // The transition starts only after the content is set and the image load has been queued.
        TransitionCompat.startTransition(this, R.layout.activity_ttbig_image);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计打开 TTBigImageActivity 次数
        TTUmengTools.umengSessionOnResume(this, TAG);

    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, TAG);
    }
    private void initView() {
        bigimageactivityImage = (PhotoView) findViewById(R.id.bigimageactivity_image);
        // The save layout is inflated once and becomes the content of the single reusable dialog.
        saveImageLayout = LayoutInflater.from(TTBigImageActivity.this).inflate(R.layout.saveimage_layout, null);
        saveBtn = (Button) saveImageLayout.findViewById(R.id.saveimage_btn);

        saveBtn.setOnClickListener(this);

        bigimageactivityImage.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                TransitionCompat.finishAfterTransition(TTBigImageActivity.this);
            }
        });
    }

    private void initData() {
        imageUrl = getIntent().getStringExtra("imageurl");
        Picasso.with(TTBigImageActivity.this).load(imageUrl).error(R.mipmap.placehoderimage).into(bigimageactivityImage);

        // The long-press save is registered only if storage is mounted when the screen is created;
        // otherwise there is no way to save.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //长按保存
            bigimageactivityImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog is built on the first long press and reused later. Gravity,
                    // background and height are applied again on every show.
                    if (dialog == null) {
                        dialog = new Dialog(TTBigImageActivity.this, R.style.MyDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setContentView(saveImageLayout);
                    }
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setBackgroundDrawableResource(R.color.transparent_background);

                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.x = 0;
                    lp.y = 0;
                    // Zero specs for both axes mean UNSPECIFIED, so the dialog height is the
                    // layout's natural height.
                    saveImageLayout.measure(0, 0);
                    lp.height = saveImageLayout.getMeasuredHeight();
                    dialogWindow.setAttributes(lp);

                    dialog.show();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //保存图片
            case R.id.saveimage_btn:
                // The download runs off the main thread while the dialog closes at once.
                new AvatarToBimap().execute(imageUrl);
                dialog.dismiss();
                break;
        }
    }

    @Override
    protected void titleBarRightAction() {

    }

    /**
     * 网络图片转换为bitmap
     */
    private class AvatarToBimap extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap srcBitmap = null;
            try {
                // Picasso's get() blocks, which is why it runs in doInBackground. An IOException
                // leaves the result null.
                srcBitmap = Picasso.with(TTBigImageActivity.this).load(params[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return srcBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // onPostExecute runs on the main thread, so the file write happens there.
            saveImageFile(bitmap);
        }
    }


    private void saveImageFile(Bitmap bitmap) {
        // The folder is created on the first save.
        File appDir = new File(Environment.getExternalStorageDirectory(), "zhiliao");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A random UUID name means a new save never overwrites an earlier file.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();


            Uri uri = Uri.fromFile(file);
            // The broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            dialogToast(this,R.mipmap.positive,"保存图片成功","您已成功保存图片");
        } catch (Exception e) {
            // Any exception while opening, compressing or writing leads to the failure toast.
            e.printStackTrace();
            dialogToast(this,R.mipmap.error,"保存图片失败","图片没有保存");
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the reverse transition instead of the default finish.
        TransitionCompat.finishAfterTransition(TTBigImageActivity.this);
    }
}
