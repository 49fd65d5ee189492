/*
 * Robolectric tests of the account management screen and the flows it starts: the masked phone,
 * binding a third-party login, changing the phone or password, logging out, and the visitor case.
 * Each test puts an account on the StubServer, opens the screen through the Me tab's title bar,
 * drives views by id and waits for replies with waitFor. Results are checked on screen and also by
 * logging in again with logIn, so the server-side change is proven and not just the text.
 */
package com.solnelin.cicada;

import static com.solnelin.cicada.MeJobsTest.click;
import static com.solnelin.cicada.MeJobsTest.token;
import static com.solnelin.cicada.MeJobsTest.next;
import static com.solnelin.cicada.MeJobsTest.open;
import static com.solnelin.cicada.MeJobsTest.text;
import static com.solnelin.cicada.AppTestSupport.toastContent;
import static com.solnelin.cicada.MeJobsTest.type;
import static com.solnelin.cicada.AppTestSupport.post;
import static com.solnelin.cicada.AppTestSupport.signIn;
import static com.solnelin.cicada.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginorSignupActivity;
import com.solnelin.cicada.mainView.loginView.TTSignUpInputPhoneActivity;
import com.solnelin.cicada.mainView.myView.TTAccountManagerActivity;
import com.solnelin.cicada.mainView.myView.TTSetPhonePwdActivity;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with the app's static state cleared and the
        // app pointed at the shared server.
        server = AppTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        // Removes any profile a test installed so later bindings are not answered with it, then
        // waits out requests still running.
        UMShareAPI.setTestAccount(null);
        AppTestSupport.settle();
    }

    /** Opens account management from the settings icon in the Me tab's title. */
    private static TTAccountManagerActivity openAccount() throws Exception {
        TTMainActivity main = MeJobsTest.openMeLoaded();
        // Child 2 of the title bar is its action row; the settings action is expected to be the
        // first one there and to be an image.
        ViewGroup actions = (ViewGroup) ((ViewGroup) main.findViewById(R.id.myfragment_titlebar)).getChildAt(2);
        assertTrue(actions.getChildAt(0) instanceof ImageView);
        actions.getChildAt(0).performClick();
        return open(TTAccountManagerActivity.class);
    }

    /** Signs in on the login screen; returns the notice it shows, or null when it signed in. */
    private static String logIn(String phone, String password) throws Exception {
        // Starts signed out, so the login result can be read from whether a current user appears.
        TTCurrentUserManager.clearCurrentUserAndToken();
        TTLoginActivity login = Robolectric.buildActivity(TTLoginActivity.class).setup().get();
        type(login, R.id.login_inputphoneet, phone);
        type(login, R.id.login_inputpwdet, password);
        click(login, R.id.login_btn);
        // Either outcome ends the wait: a signed-in user, or the notice becoming visible.
        waitFor(() -> TTCurrentUserManager.getCurrentUser() != null || login.findViewById(R.id.login_notice_tv).isShown());
        return TTCurrentUserManager.getCurrentUser() != null ? null : text(login, R.id.login_notice_tv);
    }

    @Test
    public void accountShowsTheMaskedPhoneAndBindsWeChat() throws Exception {
        signIn("13800000020", "secret20");
        TTAccountManagerActivity account = openAccount();
        // Only the first three and last four digits of the phone are shown, and the password row
        // shows a mask.
        assertEquals("138****0020", text(account, R.id.accountactivity_phone_tv));
        assertEquals("********", text(account, R.id.accountactivity_pwd_tv));
        assertEquals("绑定", text(account, R.id.accountactivity_weichat_binding));

        // First attempt: the required package is not installed, so binding stops with a notice.
        click(account, R.id.accountactivity_weichat_binding);
        assertEquals("您还未安装微信", toastContent());
        MeJobsTest.toastGone();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // With the package present, the screen gets past the install check; with no test profile
        // set, the login is reported as cancelled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(account, R.id.accountactivity_weichat_binding);
        assertEquals("您取消了绑定", toastContent());
        MeJobsTest.toastGone();

        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "jobs9-wx-20");
        profile.put("screen_name", "微信知了");
        profile.put("profile_image_url", "");
        // Now a profile is supplied, so the login succeeds with this openid and name.
        UMShareAPI.setTestAccount(profile);
        click(account, R.id.accountactivity_weichat_binding);
        waitFor(() -> "绑定微信成功".equals(toastContent()));
        assertEquals("已绑定", text(account, R.id.accountactivity_weichat_binding));
        // After a successful bind the button is disabled.
        assertFalse(account.findViewById(R.id.accountactivity_weichat_binding).isEnabled());
        // The stored user's name is updated asynchronously, hence a separate wait.
        waitFor(() -> "微信知了".equals(TTCurrentUserManager.getCurrentUser().getWxname()));
    }

    @Test
    public void accountScreenWithoutAUserOffersLogin() throws Exception {
        // No signIn here: setUp cleared the current user, so the screen is in its signed-out
        // state.
        TTAccountManagerActivity account = Robolectric.buildActivity(TTAccountManagerActivity.class).setup().get();
        assertEquals("未设置", text(account, R.id.accountactivity_phone_tv));
        assertEquals("马上登录", text(account, R.id.setactivity_out_tv));
    }

    @Test
    public void changePhoneConfirmsTheCurrentOneThenTakesTheNewPhoneAndCode() throws Exception {
        signIn("13800000021", "secret21");
        TTAccountManagerActivity account = openAccount();
        click(account, R.id.accountactivity_phone_layout);
        // swichfragment "1" selects the change-phone flow; the same activity opens with "3" for a
        // password change.
        Intent request = next(TTSetPhonePwdActivity.class);
        assertEquals("1", request.getStringExtra("swichfragment"));
        TTSetPhonePwdActivity set = Robolectric.buildActivity(TTSetPhonePwdActivity.class, request).setup().get();
        assertEquals("当前绑定手机号为138****0021", text(set, R.id.changephoneframelayout_currentphone_tv));
        type(set, R.id.changephoneframelayout_phone_et, "13800000029");
        click(set, R.id.changephoneframelayout_continue_btn);
        // Step one refuses a number that is not the current one and stays on the same page.
        assertEquals("手机号与当前绑定号码不一致！", text(set, R.id.changephoneframelayout_notice_tv));
        type(set, R.id.changephoneframelayout_phone_et, "13800000021");
        click(set, R.id.changephoneframelayout_continue_btn);

        // After the correct number, the send-code page follows, where the new phone gets a code.
        type(set, R.id.changephonesendcodeframelayout_phone_ev, "13800000022");
        click(set, R.id.changephonesendcodeframelayout_sendcode_btn);
        waitFor(() -> "验证码发送成功".equals(toastContent()));
        // The code is read from what the server last issued for the new phone, not fixed in the
        // test.
        type(set, R.id.changephonesendcodeframelayout_sendcode_ev, server.lastCode("13800000022"));
        click(set, R.id.changephonesendcodeframelayout_finish_btn);
        waitFor(set::isFinishing);
        waitFor(() -> "13800000022".equals(TTCurrentUserManager.getCurrentUser().getPhone()));

        // The old number no longer has an account, while the new one logs in with the unchanged
        // password.
        assertEquals("账号不存在！", logIn("13800000021", "secret21"));
        assertNull(logIn("13800000022", "secret21"));
    }

    @Test
    public void changePasswordTakesACodeThenTheNewPasswordWhichAloneLogsIn() throws Exception {
        signIn("13800000023", "secret23");
        TTAccountManagerActivity account = openAccount();
        // signIn already asked for a code for this phone while registering; moving that record
        // back a minute lets the screen request a fresh one.
        AppTestSupport.aMinutePasses("13800000023");
        click(account, R.id.accountactivity_pwd_layout);
        Intent request = next(TTSetPhonePwdActivity.class);
        assertEquals("3", request.getStringExtra("swichfragment"));
        // The controller is kept so that the activity can be paused and resumed later.
        ActivityController<TTSetPhonePwdActivity> controller = Robolectric.buildActivity(TTSetPhonePwdActivity.class, request).setup();
        TTSetPhonePwdActivity set = controller.get();
        type(set, R.id.changephoneframelayout_phone_et, "13800000023");
        click(set, R.id.changephoneframelayout_continue_btn);
        waitFor(() -> "验证码发送成功".equals(toastContent()));
        assertEquals("已向手机号138****0023发送验证码", text(set, R.id.changephoneinputcode_prompt_tv));
        // back from another app: no second code is asked for
        controller.pause().resume();
        // settle lets any request started by resuming finish before the notice is checked.
        AppTestSupport.settle();
        assertFalse(set.findViewById(R.id.changephoneinputcode_notice_tv).isShown());

        // Picks a code certain to differ from the real one: "11111" if the server sent "00000",
        // otherwise "00000".
        type(set, R.id.changephoneinputcode_et_inputcode, "00000".equals(server.lastCode("13800000023")) ? "11111" : "00000");
        click(set, R.id.changephoneinputcode_btn);
        waitFor(() -> set.findViewById(R.id.changephoneinputcode_notice_tv).isShown());
        assertEquals("验证码错误", text(set, R.id.changephoneinputcode_notice_tv));
        type(set, R.id.changephoneinputcode_et_inputcode, server.lastCode("13800000023"));
        click(set, R.id.changephoneinputcode_btn);
        // The password page replaces the code page, so its input appearing shows that the code
        // step has passed.
        waitFor(() -> set.findViewById(R.id.changephoneinputpwd_inputpwd_et) != null);
        type(set, R.id.changephoneinputpwd_inputpwd_et, "newpass23");
        click(set, R.id.changephoneinputpwd_btn);
        waitFor(set::isFinishing);

        // Afterwards only the new password works.
        assertEquals("密码不正确！", logIn("13800000023", "secret23"));
        assertNull(logIn("13800000023", "newpass23"));
    }

    @Test
    public void logOutClearsUserTokenAndRemindersAndOpensTheChooser() throws Exception {
        signIn("13800000024", "secret24");
        // Seeds the reminder cache so the test can see logout clear it.
        TTCacheManager.getGlobalCache().putCache("ALARM_MESSAGE", new HashMap<Integer, Object>());
        TTAccountManagerActivity account = openAccount();
        click(account, R.id.setactivity_out_tv);
        // Logging out starts the login-or-sign-up chooser, marked as coming from account
        // management.
        Intent chooser = next(TTLoginorSignupActivity.class);
        assertEquals("fromAccountManager", chooser.getStringExtra("from"));
        assertTrue(chooser.getBooleanExtra("FROMGUIDE", false));
        assertNull(TTCurrentUserManager.getCurrentUser());
        assertNull(token());
        assertNull(TTCacheManager.getGlobalCache().getCache("ALARM_MESSAGE"));
    }

    @Test
    public void aVisitorWithoutAPhoneIsSentToSignUpToBindOne() throws Exception {
        // Creates a visitor account with no phone directly through the third-party login endpoint,
        // then installs it as the current user.
        JSONObject data = post("user/otherlogin", "otherid", "jobs9-visitor-25", "nickname", "游客",
                "difference", "游客", "device", "Android", "sex", "1").getJSONObject("data");
        TTCurrentUserManager.setCurrentUser(JSON.parseObject(data.getString("loginUser"), TTUserInfo.class), data.getString("token"));
        TTAccountManagerActivity account = openAccount();
        assertEquals("未设置", text(account, R.id.accountactivity_phone_tv));
        assertEquals("未设置", text(account, R.id.accountactivity_pwd_tv));
        click(account, R.id.accountactivity_phone_layout);
        // Both rows send a user with no phone to the sign-up screen with swichfragment "2", not to
        // the settings screen.
        assertEquals("2", next(TTSignUpInputPhoneActivity.class).getStringExtra("swichfragment"));
        click(account, R.id.accountactivity_pwd_layout);
        assertEquals("2", next(TTSignUpInputPhoneActivity.class).getStringExtra("swichfragment"));
    }
}
