/*
 * Robolectric tests that walk the phone sign-up, visitor phone binding, password reset and
 * terms-link screens against the stub server that AppTestSupport starts. Each test builds its
 * first screen and types and clicks through the shared helpers. It follows the flow by taking the
 * Intent the application recorded as started and building the next activity from that Intent.
 * Verification codes are read back from server.lastCode instead of being guessed. The server's
 * stored state is checked by posting to it directly, for example by logging in with the MD5 of the
 * new password. setUp must run first so that server and app are set.
 */
package com.solnelin.cicada;

import static android.os.Looper.getMainLooper;
import static com.solnelin.cicada.LoginJobsTest.click;
import static com.solnelin.cicada.LoginJobsTest.type;
import static com.solnelin.cicada.AppTestSupport.toastContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.loginView.TTServiceActivity;
import com.solnelin.cicada.mainView.loginView.TTSignUpInputPhoneActivity;
import com.solnelin.cicada.mainView.loginView.TTSignUpInputPwdActivity;
import com.solnelin.cicada.mainView.loginView.TTSignUpInputVerifyActivity;
import com.solnelin.cicada.mainView.myView.TTSetPhonePwdActivity;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.solnelin.cicada.view.TTTitleBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {
    /**
     * Robolectric application whose shadow queues every started activity; next() drains that queue
     * one Intent at a time.
     */
    private Application app;
    /**
     * Stub server returned by AppTestSupport.start(); the tests read the last verification code it
     * issued for a phone from here.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle();
    }

    @Test
    public void signUpTakesPhoneCodeAndPasswordAndEndsOnTheMainScreen() throws Exception {
        String phone = "13900000010";
        Activity verify = submitPhone(Robolectric.buildActivity(TTSignUpInputPhoneActivity.class).setup().get(), phone);
        Button resend = verify.findViewById(R.id.signup3_btn_getcode);
        // Waits for the send-success toast so that the countdown has started before the looper
        // clock is moved.
        AppTestSupport.waitFor(() -> "发送成功".equals(AppTestSupport.toastTitle()));
        // One second of looper time ticks the countdown once, so the button shows 59 and stays
        // disabled while it counts down.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59后重发", resend.getText().toString());
        assertFalse(resend.isEnabled());
        // Sixty more seconds put the total at 61, past the end of the countdown, so the button is
        // back to its code label and enabled again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("验证码", resend.getText().toString());
        assertTrue(resend.isEnabled());

        Activity pwd = submitCode(verify, phone);
        type(pwd, R.id.signup2_inputpwdfirst_et, "sign_up1");
        type(pwd, R.id.signup2_inputpwdsecond_et, "sign_up1");
        click(pwd, R.id.signup2_btn);

        // Only checks that the main screen was started; it is never built.
        next(TTMainActivity.class);
        assertEquals(phone, TTCurrentUserManager.getCurrentUser().getPhone());
        // Phone sign-up leaves LOGIN_TYPE at 3; the default of 0 makes a missing write fail the
        // assertion.
        assertEquals(3, TTSharedPreferencesUtil.getParam("LOGIN_TYPE", 0));
        // A direct login with the MD5 of the chosen password shows that the server stored that
        // password, not just that the app moved on.
        assertEquals(phone, AppTestSupport.post("user/login", "phone", phone,
                "password", TTTools.MD5("sign_up1")).getJSONObject("data")
                .getJSONObject("userinfo").getString("phone"));
    }

    @Test
    public void signUpRefusalsShowTheirMessages() throws Exception {
        // Registering the number first makes the phone screen refuse it as already taken.
        AppTestSupport.register("13900000011", "taken_11");
        Activity phoneScreen = Robolectric.buildActivity(TTSignUpInputPhoneActivity.class).setup().get();
        type(phoneScreen, R.id.signup1_inputphoneet, "13900000011");
        click(phoneScreen, R.id.signup1_btn);
        assertEquals("此手机号已注册，请返回登录", awaitNotice(phoneScreen, R.id.signup1_notice_tv));

        Activity verify = Robolectric.buildActivity(TTSignUpInputVerifyActivity.class,
                new Intent(app, TTSignUpInputVerifyActivity.class).putExtra("phone", "13900000012")).setup().get();
        // The code screen requests a code as soon as it is created, so the test waits until the
        // server has one for this phone.
        AppTestSupport.waitFor(() -> server.lastCode("13900000012") != null);
        // Picks a code that surely differs from the real one: if the real code is 00000 it types
        // 11111, otherwise 00000.
        String wrong = server.lastCode("13900000012").equals("00000") ? "11111" : "00000";
        type(verify, R.id.signup3_et_inputcode, wrong);
        click(verify, R.id.signup3_btn);
        assertEquals("验证码错误", awaitNotice(verify, R.id.signup3_notice_tv));

        // The password screen is built directly with only the phone extra, without going through
        // the earlier steps.
        Activity pwd = Robolectric.buildActivity(TTSignUpInputPwdActivity.class,
                new Intent(app, TTSignUpInputPwdActivity.class).putExtra("phone", "13900000012")).setup().get();
        type(pwd, R.id.signup2_inputpwdfirst_et, "first_12");
        type(pwd, R.id.signup2_inputpwdsecond_et, "other_12");
        click(pwd, R.id.signup2_btn);
        assertEquals("两次密码输入不一致", awaitNotice(pwd, R.id.signup2_inputpwd_notice_tv));
    }

    @Test
    public void visitorBindsAPhoneAndGetsItsRefreshedUser() throws Exception {
        String phone = "13900000013";
        // otherlogin creates a visitor account; its loginUser JSON and token become the current
        // user, as after a visitor sign-in.
        JSONObject data = AppTestSupport.post("user/otherlogin", "otherid", "visitor-" + phone, "nickname", "游客",
                "difference", "游客", "device", "Android", "sex", "1").getJSONObject("data");
        TTCurrentUserManager.setCurrentUser(JSON.parseObject(data.getString("loginUser"), TTUserInfo.class),
                data.getString("token"));

        // swichfragment "2" selects the bind flow; the assertion below checks that it is passed on
        // to the password screen.
        Intent bind = new Intent(app, TTSignUpInputPhoneActivity.class).putExtra("swichfragment", "2");
        Activity verify = submitPhone(Robolectric.buildActivity(TTSignUpInputPhoneActivity.class, bind).setup().get(), phone);
        Activity pwd = submitCode(verify, phone);
        assertEquals("2", pwd.getIntent().getStringExtra("swichfragment"));
        // Moves the looper clock three seconds so that delayed work posted by the earlier screens
        // runs before typing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        type(pwd, R.id.signup2_inputpwdfirst_et, "bound_13");
        type(pwd, R.id.signup2_inputpwdsecond_et, "bound_13");
        click(pwd, R.id.signup2_btn);

        // The current user is replaced once the bind reply arrives, so the test polls for the new
        // phone.
        AppTestSupport.waitFor(() -> phone.equals(TTCurrentUserManager.getCurrentUser().getPhone()));
        assertEquals("绑定手机号成功", toastContent());
        // In the bind flow the password screen finishes itself instead of opening the main screen.
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() throws Exception {
        String phone = "13900000014";
        AppTestSupport.register(phone, "old_pwd_14");
        AppTestSupport.aMinutePasses(phone);
        // The login screen stays alive through the reset and is used again for both login
        // attempts.
        TTLoginActivity login = Robolectric.buildActivity(TTLoginActivity.class).setup().get();
        click(login, R.id.login_forgotpwd_tv);
        TTSetPhonePwdActivity reset = (TTSetPhonePwdActivity) open(TTSetPhonePwdActivity.class);

        type(reset, R.id.changephoneframelayout_phone_et, phone);
        click(reset, R.id.changephoneframelayout_continue_btn);
        AppTestSupport.waitFor(() -> "发送成功".equals(AppTestSupport.toastTitle()));
        type(reset, R.id.changephoneinputcode_et_inputcode, server.lastCode(phone));
        click(reset, R.id.changephoneinputcode_btn);
        // The new-password field only exists once the reset screen has moved to its last step, so
        // the test waits until the field can be found.
        AppTestSupport.waitFor(() -> reset.findViewById(R.id.changephoneinputpwd_inputpwd_et) != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        type(reset, R.id.changephoneinputpwd_inputpwd_et, "new_pwd_14");
        click(reset, R.id.changephoneinputpwd_btn);
        // The reset screen finishes after a successful change.
        AppTestSupport.waitFor(reset::isFinishing);
        assertEquals("修改成功", AppTestSupport.toastTitle());

        type(login, R.id.login_inputphoneet, phone);
        type(login, R.id.login_inputpwdet, "old_pwd_14");
        click(login, R.id.login_btn);
        assertEquals("密码不正确！", awaitNotice(login, R.id.login_notice_tv));
        type(login, R.id.login_inputpwdet, "new_pwd_14");
        click(login, R.id.login_btn);
        next(TTMainActivity.class);
        assertEquals(phone, TTCurrentUserManager.getCurrentUser().getPhone());
    }

    @Test
    public void signUpLinksOpenTheTermsAndPrivacyPages() throws Exception {
        TTSignUpInputPhoneActivity phoneScreen = Robolectric.buildActivity(TTSignUpInputPhoneActivity.class).setup().get();
        TextView links = phoneScreen.findViewById(R.id.signup1_us_tv);
        // Spans come back in text order, which the pages table below must follow.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);

        // Each row pairs the expected title bar text with the asset file the page loads.
        String[][] pages = {{"服务条款", "userProtocol.html"}, {"隐私政策", "privacyPolicy.html"}};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            Activity page = open(TTServiceActivity.class);
            assertEquals(pages[i][0], ((TTTitleBar) page.findViewById(R.id.serviceactivity_titlebar))
                    .getmCenterText().getText().toString());
            WebView web = page.findViewById(R.id.serviceactivity_webview);
            assertEquals("file:///android_asset/" + pages[i][1], shadowOf(web).getLastLoadedUrl());
            // The "\A" delimiter makes Scanner return the whole asset as one token, so the HTML
            // title can be matched against the bar title; try-with-resources closes both stream
            // and scanner.
            try (InputStream in = app.getAssets().open(pages[i][1]); Scanner s = new Scanner(in, "UTF-8")) {
                assertTrue(s.useDelimiter("\\A").next().contains("<title>" + pages[i][0] + "</title>"));
            }
        }
    }

    /**
     * Types the phone, taps continue and builds the code screen from the Intent it started; the
     * test fails if a different activity was started.
     */
    private Activity submitPhone(Activity phoneScreen, String phone) throws Exception {
        type(phoneScreen, R.id.signup1_inputphoneet, phone);
        click(phoneScreen, R.id.signup1_btn);
        return open(TTSignUpInputVerifyActivity.class);
    }

    /**
     * Waits until the server has issued a code for the phone, types that exact code and builds the
     * password screen that follows.
     */
    private Activity submitCode(Activity verify, String phone) throws Exception {
        AppTestSupport.waitFor(() -> server.lastCode(phone) != null);
        type(verify, R.id.signup3_et_inputcode, server.lastCode(phone));
        click(verify, R.id.signup3_btn);
        return open(TTSignUpInputPwdActivity.class);
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call takes one start; the
     * one-slot array lets the polling lambda keep it. If an unrelated start is still queued it is
     * taken instead and the class check fails.
     */
    private Intent next(Class<?> cls) throws Exception {
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Builds and runs the started activity from its own Intent so that it sees the same extras the
     * app passed.
     */
    private Activity open(Class<? extends Activity> cls) throws Exception {
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    /**
     * Waits for the notice view to become visible and then returns its text. The id must be in the
     * activity's layout, because a null view would throw inside the condition.
     */
    private static String awaitNotice(final Activity activity, final int id) throws Exception {
        Callable<Boolean> shown = () -> activity.findViewById(id).getVisibility() == View.VISIBLE;
        AppTestSupport.waitFor(shown);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
