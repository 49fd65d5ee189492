/*
 * Starts the app from the welcome screen and checks where it leads: the guide on a first start, or
 * the main screen with its three footer tabs when a visitor account is already signed in. Both
 * tests move the main looper past the welcome screen's delay and read the started Intent from the
 * application shadow. The signed-in test also recreates the main activity to check that a tab
 * never opened before restoration can still be shown.
 */
package com.solnelin.cicada;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.studyView.TTStudyFragment;
import com.solnelin.cicada.mainView.findView.TTFindFragment;
import com.solnelin.cicada.mainView.loginView.TTGuideActivity;
import com.solnelin.cicada.mainView.loginView.TTWelcomeActivity;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Application whose shadow records the activities the welcome screen starts.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle();
    }

    @Test
    public void firstStartOpensTheGuideAndMarksItSeen() {
        Robolectric.buildActivity(TTWelcomeActivity.class).setup();
        // Two seconds of looper time let the welcome screen's delayed jump fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TTGuideActivity.class.getName(), next.getComponent().getClassName());
        // The first-start flag is written on the way to the guide; the default of false makes a
        // missing write fail.
        assertEquals(true, TTSharedPreferencesUtil.getParam("ISFIRSTIN", false));
    }

    @Test
    public void signedInStartReachesTheMainScreenWithItsThreeTabs() throws Exception {
        // A visitor login through the stub gives the user JSON and token that are stored as the
        // current user.
        JSONObject data = AppTestSupport.post("user/otherlogin", "otherid", "start-test-device",
                "nickname", "游客", "difference", "游客", "device", "Android", "sex", "1").getJSONObject("data");
        TTCurrentUserManager.setCurrentUser(JSON.parseObject(data.getString("loginUser"), TTUserInfo.class),
                data.getString("token"));
        AppTestSupport.dropProcessState();

        Robolectric.buildActivity(TTWelcomeActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        final Intent[] next = new Intent[1];
        // On a signed-in start the jump can come after background work, so the test polls instead
        // of reading once.
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TTMainActivity.class.getName(), next[0].getComponent().getClassName());

        ActivityController<TTMainActivity> controller = Robolectric.buildActivity(TTMainActivity.class, next[0]).setup();
        TTMainActivity main = controller.get();
        RadioGroup footer = main.findViewById(R.id.footer_group);
        assertTrue(main.findViewById(R.id.footer_home).isShown());
        assertTrue(main.findViewById(R.id.footer_sp).isShown());
        assertTrue(main.findViewById(R.id.footer_sz).isShown());
        // The home tab is checked first, and the first fragment added is the find fragment.
        assertEquals(R.id.footer_home, footer.getCheckedRadioButtonId());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof TTFindFragment);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // onKeyDown returns false for volume up, so that key is not consumed by the main screen.
        assertFalse(main.onKeyDown(volume.getKeyCode(), volume));

        // restored after the process died, the study and me tabs never opened
        TTMainActivity restored = controller.recreate().get();
        // After recreation the study tab must create its fragment on demand; it is found by the
        // fragment tag, which is its class name.
        restored.findViewById(R.id.footer_sp).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(restored.getSupportFragmentManager().findFragmentByTag(TTStudyFragment.class.getName()).isVisible());
        AppTestSupport.settle();
    }
}
