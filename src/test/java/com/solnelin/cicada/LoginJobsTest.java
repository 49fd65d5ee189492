/*
 * Robolectric tests drive the sign-in screens: the welcome screen, the guide pages, the
 * login-or-signup chooser and the phone, password and WeChat login screen. Each test checks which
 * activity an action starts, what LOGIN_TYPE and the current user become, and what notice text the
 * screen shows. Work that waits on the server is awaited through awaitMain or loginNotice, which
 * poll with AppTestSupport.waitFor. awaitMain also asks the server for the user behind the cached
 * token, so each successful login is confirmed by the started main screen and by a matching uid.
 * The static helpers click, type and titleAction are package-visible.
 */
package com.solnelin.cicada;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.loginView.TTGuideActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginorSignupActivity;
import com.solnelin.cicada.mainView.loginView.TTSignUpInputPhoneActivity;
import com.solnelin.cicada.mainView.loginView.TTWelcomeActivity;
import com.solnelin.cicada.tools.TTDeviceIDTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.umeng.socialize.UMShareAPI;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Application app;

    /**
     * AppTestSupport.start runs before the application is read, so app is the instance whose
     * shadow records the activity starts that the assertions below pop.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * AppTestSupport.settle runs first. The UMShareAPI test account is then reset to null because
     * the WeChat test sets one, and a leftover account would make a later WeChat tap succeed
     * instead of being cancelled.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle();
        UMShareAPI.setTestAccount(null);
    }

    @Test
    public void laterStartWithoutUserOpensTheChooser() {
        // The ISFIRSTIN flag is set to true, the case this test treats as a later start, so the
        // welcome screen is expected to route to the chooser rather than the guide.
        TTSharedPreferencesUtil.setParam("ISFIRSTIN", true);
        Robolectric.buildActivity(TTWelcomeActivity.class).setup();
        // Advancing the main looper clock by 2000 ms runs posts delayed up to that long. The
        // welcome screen's timed navigation has therefore happened before getNextStartedActivity
        // is read; with a shorter wait the call could return null and getComponent would throw.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals(TTLoginorSignupActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guidePagesSwipeAndItsThreeWaysOutWork() throws Exception {
        TTGuideActivity guide = Robolectric.buildActivity(TTGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guideactivity_viewpager);
        ViewGroup dots = guide.findViewById(R.id.guideactivity_indicatorLayout);
        // The pager and the indicator layout are both checked for 5, so a page added to one but
        // not the other fails here.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        // Pages 1 to 4 are set without smooth scrolling (false), and the looper is idled after
        // each one so page-change callbacks run before the current item is read back.
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }

        // All three buttons are tapped on the same guide instance. getNextStartedActivity removes
        // the intent it returns, so each assertion reads only the start that its own tap caused.
        click(guide, R.id.guideactivity_freesignup);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(TTLoginorSignupActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser is told it was opened from the guide through the FROMGUIDE extra. false is
        // used as the default so that a missing extra fails the assertion.
        assertTrue(chooser.getBooleanExtra("FROMGUIDE", false));

        click(guide, R.id.guideactivity_loginnow);
        assertEquals(TTLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The visitor button logs in over the network, so awaitMain waits for the main screen.
        // LOGIN_TYPE 2 is the value this file expects for visitor entry; the chooser test expects
        // the same value.
        click(guide, R.id.guideactivity_youkein);
        awaitMain();
        assertEquals(2, TTSharedPreferencesUtil.getParam("LOGIN_TYPE", 0));
        assertEquals("游客", TTCurrentUserManager.getCurrentUser().getNickname());
        // Posting otherlogin again with the same device UUID and the same visitor fields must give
        // back the current uid, so repeated visitor entry on one device maps to one account.
        JSONObject again = AppTestSupport.post("user/otherlogin", "otherid", new TTDeviceIDTools(app).getDeviceUuid(),
                "nickname", "游客", "difference", "游客", "device", "Android", "sex", "1");
        assertEquals(TTCurrentUserManager.getCurrentUser().getUid(),
                again.getJSONObject("data").getJSONObject("loginUser").getLong("uid"));
    }

    @Test
    public void chooserOpensLoginSignUpAndVisitorEntry() throws Exception {
        Activity chooser = Robolectric.buildActivity(TTLoginorSignupActivity.class).setup().get();
        // A volume-up press must not be consumed: onKeyDown returning false leaves the key to the
        // system.
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(chooser.onKeyDown(volume.getKeyCode(), volume));
        chooser.findViewById(R.id.loginorsign_tvlogin).performClick();
        assertEquals(TTLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        chooser.findViewById(R.id.signup).performClick();
        assertEquals(TTSignUpInputPhoneActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The visitor entry has no id of its own in this test, so it is found by its text inside
        // the title bar through titleAction's depth-first search.
        titleAction(chooser, R.id.loginorsign_titlebar, "游客进入").performClick();
        awaitMain();
        assertEquals(2, TTSharedPreferencesUtil.getParam("LOGIN_TYPE", 0));
    }

    @Test
    public void registeredPhoneAndPasswordLandOnTheMainScreen() throws Exception {
        // The account exists on the server before the screen opens, so the only thing tested is
        // the login path. LOGIN_TYPE 3 marks phone login, compared with 2 for visitor and 1 for
        // WeChat elsewhere in this file.
        AppTestSupport.register("13900000001", "secret_1");
        TTLoginActivity login = Robolectric.buildActivity(TTLoginActivity.class).setup().get();
        type(login, R.id.login_inputphoneet, "13900000001");
        type(login, R.id.login_inputpwdet, "secret_1");
        login.findViewById(R.id.login_btn).performClick();

        awaitMain();
        assertEquals("13900000001", TTCurrentUserManager.getCurrentUser().getPhone());
        assertEquals(3, TTSharedPreferencesUtil.getParam("LOGIN_TYPE", 0));
        assertEquals("登录成功", AppTestSupport.toastTitle());
    }

    @Test
    public void loginRefusalsShowTheCodesMessages() throws Exception {
        // One screen is reused for every attempt. The cases are, in order: a wrong password on a
        // known account, an unknown phone, a 7-digit phone, a 3-character password below the 6–22
        // range, and a password with a hyphen, which the rule of letters, digits and underscore
        // excludes.
        AppTestSupport.register("13900000002", "secret_2");
        TTLoginActivity login = Robolectric.buildActivity(TTLoginActivity.class).setup().get();
        assertEquals("密码不正确！", loginNotice(login, "13900000002", "wrong_22"));
        assertEquals("账号不存在！", loginNotice(login, "13900000003", "secret_3"));
        assertEquals("手机号格式错误！", loginNotice(login, "1390000", "secret_3"));
        assertEquals("密码为空或者不是6-22位！", loginNotice(login, "13900000002", "123"));
        assertEquals("密码长度为6-22位，且只能包含字母、数字、下划线！", loginNotice(login, "13900000002", "secret-2"));
        // None of the refused attempts may leave a current user behind.
        assertNull(TTCurrentUserManager.getCurrentUser());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        TTLoginActivity login = Robolectric.buildActivity(TTLoginActivity.class).setup().get();
        EditText pwd = login.findViewById(R.id.login_inputpwdet);
        View eye = login.findViewById(R.id.login_unhide_img);
        eye.performClick();
        // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the check holds
        // whatever class and flag bits the field also carries.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        eye.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
    }

    @Test
    public void weChatLoginStaysOnCancelAndLogsInAGivenAccount() throws Exception {
        // A package with WeChat's package name is registered in the shadow package manager, so
        // code that asks whether it is installed finds it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        TTLoginActivity login = Robolectric.buildActivity(TTLoginActivity.class).setup().get();

        // No UMShareAPI test account is set yet, so the authorization ends cancelled. The notice
        // shows the cancel text, the screen stays open and no activity is started.
        login.findViewById(R.id.loginactivity_loginweixin_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("登录取消！", ((TextView) login.findViewById(R.id.login_notice_tv)).getText().toString());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With a test account carrying openid, name, iconurl and gender, the second tap completes
        // the login. The nickname comes from "name", and LOGIN_TYPE becomes 1.
        Map<String, String> account = new HashMap<>();
        account.put("openid", "wx-13900000004");
        account.put("name", "微信知了");
        account.put("iconurl", "http://localhost/img/a.png");
        account.put("gender", "男");
        UMShareAPI.setTestAccount(account);
        login.findViewById(R.id.loginactivity_loginweixin_tv).performClick();
        awaitMain();
        assertEquals("微信知了", TTCurrentUserManager.getCurrentUser().getNickname());
        assertEquals(1, TTSharedPreferencesUtil.getParam("LOGIN_TYPE", 0));
    }

    /**
     * The method fills both fields on the given screen, taps login and polls until the notice view
     * is visible, then returns its text.
     */
    private String loginNotice(TTLoginActivity login, String phone, String password) throws Exception {
        final TextView notice = login.findViewById(R.id.login_notice_tv);
        type(login, R.id.login_inputphoneet, phone);
        type(login, R.id.login_inputpwdet, password);
        login.findViewById(R.id.login_btn).performClick();
        AppTestSupport.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        return notice.getText().toString();
    }

    /**
     * awaitMain polls until any activity start is recorded, asserts that it is TTMainActivity,
     * then checks that the server's user for the cached token has the current user's uid. The
     * one-element array lets the lambda keep the intent it popped, because a second
     * getNextStartedActivity call would not return it again.
     */
    private void awaitMain() throws Exception {
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TTMainActivity.class.getName(), next[0].getComponent().getClassName());
        // The token is turned into text with String.valueOf, so a missing token is sent as "null"
        // and the server reply fails the uid check instead of a cast throwing here.
        Object token = TTCacheManager.getGlobalCache().getCache("token");
        JSONObject user = AppTestSupport.post("personalcenter/getuserinfo", "token", String.valueOf(token));
        assertEquals(TTCurrentUserManager.getCurrentUser().getUid(),
                user.getJSONObject("data").getJSONObject("userinfo").getLong("uid"));
    }

    /** A tap, then the frame it ends (ButterKnife's click listeners take one tap per frame). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * setText is called directly, with no focus or key events, so TextWatchers on the field still
     * fire but no input method is involved.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The method searches only the title bar's subtree, so the same text elsewhere on the screen
     * cannot match.
     */
    static View titleAction(Activity activity, int titleBarId, String text) {
        return findText(activity.findViewById(titleBarId), text);
    }

    /**
     * The search is depth-first and pre-order. It returns the first TextView whose text equals the
     * given text exactly, and buttons count because Button extends TextView. It returns null when
     * nothing matches. Unlike MeJobsTest.clickText, it ignores whether the view is shown or
     * clickable.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
