/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, school, company,
 * occupation and email, with a live completeness percentage. onCreate binds the views. initData
 * then fills them from the cached current user and counts the filled items, and initView wires up
 * the dialogs, the date picker and the text watchers. A new avatar comes from the camera or the
 * gallery and passes through the crop screen. It is then uploaded with a token fetched from the
 * server, which sets avatarUrl. The title-bar action posts every field, reloads the user from the
 * server, replaces the cached user and returns the edited values to the caller.
 */
package com.solnelin.cicada.mainView.myView;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.studyView.TTClassUnlockActivity;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTImageUtil;
import com.solnelin.cicada.utils.TTMeFileUtil;
import com.solnelin.cicada.utils.TTMeStrUtil;
import com.solnelin.cicada.utils.photoutils.TTCropPicActivity;
import com.solnelin.cicada.view.TTCircleImageView;
import com.solnelin.cicada.view.TTTitleBar;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the click listener for the sex field, the date field, the avatar image, the member
 * button and the buttons inside both dialogs; onClick routes each click by view id.
 */
public class TTPersonalDataActivity extends TTBaseActivity implements View.OnClickListener {

    private static final String TAG = "TTPersonalDataActivity";
    /**
     * Request codes for startActivityForResult; onActivityResult tells gallery, crop and camera
     * results apart by these distinct values.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int CAMERA_WITH_DATA = 3023;

    private View mAvatarView;
    private String mFileName;

    private Dialog mBottomDialog;
    private TTUserInfo userInfo;
    private Dialog sexDialog;
    private TextView sexTv;
    private Intent intent;
    private String avatarUrl;
    private TimePickerView pickerView;
    private Button manBtn;
    private Button womenBtn;
    /**
     * Sex value sent to the server. It starts from the cached user, the man button sets 1 and the
     * woman button sets 0.
     */
    private int sex;
    private Button cameraBtn;
    private Button albumBtn;
    private Button cancelBtn;

    /**
     * Target file of the pending camera capture. It is read back in onActivityResult and kept in
     * the saved state, so it survives re-creation of the activity.
     */
    private File mCurrentPhotoFile;

    private int displayWidth;
    private File PHOTO_DIR = null;
    private TextView showSexTv;
    private View sexView;
    private TextView showDateTv;
    /**
     * Decode options reused for every camera result; onActivityResult sets inSampleSize on them
     * before decoding.
     */
    private BitmapFactory.Options opts = new BitmapFactory.Options();
    /**
     * Count of completed profile items, starting at 1 and shown as (int)(dataPercent /
     * allInputData * 100). For example, the start of 1 plus avatar, nickname and email gives 4,
     * and 4 / 8 * 100 shows 50%.
     */
    private double dataPercent = 1;
    /**
     * Denominator of the percentage. The start value 1 plus the seven items counted in initData
     * reaches 8, which shows 100%.
     */
    private int allInputData = 8;
    private boolean isChangedPercent = false; //判断输入框是否改变内容

    @Override
    protected void onResume() {
        super.onResume();
        TTUserInfo userInfo1;
        userInfo1 = TTCurrentUserManager.getCurrentUser();
        // onResume runs after onCreate, so vip has already been found by initView. A member flag
        // of 0 shows the join label, 1 shows the member label on a gray background, and any other
        // value leaves the button unchanged.
        switch (userInfo1.getIsvip()) {
            case 0:
                vip.setText("开通会员");
                vip.setBackground(getResources().getDrawable(R.drawable.myfragment_login_btn));
                break;
            case 1:
                vip.setText("已是会员");
                vip.setBackground(getResources().getDrawable(R.drawable.myfragment_login_btn_gray));
                break;
        }
        // Paired with the session call in onPause.
        TTUmengTools.umengSessionOnResume(TTPersonalDataActivity.this, TTPersonalDataActivity.class.getSimpleName());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target so that a camera result arriving after re-creation still
        // finds its file.
        if (savedInstanceState != null) {
            mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
        }
        setContentView(R.layout.activity_ttpersonal_data);
        // Binding must come before initTitleBar, initData and initView, because all three use the
        // bound fields.
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(TTPersonalDataActivity.this, TTPersonalDataActivity.class.getSimpleName());
    }

    // The camera may outlive this activity; the photo's file comes back with the restored state.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
    }

    private void initTitleBar() {
        personalactivityTitlebar.setImmersive(false);
        personalactivityTitlebar.setTitle("个人资料");
        personalactivityTitlebar.setTitleColor(getResources().getColor(R.color.white));
        personalactivityTitlebar.setLeftImageResource(R.mipmap.icbigbacknor);
        // The back arrow closes the page without saving; only the text action sends the edits.
        personalactivityTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        personalactivityTitlebar.setActionTextColor(getResources().getColor(R.color.white));
        // The action saves through updatePersonData. The page stays open until both of its
        // requests succeed.
        personalactivityTitlebar.addAction(new TTTitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                updatePersonData();
            }
        });
    }

    private void initData() {

        // The cached user is read once here. Later completeness decisions compare against this
        // snapshot, not against the values being edited.
        userInfo = TTCurrentUserManager.getCurrentUser();
        //头像显示
        if (userInfo.getAvatar() == null || "".equals(userInfo.getAvatar())) {
            switch (String.valueOf(userInfo.getSex())) {
                case "":
                    personalactivityHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatarman));
                    break;
                case "1":
                    personalactivityHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatarman));
                    break;
                case "0":
                    personalactivityHeaderImg.setImageDrawable(getResources().getDrawable(R.mipmap.avatargirl));
                    break;
            }
        } else {
            // Picasso loads the image asynchronously, fitted to the view, with the man image as
            // placeholder. avatarUrl keeps the existing URL, so a save without a new upload sends
            // it again.
            Picasso.with(this).load(userInfo.getAvatar()).fit().placeholder(R.mipmap.avatarman).into(personalactivityHeaderImg);
            avatarUrl = userInfo.getAvatar();
            dataPercent = dataPercent + 1;
        }

        //网络数据让文本框获取
        personalactivityShownameTv.setText(userInfo.getNickname());
        // Any sex value other than 1 is shown with the woman label.
        personalactivityShowsexTv.setText(userInfo.getSex() == 1 ? "男" : "女");
        personalactivityShowdateTv.setText(userInfo.getBirthday());
        personalactivityShowschoolTv.setText(userInfo.getSchool());
        personalactivityShowcompanyTv.setText(userInfo.getCompany());
        personalactivityShowproTv.setText(userInfo.getOccupation());
        personalactivityShowemailTv.setText(userInfo.getEmail());
        sex = userInfo.getSex();

        /*获得屏幕宽度*/
        Display display = getWindowManager().getDefaultDisplay();
        // The screen width sizes both dialogs, each 40 pixels narrower than the display.
        displayWidth = display.getWidth();

        //照片相关
        String photo_dir = TTMeFileUtil.getFullImageDownPathDir();
        // When no image directory is available, PHOTO_DIR stays null and a toast reports the
        // missing storage card.
        if (TTMeStrUtil.isEmpty(photo_dir)) {
            dialogToast(TTPersonalDataActivity.this, R.mipmap.positive, "设置失败", "存储卡不存在");
        } else {
            PHOTO_DIR = new File(photo_dir);
        }
        //判断网络数据不为空获取动态完整度
        if (userInfo.getNickname() != null && !"".equals(userInfo.getNickname())) {
            dataPercent = dataPercent + 1;
        }
        if (userInfo.getBirthday() != null && !"".equals(userInfo.getBirthday())) {
            dataPercent = dataPercent + 1;
        }
        if (userInfo.getSchool() != null && !"".equals(userInfo.getSchool())) {
            dataPercent = dataPercent + 1;
        }
        if (userInfo.getCompany() != null && !"".equals(userInfo.getCompany())) {
            dataPercent = dataPercent + 1;
        }
        if (userInfo.getOccupation() != null && !"".equals(userInfo.getOccupation())) {
            dataPercent = dataPercent + 1;
        }
        if (userInfo.getEmail() != null && !"".equals(userInfo.getEmail())) {
            dataPercent = dataPercent + 1;
        }
    }

    private void initView() {
        // headerImg and personalactivityHeaderImg use the same view id, as do sexTv and showSexTv.
        // The click listeners and the crop result work through these plainly found fields.
        headerImg = findViewById(R.id.personalactivity_header_img);
        sexTv = findViewById(R.id.personalactivity_showsex_tv);
        showSexTv = findViewById(R.id.personalactivity_showsex_tv);
        showDateTv = findViewById(R.id.personalactivity_showdate_tv);
        //显示图片展示框
        mAvatarView = LayoutInflater.from(this).inflate(R.layout.choose_avatar, null);
        cameraBtn = (Button) mAvatarView.findViewById(R.id.choose_cam);
        albumBtn = (Button) mAvatarView.findViewById(R.id.choose_album);
        cancelBtn = (Button) mAvatarView.findViewById(R.id.choose_cancel);
        sexView = LayoutInflater.from(TTPersonalDataActivity.this).inflate(R.layout.dialog_sex, null);
        manBtn = (Button) sexView.findViewById(R.id.dialogSexMan);
        womenBtn = (Button) sexView.findViewById(R.id.dialogSexWomen);
        vip = findViewById(R.id.personalactivity_vip_btn);
        //初始化时间控件
        pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Completeness grows only when the cached user had no birthday, so replacing an
                // existing date leaves the count unchanged.
                personalactivityShowdateTv.setText(TTTools.formatDate(date));
                if (userInfo.getBirthday() == null || "".equals(userInfo.getBirthday())) {
                    dataPercent = dataPercent + 1;
                    personalactivityInfoperTv.setText("当前个人资料完整度" + ((int) (dataPercent / allInputData * 100)) + "%");
                }

            }
        });
        //控件的点击监听
        sexTv.setOnClickListener(this);
        manBtn.setOnClickListener(this);
        womenBtn.setOnClickListener(this);
        cameraBtn.setOnClickListener(this);
        albumBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        headerImg.setOnClickListener(this);
        showDateTv.setOnClickListener(this);
        vip.setOnClickListener(this);

        // The initial percentage comes from initData's count. The watchers are added only after
        // initData filled the fields, so that filling does not move the count.
        personalactivityInfoperTv.setText("当前个人资料完整度" + ((int) (dataPercent / allInputData * 100)) + "%");
        editTextInputChangeDataPercent(personalactivityShownameTv, userInfo.getNickname());
        editTextInputChangeDataPercent(personalactivityShowschoolTv, userInfo.getSchool());
        editTextInputChangeDataPercent(personalactivityShowcompanyTv, userInfo.getCompany());
        editTextInputChangeDataPercent(personalactivityShowproTv, userInfo.getOccupation());
        editTextInputChangeDataPercent(personalactivityShowemailTv, userInfo.getEmail());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 修改头像
            case R.id.personalactivity_header_img:
                showDialog();
                break;
            case R.id.personalactivity_vip_btn:
                intent = new Intent(TTPersonalDataActivity.this, TTClassUnlockActivity.class);
                intent.putExtra("from", "frompersonal");
                startActivity(intent);
                break;
            //修改性别
            case R.id.personalactivity_showsex_tv:
                showSexDialog();
                break;
            //修改日期
            case R.id.personalactivity_showdate_tv:
                pickerView.show();
                break;
            // 选择相册照片
            case R.id.choose_album:
                // The choose_* buttons live in mAvatarView, so they can only be clicked after
                // showDialog has created mBottomDialog. If no app handles the pick intent, the
                // ActivityNotFoundException is caught and a toast is shown.
                mBottomDialog.cancel();
                try {
                    Intent galleryIntent = new Intent();
                    galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    galleryIntent.setAction(Intent.ACTION_PICK);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, PHOTO_PICKED_WITH_DATA);
                } catch (ActivityNotFoundException e) {
                    dialogToast(TTPersonalDataActivity.this, R.mipmap.reminder, "设置失败", "没有找到照片");
                }
                break;
            // 选择照相
            case R.id.choose_cam:
                mBottomDialog.dismiss();
                // doPickPhotoAction checks the storage state before the camera is launched.
                doPickPhotoAction();
                break;
            // 取消选择
            case R.id.choose_cancel:
                mBottomDialog.dismiss();
                break;
            //选择男
            case R.id.dialogSexMan:
                sexDialog.dismiss();
                showSexTv.setText("男");
                // Only the field and the label change here; nothing is sent until the title-bar
                // action runs.
                sex = 1;
                break;
            //选择女
            case R.id.dialogSexWomen:
                sexDialog.dismiss();
                showSexTv.setText("女");
                sex = 0;
                break;
        }

    }


    //文本输入框内容改变的时候改变个人资料完整度百分比
    private void editTextInputChangeDataPercent(EditText editText, final String userData) {
        // Adds one watcher per field. userData is that field's cached value and decides whether
        // refilling the field counts.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a change between empty and non-empty moves the count.
                if ((s.length() > 0) == (s.length() - count + before > 0)) {
                    return;
                }
                // The old length is s.length() - count + before. Typing one character into an
                // empty field gives 1 - 1 + 0 = 0, so it counts, and deleting the last character
                // gives 0 - 0 + 1 = 1. A field that was empty in the cached user adds one when
                // filled. A prefilled field, already counted in initData, adds one only after some
                // field has been cleared.
                if (s.length() > 0) {
                    if (userData == null || "".equals(userData)) {
                        dataPercent = dataPercent + 1;
                    }else{
                        if(isChangedPercent){
                            dataPercent = dataPercent + 1;
                        }
                    }
                } else {
                    // Emptying any field subtracts one and sets the flag, which all five watchers
                    // share.
                    isChangedPercent = true;
                    dataPercent = dataPercent - 1;
                }
                personalactivityInfoperTv.setText("当前个人资料完整度" + ((int) (dataPercent / allInputData * 100)) + "%");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void showSexDialog() {
        // The dialog is built on first use and reused afterwards.
        if (sexDialog == null) {
            sexDialog = new Dialog(TTPersonalDataActivity.this);
            sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = sexDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent_background);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
            sexDialog.setCanceledOnTouchOutside(true);
            sexDialog.setContentView(sexView, new LinearLayout.LayoutParams(displayWidth - 40, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        sexDialog.show();

    }

    // 显示选择头像的对话框
    private void showDialog() {
        // Built on first use like the sex dialog, but anchored to the bottom of the screen.
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(TTPersonalDataActivity.this);
            mBottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = mBottomDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent_background);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
            mBottomDialog.setCanceledOnTouchOutside(true);
            mBottomDialog.setContentView(mAvatarView, new LinearLayout.LayoutParams(displayWidth - 40, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mBottomDialog.show();
    }

    // 激活相机操作
    private void doPickPhotoAction() {
        // The camera path needs mounted external storage, because the photo is written under
        // PHOTO_DIR.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            dialogToast(TTPersonalDataActivity.this, R.mipmap.reminder, "设置失败", "没有可用的存储卡");
        }
    }

    // 请求Camera程序
    protected void doTakePhoto() {
        try {
            // The name comes from the current time in milliseconds, so each capture gets a new
            // file in PHOTO_DIR.
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            Intent photoIntent = new Intent();
            Uri photoUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(TTPersonalDataActivity.this, "com.solnelin.cicada.fileProvider", mCurrentPhotoFile);
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                photoUri = Uri.fromFile(mCurrentPhotoFile);
            }
            photoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image to this URI, so the
            // CAMERA_WITH_DATA branch reads mCurrentPhotoFile rather than the result intent.
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(photoIntent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            dialogToast(TTPersonalDataActivity.this, R.mipmap.reminder, "设置失败", "未找到系统相机程序");
        }
    }

    /**
     * Left empty; the page's save action is the text action added in initTitleBar.
     */
    @Override
    protected void titleBarRightAction() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void updatePersonData() {
        // The first request sends the session token and the current value of every field, with
        // text trimmed.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning-app.example/cicadaApi/personalcenter/updateinfo");
        params.addParameter("token", mGlobalCache.getCache("token"));
        params.addParameter("nickname", personalactivityShownameTv.getText().toString().trim());
        // avatarUrl starts as the avatar URL from the cached user, or null if the user has none. A
        // completed upload replaces it.
        params.addParameter("avatar", avatarUrl);
        params.addParameter("sex", sex);
        params.addParameter("birthday", personalactivityShowdateTv.getText().toString().trim());
        params.addParameter("school", personalactivityShowschoolTv.getText().toString().trim());
        params.addParameter("company", personalactivityShowcompanyTv.getText().toString().trim());
        params.addParameter("occupation", personalactivityShowproTv.getText().toString().trim());
        params.addParameter("email", personalactivityShowemailTv.getText().toString().trim());

        // Two requests run in sequence: the update, then, on status 200, a fetch of fresh user
        // info. Any other status goes to netWorkStatus. Parse exceptions are only printed, and the
        // page stays open.
        x.http().post(params, new TTPostCommonCallback(TTPersonalDataActivity.this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");

                    if (status == 200) {

                        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning-app.example/cicadaApi/personalcenter/getuserinfo");
                        params.addParameter("token", mGlobalCache.getCache("token"));
                        x.http().post(params, new TTPostCommonCallback(TTPersonalDataActivity.this) {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    int status = object.getInt("status");
                                    if (status == 200) {
                                        JSONObject data = object.getJSONObject("data");
                                        String userinfo = data.getString("userinfo");

                                        // fastjson maps the nested userinfo string onto
                                        // TTUserInfo.
                                        TTUserInfo userInfo = JSON.parseObject(userinfo, TTUserInfo.class);

                                        // The result for the caller, under
                                        // TTMyFragment.UPDATE_INFO, carries the name, avatar URL
                                        // and sex. The cached user is cleared and replaced with
                                        // the fetched one before the page finishes.
                                        intent = new Intent();
                                        intent.putExtra("updatename", personalactivityShownameTv.getText().toString().trim());
                                        intent.putExtra("userImg", avatarUrl);
                                        intent.putExtra("sex", sex);
                                        setResult(TTMyFragment.UPDATE_INFO, intent);
                                        TTCurrentUserManager.clearCurrentUser();
                                        TTCurrentUserManager.setCurrentUser(userInfo);
                                        finish();
                                    } else {
                                        TTUrlConstants.netWorkStatus(status, TTPersonalDataActivity.this, mGlobalCache, alarmTools);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });


                    } else {
                        TTUrlConstants.netWorkStatus(status, TTPersonalDataActivity.this, mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }

    private void getQiNiuToken(final String imgUrl) {
        // Requests an upload token for the image storage service.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.learning-app.example/cicadaApi/personalcenter/getqiniutoken");
        x.http().post(params, new TTPostCommonCallback(TTPersonalDataActivity.this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    if (status == 200) {
                        JSONObject data = object.getJSONObject("data");
                        String token = data.getString("qiniuToken");
                        // A new HTTPS upload manager is built for each upload.
                        Configuration config = new Configuration.Builder()
                                .useHttps(true)
                                .build();
                        UploadManager uploadManager = new UploadManager(config);
                        // The object key joins the MD5 of the user id and the MD5 of the current
                        // time in seconds, followed by a .png suffix.
                        String strKey = TTTools.MD5(String.valueOf(TTCurrentUserManager.getCurrentUser().getUid())) + TTTools.MD5(String.valueOf(System.currentTimeMillis() / 1000)) + ".png";
                        //上传 key：文件名  token：凭证
                        uploadManager.put(imgUrl, strKey, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.statusCode == 200) {
                                    try {
                                        //解析返回的总地址
                                        String keys = response.getString("key");
                                        // avatarUrl changes only when the upload completes. A save
                                        // made before that sends the previous avatar value.
                                        avatarUrl = "https://headportrait.learning-app.example/" + keys;

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A failure can be reported off the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogToast(TTPersonalDataActivity.this, R.mipmap.error, "上传失败", "头像上传失败");
                                        }
                                    });
                                }
                            }
                        }, null);

                    } else {
                        TTUrlConstants.netWorkStatus(status, TTPersonalDataActivity.this, mGlobalCache, alarmTools);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    //关闭键盘事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself hide the keyboard when a view has focus. The hide
        // result is returned directly, so super is not called in that case.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code, and each branch checks its own input.
        switch (requestCode) {
            // 如果是直接从相册获取
            case PHOTO_PICKED_WITH_DATA:
                if (data != null) {
                    Uri clipUri = data.getData();
                    // TTImageUtil turns the picked content URI into a file path, because the crop
                    // screen takes a path. An empty path ends in a toast.
                    String imagePath = TTImageUtil.getRealFilePath(this, clipUri);
                    if (!TTMeStrUtil.isEmpty(imagePath)) {
                        Intent cropIntent = new Intent(TTPersonalDataActivity.this, TTCropPicActivity.class);
                        cropIntent.putExtra("PATH", imagePath);
                        startActivityForResult(cropIntent, CAMERA_CROP_DATA);
                    } else {
                        dialogToast(TTPersonalDataActivity.this, R.mipmap.reminder, "设置失败", "未在存储卡中找到这个文件");
                    }
                }
                break;
            // 裁剪头像返回
            case CAMERA_CROP_DATA:
                if (data != null) {
                    // The crop screen returns the cropped file's path under PATH. The image is
                    // shown from that file at once, completeness rises only if the cached user had
                    // no avatar, and the upload starts.
                    String path = data.getStringExtra("PATH");
                    Drawable drawable = Drawable.createFromPath(path);
                    headerImg.setImageDrawable(drawable);
                    if (userInfo.getAvatar() == null || "".equals(userInfo.getAvatar())) {
                        dataPercent = dataPercent + 1;
                        personalactivityInfoperTv.setText("当前个人资料完整度" + ((int) (dataPercent / allInputData * 100)) + "%");
                    }
                    getQiNiuToken(path);
                }
                break;
            // 调用相机返回
            case CAMERA_WITH_DATA:
                // The photo is read from mCurrentPhotoFile. inSampleSize 2 decodes at half width
                // and height, so a 4000x3000 photo becomes 2000x1500. The rotation is read from
                // the file before decoding, and the rotated bitmap overwrites the same path before
                // cropping. If decoding returns null, nothing further happens.
                String path = mCurrentPhotoFile.getPath();
                opts.inSampleSize = 2;
                int degree = TTImageUtil.readPictureDegree(path);
                Bitmap bm = BitmapFactory.decodeFile(path, opts);
                if (bm != null) {
                    Bitmap rotatedBitmap = TTImageUtil.rotaingImageView(degree, bm);
                    TTImageUtil.saveBitmap(rotatedBitmap, path);
                    Intent cropIntent = new Intent(TTPersonalDataActivity.this, TTCropPicActivity.class);
                    cropIntent.putExtra("PATH", path);
                    startActivityForResult(cropIntent, CAMERA_CROP_DATA);
                }
                break;
        }
    }


    /**
     * Filled by ButterKnife.bind in onCreate; every use comes after that call.
     */
    @BindView(R.id.personalactivity_titlebar)
    TTTitleBar personalactivityTitlebar;
    @BindView(R.id.personalactivity_header_img)
    TTCircleImageView personalactivityHeaderImg;
    @BindView(R.id.personalactivity_showname_tv)
    EditText personalactivityShownameTv;
    @BindView(R.id.personalactivity_showsex_tv)
    TextView personalactivityShowsexTv;
    @BindView(R.id.personalactivity_showdate_tv)
    TextView personalactivityShowdateTv;
    @BindView(R.id.personalactivity_showschool_tv)
    EditText personalactivityShowschoolTv;
    @BindView(R.id.personalactivity_showcompany_tv)
    EditText personalactivityShowcompanyTv;
    @BindView(R.id.personalactivity_showpro_tv)
    EditText personalactivityShowproTv;
    @BindView(R.id.personalactivity_showemail_tv)
    EditText personalactivityShowemailTv;
    @BindView(R.id.personalactivity_infoper_tv)
    TextView personalactivityInfoperTv;
    /**
     * vip and headerImg are not bound by annotation; initView looks them up by id.
     */
    private Button vip;

    private TTCircleImageView headerImg;

}
