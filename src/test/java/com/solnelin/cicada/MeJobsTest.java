/*
 * Robolectric tests walk the Me tab of the main screen and the screens it opens: personal data
 * with avatar crop, daily target, invitation code, invite sharing, membership purchase, feedback,
 * about and settings. Each test checks the shown text, toasts and server state. State is seeded
 * through AppTestSupport's register, signIn and post, and the tab is opened with openMe or
 * openMeLoaded, which keep the main activity's controller in me. A started screen is rebuilt from
 * its recorded intent with next or open. Its result is handed back with returnResult, or the tab
 * is resumed with backToMe.
 */
package com.solnelin.cicada;

import static android.os.Looper.getMainLooper;
import static com.solnelin.cicada.AppTestSupport.post;
import static com.solnelin.cicada.AppTestSupport.register;
import static com.solnelin.cicada.AppTestSupport.signIn;
import static com.solnelin.cicada.AppTestSupport.toastTitle;
import static com.solnelin.cicada.AppTestSupport.waitFor;
import static com.solnelin.cicada.AppTestSupport.toastContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginorSignupActivity;
import com.solnelin.cicada.mainView.loginView.TTServiceActivity;
import com.solnelin.cicada.mainView.myView.TTAboutUsActivity;
import com.solnelin.cicada.mainView.myView.TTAccountManagerActivity;
import com.solnelin.cicada.mainView.myView.TTAdviceActivity;
import com.solnelin.cicada.mainView.myView.TTInputInvationCodeActivity;
import com.solnelin.cicada.mainView.myView.TTInviteFriendActivity;
import com.solnelin.cicada.mainView.myView.TTPersonalDataActivity;
import com.solnelin.cicada.mainView.myView.TTSetActivity;
import com.solnelin.cicada.mainView.myView.TTTargetActivity;
import com.solnelin.cicada.mainView.studyView.TTClassUnlockActivity;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTMeFileUtil;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.solnelin.cicada.utils.photoutils.TTCropPicActivity;
import com.solnelin.cicada.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private Application app;

    /**
     * start runs before the application is read, so app's shadow is the one that records the
     * starts popped by next.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The controller of the main activity opened by the latest openMe. It is static so that the
     * static backToMe can drive the lifecycle of that same instance; each openMe replaces it.
     */
    private static ActivityController<TTMainActivity> me;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle();
    }

    /**
     * The method builds and fully sets up the main activity, taps the footer_sz tab and idles, so
     * the tab's views are attached before they are read. It does not wait for network replies;
     * openMeLoaded does.
     */
    static TTMainActivity openMe() {
        me = Robolectric.buildActivity(TTMainActivity.class).setup();
        TTMainActivity main = me.get();
        main.findViewById(R.id.footer_sz).performClick();
        idle();
        return main;
    }

    /** Opens the Me tab and waits for its replies (centerinfo) to be shown. */
    static TTMainActivity openMeLoaded() throws Exception {
        // The money label ending with the coin unit 知币 is the sign that the centerinfo reply has
        // been applied. Tests without a valid session use openMe instead, because this assertion
        // would fail for them.
        TTMainActivity main = openMe();
        AppTestSupport.settle();
        assertTrue(text(main, R.id.myfragment_money_tv).endsWith("知币"));
        return main;
    }

    /**
     * Runs every main-looper task that is already due without moving the clock, so delayed posts
     * stay queued; toastGone is the one that moves time.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The method reads the cached token and casts it to String. Tests assert that it is null after
     * a logout.
     */
    static String token() {
        return (String) TTCacheManager.getGlobalCache().getCache("token");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The next started activity, checked to be of the given class. */
    static Intent next(Class<?> type) throws Exception {
        // The one-element array keeps the intent the lambda popped, since getNextStartedActivity
        // removes it. The class is then checked, and the intent is returned so callers can read
        // its extras or build the screen from it.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * The target is built with exactly the intent that started it, so its extras reach the new
     * screen.
     */
    static <T extends Activity> T open(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /** Clicks the first shown view under root whose text is the given one. */
    static boolean clickText(View root, String value) {
        // Only views that are both shown and clickable count, so a hidden or plain label with the
        // same text is skipped. The search is depth-first and stops at the first click, idling
        // after it. It returns false when nothing matched, which callers assert.
        if (root instanceof TextView && value.equals(((TextView) root).getText().toString()) && root.isShown() && root.isClickable()) {
            root.performClick();
            idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), value)) {
                    return true;
                }
            }
        }
        return false;
    }


    /** Lets the app's toast (3 s) go away so that the next one shows. */
    static void toastGone() {
        // Four seconds passes the toast's three seconds with a margin, so the next toastTitle or
        // toastContent read sees the new toast rather than the old one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** The Me tab shows again after another screen. */
    static void backToMe() throws Exception {
        // Pausing, stopping, restarting and resuming the same controller repeats a return from
        // another screen, so the tab's onRestart and onResume reloads run. settle then lets their
        // replies land before the caller reads the views.
        me.pause().stop().restart().resume();
        AppTestSupport.settle();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to, Intent request) {
        // Asserting that the sending screen is finishing makes sure its result code and intent are
        // final before they are read.
        assertTrue(from.isFinishing());
        // The original request intent is passed so that the receiver gets the request code it
        // started the screen with.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void meTabShowsTheSignedInUsersCentre() throws Exception {
        // Target 1 chapter, then sections 1 to 3 of chapter 1 in course 101 are learned. The
        // displayed name follows the phone's last four digits: 13800000001 becomes "知了0001".
        String token = signIn("13800000001", "secret1");
        post("personalcenter/settarget", "token", token, "number", "1");
        for (String section : new String[]{"1", "2", "3"}) {
            post("course/learningsection", "token", token, "course_id", "101", "chapter_id", "1", "section_id", section);
        }
        AppTestSupport.goalMetOnSunday(token);
        TTMainActivity main = openMeLoaded();

        assertEquals("知了0001", text(main, R.id.myfragment_name_tv));
        assertEquals(R.mipmap.avatarman, shadowOf(((ImageView) main.findViewById(R.id.myfragment_header_img)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.myfragment_isvip_img).getVisibility());
        assertEquals("尚未开通", text(main, R.id.myfragment_buyvip_notice));
        // A new signed-in account shows 200 coins. Check-in takes this to 210, and a friend's
        // invitation code takes it to 300 in the tests below.
        assertEquals("200知币", text(main, R.id.myfragment_money_tv));
        assertEquals("每日目标：1章节", text(main, R.id.myfragment_target_tv));
        assertEquals("已邀请0位好友", text(main, R.id.myfragment_invition_notice));
        assertEquals("尚未使用优惠码", text(main, R.id.myfragment_discount_notice));
        // The seven cup labels in week order, indexed by day - 1.
        int[] week = {R.id.myfragment_target_tvone, R.id.myfragment_target_tvtwo, R.id.myfragment_target_tvthree,
                R.id.myfragment_target_tvfour, R.id.myfragment_target_tvfive, R.id.myfragment_target_tvsix, R.id.myfragment_target_tvseven};
        for (int day = 1; day <= 7; day++) {
            TextView cup = main.findViewById(week[day - 1]);
            // Index 1 of getCompoundDrawables is the top drawable. A cup is expected for today
            // (TTTools.getWeekNow) and for day 7; when today is day 7, only that one label has a
            // cup.
            assertEquals("day " + day, day == TTTools.getWeekNow() || day == 7, cup.getCompoundDrawables()[1] != null);
        }
    }

    @Test
    public void loggedOutMeTabLogsInAndComesBackSignedIn() throws Exception {
        // The user is registered but not signed in, so openMe is used and the tab shows the login
        // button and an unset target.
        register("13800000002", "secret2");
        TTMainActivity main = openMe();
        assertTrue(main.findViewById(R.id.myfragment_login_btn).isShown());
        assertEquals("每日目标：未设置", text(main, R.id.myfragment_target_tv));
        for (int row : new int[]{R.id.myfragment_centerlayout, R.id.myfragment_invition_layout}) {
            // Resetting ShadowDialog before each tap makes getLatestDialog return the dialog that
            // this tap opened, not the one from the previous row.
            ShadowDialog.reset();
            click(main, row);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing() && offer.findViewById(R.id.redPaperOkBtn) != null);
            offer.dismiss();
        }

        click(main, R.id.myfragment_login_btn);
        // The login screen is built with the recorded request, so its "from" extra of
        // fromMyFragment is kept. After it finishes, backToMe reloads the tab signed in.
        Intent request = next(TTLoginActivity.class);
        assertEquals("fromMyFragment", request.getStringExtra("from"));
        TTLoginActivity login = Robolectric.buildActivity(TTLoginActivity.class, request).setup().get();
        type(login, R.id.login_inputphoneet, "13800000002");
        type(login, R.id.login_inputpwdet, "secret2");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);

        backToMe();
        waitFor(() -> text(main, R.id.myfragment_money_tv).endsWith("知币"));
        assertFalse(main.findViewById(R.id.myfragment_login_btn).isShown());
        assertEquals("知了0002", text(main, R.id.myfragment_name_tv));
    }

    @Test
    public void checkInAddsCoinsOnceADay() throws Exception {
        // The first check-in raises 200 to 210 coins and disables the button.
        signIn("13800000003", "secret3");
        TTMainActivity main = openMeLoaded();
        click(main, R.id.myfragment_sign_btn);
        waitFor(() -> "签到成功".equals(toastTitle()));
        assertEquals("210知币", text(main, R.id.myfragment_money_tv));
        assertFalse(main.findViewById(R.id.myfragment_sign_btn).isEnabled());
        toastGone();

        // Checked in elsewhere after the tab loaded: this check-in gets the code's message.
        String other = signIn("13800000004", "secret4");
        TTMainActivity again = openMeLoaded();
        // The second user's tab has loaded with the button enabled. Checking in through the API
        // first means the tap reaches the server's refusal, whose text shows as the toast content.
        post("golds/sign", "token", other);
        click(again, R.id.myfragment_sign_btn);
        waitFor(() -> "签到失败".equals(toastTitle()));
        assertEquals("您今天已经签到过", toastContent());
    }

    @Test
    public void editProfileSavesTheFieldsAndShowsThemAgain() throws Exception {
        // Name and sex come back from the account: the name follows the phone's last four digits,
        // and the sex is the male value.
        signIn("13800000005", "secret5");
        TTMainActivity main = openMeLoaded();
        click(main, R.id.myfragment_toplayout);
        Intent request = next(TTPersonalDataActivity.class);
        TTPersonalDataActivity data = Robolectric.buildActivity(TTPersonalDataActivity.class, request).setup().get();
        assertEquals("知了0005", text(data, R.id.personalactivity_showname_tv));
        assertEquals("男", text(data, R.id.personalactivity_showsex_tv));

        // After the first school text is typed, the completeness line is captured. Changing it to
        // another non-empty text must leave the line unchanged, so the line counts filled fields,
        // not text length.
        type(data, R.id.personalactivity_showname_tv, "小蝉");
        type(data, R.id.personalactivity_showschool_tv, "蝉");
        String schoolCounted = text(data, R.id.personalactivity_infoper_tv);
        type(data, R.id.personalactivity_showschool_tv, "蝉鸣");
        assertEquals(schoolCounted, text(data, R.id.personalactivity_infoper_tv));
        // The sex dialog's women choice is picked, which later makes the tab show the girl avatar.
        click(data, R.id.personalactivity_showsex_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogSexWomen).performClick();
        click(data, R.id.personalactivity_showdate_tv);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 of 1995, day 12, is shown as 1995-06-12.
        picker.updateDate(1995, 5, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(data, R.id.personalactivity_showschool_tv, "蝉鸣中学");
        type(data, R.id.personalactivity_showcompany_tv, "知了公司");
        type(data, R.id.personalactivity_showpro_tv, "工程师");
        type(data, R.id.personalactivity_showemail_tv, "xc@example.com");
        assertEquals("女", text(data, R.id.personalactivity_showsex_tv));
        assertEquals("1995-06-12", text(data, R.id.personalactivity_showdate_tv));
        // Saving goes through the title bar's text action, and the screen must finish before its
        // result is handed to the main screen.
        assertTrue(clickText(data.findViewById(R.id.personalactivity_titlebar), "完成"));
        waitFor(data::isFinishing);

        returnResult(data, main, request);
        assertEquals("小蝉", text(main, R.id.myfragment_name_tv));
        assertEquals(R.mipmap.avatargirl, shadowOf(((ImageView) main.findViewById(R.id.myfragment_header_img)).getDrawable()).getCreatedFromResId());
        assertEquals("修改成功", toastTitle());

        // A fresh screen built with no intent still shows every field, so the saved values outlive
        // the screen that entered them.
        TTPersonalDataActivity again = Robolectric.buildActivity(TTPersonalDataActivity.class).setup().get();
        assertEquals("小蝉", text(again, R.id.personalactivity_showname_tv));
        assertEquals("女", text(again, R.id.personalactivity_showsex_tv));
        assertEquals("1995-06-12", text(again, R.id.personalactivity_showdate_tv));
        assertEquals("蝉鸣中学", text(again, R.id.personalactivity_showschool_tv));
        assertEquals("知了公司", text(again, R.id.personalactivity_showcompany_tv));
        assertEquals("工程师", text(again, R.id.personalactivity_showpro_tv));
        assertEquals("xc@example.com", text(again, R.id.personalactivity_showemail_tv));
    }

    /** A picture the gallery or camera gives. */
    private static File photo(File file) throws Exception {
        // A 600×400 ARGB_8888 bitmap filled with one colour is written as a JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff7a54eb);
        // try-with-resources closes the stream before the file is returned, so readers see the
        // whole JPEG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Crops the picture in the crop screen, hands the cropped file back and checks that it shows. */
    private static void crop(TTPersonalDataActivity data, String source) throws Exception {
        // The crop request must carry the source picture's path as PATH.
        Intent request = next(TTCropPicActivity.class);
        assertEquals(source, request.getStringExtra("PATH"));
        TTCropPicActivity crop = Robolectric.buildActivity(TTCropPicActivity.class, request).setup().get();
        click(crop, R.id.crop_save_btn);
        returnResult(crop, data, request);
        // The cropped file named in the result must be non-empty.
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("PATH")).length() > 0);
        ImageView avatar = data.findViewById(R.id.personalactivity_header_img);
        // Once the crop's result is received, the avatar must no longer be the default man
        // drawable.
        assertTrue(shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.avatarman);
    }

    @Test
    public void avatarFromGalleryOrCameraIsCroppedShownAndHandedToTheUpload() throws Exception {
        signIn("13800000006", "secret6");
        // A phone with its storage mounted, the app's picture folder on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The shadow external storage root is set four levels above the app's image folder, so
        // that folder lies under the storage root the app is told about.
        ShadowEnvironment.setExternalStorageDirectory(new File(TTMeFileUtil.getFullImageDownPathDir()).getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        ActivityController<TTPersonalDataActivity> controller = Robolectric.buildActivity(TTPersonalDataActivity.class).setup();
        TTPersonalDataActivity data = controller.get();
        // The account starts at 25%; the avatar raises it to 37% below.
        assertEquals("当前个人资料完整度25%", text(data, R.id.personalactivity_infoper_tv));

        click(data, R.id.personalactivity_header_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = photo(new File(app.getCacheDir(), "picked.jpg"));
        // The gallery result carries the picked file's Uri as data, and crop then expects exactly
        // that file's path.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(data, picked.getPath());
        assertEquals("当前个人资料完整度37%", text(data, R.id.personalactivity_infoper_tv));
        // the cloud is out of reach here: the user is told the upload failed
        waitFor(() -> "头像上传失败".equals(toastContent()));

        click(data, R.id.personalactivity_header_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_cam).performClick();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The shot is written under the file name taken from EXTRA_OUTPUT's last segment, in the
        // app's image folder, where the app expects the camera's picture.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = photo(new File(TTMeFileUtil.getFullImageDownPathDir(), output.getLastPathSegment()));
        // After recreation, crop still expects the shot's path, so the pending photo path must
        // survive the activity being rebuilt.
        data = controller.recreate().get(); // the system took the screen back while the camera ran
        // Data is null because a camera given EXTRA_OUTPUT writes the file and returns no data.
        shadowOf(data).receiveResult(camera, Activity.RESULT_OK, null);
        crop(data, shot.getPath());
        // The upload SDK gets the cropped file with the stand-in's token; its cloud is out of reach, so the avatar stays.
        assertTrue(clickText(data.findViewById(R.id.personalactivity_titlebar), "完成"));
        // data was reassigned above, so the lambda cannot capture it; this final copy can be
        // captured instead.
        TTPersonalDataActivity saved = data;
        waitFor(saved::isFinishing);
        // The server's avatar stays null because the upload failed.
        assertTrue(post("personalcenter/getuserinfo", "token", token())
                .getJSONObject("data").getJSONObject("userinfo").isNull("avatar"));
    }

    @Test
    public void anEmptyAvatarShowsTheDefaultOneAndIsNotCounted() throws Exception {
        // An otherlogin account with an empty avatar field.
        JSONObject login = post("user/otherlogin", "otherid", "me-empty-avatar", "nickname", "游客", "difference", "游客",
                "device", "Android", "sex", "1", "avatar", "").getJSONObject("data");
        // The session is set directly from the login reply's user and token, skipping the login
        // screen.
        TTCurrentUserManager.setCurrentUser(JSON.parseObject(login.getString("loginUser"), TTUserInfo.class), login.getString("token"));
        TTPersonalDataActivity data = Robolectric.buildActivity(TTPersonalDataActivity.class).setup().get();
        // The empty avatar shows the default man avatar, and completeness stays at 25%, as it does
        // for an account without an avatar.
        assertEquals(R.mipmap.avatarman, shadowOf(((ImageView) data.findViewById(R.id.personalactivity_header_img)).getDrawable()).getCreatedFromResId());
        assertEquals("当前个人资料完整度25%", text(data, R.id.personalactivity_infoper_tv));
    }

    @Test
    public void dailyTargetIsSavedAndShownOnTheMeTab() throws Exception {
        signIn("13800000007", "secret7");
        TTMainActivity main = openMeLoaded();
        click(main, R.id.myfragment_centerlayout);
        Intent request = next(TTTargetActivity.class);
        // With no target set, the tab passes targetNumber 0. A default of -1 tells a missing extra
        // apart from zero.
        assertEquals(0, request.getIntExtra("targetNumber", -1));
        TTTargetActivity target = Robolectric.buildActivity(TTTargetActivity.class, request).setup().get();
        ListView list = target.findViewById(R.id.targetactivity_listview);
        // List position 3 is picked, and the back press saves it; the tab then shows 3 chapters
        // and passes 3 on the next tap.
        shadowOf(list).performItemClick(3);
        target.onBackPressed();
        waitFor(target::isFinishing);
        assertEquals("目标设置成功", toastContent());

        backToMe();
        waitFor(() -> "每日目标：3章节".equals(text(main, R.id.myfragment_target_tv)));
        click(main, R.id.myfragment_centerlayout);
        assertEquals(3, next(TTTargetActivity.class).getIntExtra("targetNumber", -1));
    }

    @Test
    public void invitationCodeAddsCoinsAndRefusesOwnUsedAndWrongCodes() throws Exception {
        // friendCode belongs to one registered account and own to another. The signed-in user is a
        // third account whose own code, mine, is read from v2 centerinfo.
        JSONObject friend = register("13800000008", "secret8");
        String friendCode = new JSONObject(friend.getString("loginUser")).getString("invitationCode");
        String own = new JSONObject(register("13800000009", "secret9").getString("loginUser")).getString("invitationCode");
        signIn("13800000010", "secret10");
        TTMainActivity main = openMeLoaded();
        String mine = post("v2/personalcenter/centerinfo", "token", token())
                .getJSONObject("data").getString("invitationCode");

        // The refused cases are a 3-character code, where 8 are required, the user's own code, and
        // an unknown 8-character code.
        String[][] refused = {{"ABC", "请输入8位邀请码"}, {mine, "不能使用自己的邀请码"}, {"ZZZZ2222", "邀请码不正确"}};
        click(main, R.id.myfragment_discount_layout);
        Intent request = next(TTInputInvationCodeActivity.class);
        TTInputInvationCodeActivity input = Robolectric.buildActivity(TTInputInvationCodeActivity.class, request).setup().get();
        // toastGone after each try lets the next refusal's toast be read rather than the previous
        // one.
        for (String[] code : refused) {
            type(input, R.id.inputinvationcodeactivity_inputcode_et, code[0]);
            click(input, R.id.inputinvationcodeactivity_usecode_btn);
            waitFor(() -> code[1].equals(toastContent()));
            toastGone();
        }
        type(input, R.id.inputinvationcodeactivity_inputcode_et, friendCode);
        click(input, R.id.inputinvationcodeactivity_usecode_btn);
        waitFor(input::isFinishing);
        // The friend's code is accepted; its result brings the tab from 200 to 300 coins.
        returnResult(input, main, request);
        assertEquals("300知币", text(main, R.id.myfragment_money_tv));
        toastGone();

        // A second code from the same user is refused as already used. After backToMe, the tab
        // shows the code as used and the coins stay at 300.
        click(main, R.id.myfragment_discount_layout);
        input = open(TTInputInvationCodeActivity.class);
        type(input, R.id.inputinvationcodeactivity_inputcode_et, own);
        click(input, R.id.inputinvationcodeactivity_usecode_btn);
        waitFor(() -> "此用户已使用过邀请码".equals(toastContent()));
        backToMe();
        waitFor(() -> "已使用优惠码".equals(text(main, R.id.myfragment_discount_notice)));
        assertEquals("300知币", text(main, R.id.myfragment_money_tv));
    }

    @Test
    public void inviteFriendsSharesTheInvitationThroughTheShareBoard() throws Exception {
        signIn("13800000011", "secret11");
        TTMainActivity main = openMeLoaded();
        click(main, R.id.myfragment_invition_layout);
        TTInviteFriendActivity invite = open(TTInviteFriendActivity.class);
        assertTrue(clickText(invite.getWindow().getDecorView(), "邀请好友"));
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share board lists four targets. Item 3 copies the link, and the copied link must end
        // with share_2.html and must not contain the session token.
        assertEquals(4, board.getListView().getCount());
        shadowOf(board).clickOnItem(3);
        assertEquals("已复制到剪贴板", toastContent());
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(link, link.endsWith("share_2.html") && !link.contains(token()));
    }

    @Test
    public void buyingMembershipIsAnsweredUnpaidAndMembershipStaysOff() throws Exception {
        signIn("13800000012", "secret12");
        TTMainActivity main = openMeLoaded();
        click(main, R.id.myfragment_buyvip_layout);
        Intent request = next(TTClassUnlockActivity.class);
        assertEquals("frompersonal", request.getStringExtra("from"));
        TTClassUnlockActivity unlock = Robolectric.buildActivity(TTClassUnlockActivity.class, request).setup().get();
        idle();
        android.widget.GridView plans = unlock.findViewById(R.id.classunlockactivity_listview);
        assertEquals(2, plans.getAdapter().getCount());
        assertEquals("¥ 6.0", text(unlock, R.id.classunlockactivity_money_tv));

        // The first of the two plans costs ¥ 6.0. Paying opens the WeChat pay entry screen, which
        // finishes at once with a cancel toast.
        click(unlock, R.id.classunlockactivity_pay_btn);
        WXPayEntryActivity wx = open(WXPayEntryActivity.class);
        assertTrue(wx.isFinishing());
        assertEquals("您取消了支付", toastContent());
        toastGone();

        // Plan 1 costs ¥ 60.0. Picking Alipay in the payment dialog and paying ends with the
        // failure toast.
        shadowOf(plans).performItemClick(1);
        assertEquals("¥ 60.0", text(unlock, R.id.classunlockactivity_money_tv));
        click(unlock, R.id.classunlockactivity_payment_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_payment_alipay).performClick();
        click(unlock, R.id.classunlockactivity_pay_btn);
        // After both attempts, the tab still shows membership as not opened, and the user's isvip
        // stays 0.
        waitFor(() -> "支付失败".equals(toastTitle()));

        backToMe();
        waitFor(() -> "尚未开通".equals(text(main, R.id.myfragment_buyvip_notice)));
        assertEquals(View.GONE, main.findViewById(R.id.myfragment_isvip_img).getVisibility());
        assertEquals(0, TTCurrentUserManager.getCurrentUser().getIsvip());
    }

    @Test
    public void feedbackSendsRatingsTextAndContactAndRefusesAnEmptyText() throws Exception {
        signIn("13800000013", "secret13");
        TTMainActivity main = openMeLoaded();
        click(main, R.id.myfragment_question_layout);
        TTAdviceActivity advice = open(TTAdviceActivity.class);
        ListView ratings = advice.findViewById(R.id.wslv_aSeekbar);
        for (int row = 0; row < 3; row++) {
            // The first child of the list is skipped, and the three rating rows are read from
            // children 1 to 3.
            SeekBar bar = ratings.getChildAt(row + 1).findViewById(R.id.sb_aGradeNum);
            // The rows are set to progress 200, 240 and 280.
            bar.setProgress(200 + row * 40);
            // setProgress does not call onStopTrackingTouch, so it is called by hand with the same
            // bar.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        type(advice, R.id.et_aContact, "13800000013");
        // With no advice text, sending is refused with a toast, and the screen stays open.
        assertTrue(clickText(advice.findViewById(R.id.adviceactivity_titlebar), "发送"));
        assertEquals("请写下你的建议", toastContent());
        assertFalse(advice.isFinishing());
        toastGone();

        type(advice, R.id.et_aAdvice, "希望多一些课程");
        assertTrue(clickText(advice.findViewById(R.id.adviceactivity_titlebar), "发送"));
        waitFor(advice::isFinishing);
        assertEquals("我们已收到您的反馈", toastContent());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTermsAndPrivacy() throws Exception {
        signIn("13800000014", "secret14");
        TTMainActivity main = openMeLoaded();
        click(main, R.id.myfragment_contact_layout);
        TTAboutUsActivity about = open(TTAboutUsActivity.class);
        assertEquals("V 1.0", text(about, R.id.aboutusactivity_version_tv));
        click(about, R.id.aboutusactivity_service_layout);
        // The service row opens TTServiceActivity with show true and the safe row with show false.
        // Opposite defaults make a missing extra fail each check.
        assertTrue(next(TTServiceActivity.class).getBooleanExtra("show", false));
        click(about, R.id.aboutusactivity_safe_layout);
        assertFalse(next(TTServiceActivity.class).getBooleanExtra("show", true));
        // The phone and email rows start no activity.
        click(about, R.id.aboutusactivity_phone_layout);
        click(about, R.id.aboutusactivity_email_layout);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUnboundVisitorReachesSettingsWhoseRowsWork() throws Exception {
        JSONObject data = post("user/otherlogin", "otherid", "jobs9-visitor", "nickname", "游客",
                "difference", "游客", "device", "Android", "sex", "1").getJSONObject("data");
        TTCurrentUserManager.setCurrentUser(JSON.parseObject(data.getString("loginUser"), TTUserInfo.class), data.getString("token"));
        // LOGIN_TYPE 2 marks this session as a visitor, as visitor entry does in LoginJobsTest.
        TTSharedPreferencesUtil.setParam("LOGIN_TYPE", 2);
        TTMainActivity main = openMeLoaded();
        click(main, R.id.myfragment_invition_layout);
        // As a visitor, the invitation row opens a dialog whose button leads to settings.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置"));
        TTSetActivity set = open(TTSetActivity.class);
        assertEquals("退出", text(set, R.id.setactivity_out_tv));

        click(set, R.id.setactivity_account_layout);
        next(TTAccountManagerActivity.class);
        // Logging out starts the chooser and clears both the current user and the cached token.
        click(set, R.id.setactivity_out_tv);
        next(TTLoginorSignupActivity.class);
        assertNull(TTCurrentUserManager.getCurrentUser());
        assertNull(token());

        // A settings screen opened after logout labels the row as login, opens the login screen
        // from it, and answers the account row with a dialog instead.
        TTSetActivity loggedOut = Robolectric.buildActivity(TTSetActivity.class).setup().get();
        assertEquals("登录", text(loggedOut, R.id.setactivity_out_tv));
        click(loggedOut, R.id.setactivity_out_tv);
        next(TTLoginActivity.class);
        click(loggedOut, R.id.setactivity_account_layout);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.redPaperOkBtn).isShown());
    }

    @Test
    public void anExpiredTokenLogsOutAndOpensTheChooser() throws Exception {
        // The registered user is set with a token literal the server does not know.
        JSONObject data = register("13800000015", "secret15");
        TTCurrentUserManager.setCurrentUser(JSON.parseObject(data.getString("loginUser"), TTUserInfo.class), "expired-token");
        // ALARM_MESSAGE is seeded with an empty map, so its removal by the logout can be seen.
        TTCacheManager.getGlobalCache().putCache("ALARM_MESSAGE", new java.util.HashMap<Integer, Object>());
        openMe();
        next(TTLoginorSignupActivity.class);
        assertNull(TTCurrentUserManager.getCurrentUser());
        assertNull(token());
        assertNull(TTCacheManager.getGlobalCache().getCache("ALARM_MESSAGE"));
        assertEquals("用户信息过时，请重新登录", toastContent());
    }
}
