/*
 * Covers study reminders from start to end: saving a reminder time and repeat days, caching and
 * sending them to the test server, scheduling the periodic job and arming one alarm per weekday,
 * posting the notification and opening the course outline from it. Robolectric does not run
 * started services or follow activity launches, so the helpers collect each started service or
 * activity intent and build the next component by hand. openMain stores the job service it builds
 * in the jobService field, so a later test can fire its job directly. Started-service intents are
 * kept in the shared started list until they are claimed by class. Timed steps such as the welcome
 * screen's delayed navigation advance only when idle moves the main looper clock forward.
 */
package com.solnelin.cicada;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.loginView.TTWelcomeActivity;
import com.solnelin.cicada.mainView.studyView.TTEditClassActivity;
import com.solnelin.cicada.mainView.studyView.TTEditClassRepeatActivity;
import com.solnelin.cicada.mainView.studyView.TTStartStudyActivity;
import com.solnelin.cicada.mainView.studyView.TTStudyFragment;
import com.solnelin.cicada.model.TTAlarmBean;
import com.solnelin.cicada.model.TTAlarmMessageBean;
import com.solnelin.cicada.receiver.TTNetStateReceiver;
import com.solnelin.cicada.utils.TTPreferenceHelper;
import com.solnelin.cicada.service.TTAlarmManagerService;
import com.solnelin.cicada.service.TTJobSchedulerService;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.view.TTTitleBar;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {
    /**
     * The outline, notification text and title bar all show this course name for course 101.
     */
    private static final String JAVA = "Java 从零开始";
    private Application app;
    /**
     * Set by openMain; it stays null until a main screen has been opened.
     */
    private TTJobSchedulerService jobService;
    /**
     * Holds started-service intents drained from the shadow application that no caller has claimed
     * yet; see nextService.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        // Read again for each test because every Robolectric test gets its own application.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle();
    }

    @Test
    public void savedReminderIsCachedSentScheduledAndShownAgain() throws Exception {
        String token = AppTestSupport.signIn("13500000001", "secret_1");
        // Opening the main screen also claims the job service intent that the main screen starts.
        openMain(new Intent(app, TTMainActivity.class));
        Intent editIntent = openEditFromOutline();
        TTEditClassActivity edit = Robolectric.buildActivity(TTEditClassActivity.class, editIntent).setup().get();
        // With nothing saved yet, the time field shows its placeholder text instead of a time.
        assertEquals("设置", text(edit, R.id.editclassactivity_noticetime_tv));

        pickTime(edit, 7, 30);
        // This click switches the reminder on; the cached bean below reports open as true.
        edit.findViewById(R.id.editclassactivity_checkbox_framelayout).performClick();
        // Saving goes through the title bar's action, which lastAction finds as its last tagged
        // child.
        titleAction(edit, R.id.editclassactivity_titlebar).performClick();

        assertTrue(edit.isFinishing());
        TTAlarmMessageBean saved = cachedReminders().get(101);
        assertEquals("07:30", saved.getTime());
        assertTrue(saved.getOpen());
        // No repeat days were chosen, and the saved cycle lists all seven days, so every day is
        // the default.
        assertEquals("[1,2,3,4,5,6,7]", saved.getCycle());
        // Saving also starts the alarm service so the new time gets armed.
        assertNotNull(nextService(TTAlarmManagerService.class));
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(TTJobSchedulerService.class.getName(), jobs.get(0).getService().getClassName());
        // The job must repeat and survive a reboot so that alarms can be re-armed after a restart.
        assertTrue(jobs.get(0).isPeriodic() && jobs.get(0).isPersisted());
        // The success toast appears only after the server call returns, so the test waits for it
        // instead of checking it at once.
        AppTestSupport.waitFor(() -> "设置成功".equals(AppTestSupport.toastTitle()));
        JSONArray onServer = AppTestSupport.post("alarmClock/queryAlarmClock", "token", token)
                .getJSONObject("data").getJSONArray("courseNotifi");
        assertEquals(1, onServer.length());
        assertEquals("07:30", onServer.getJSONObject(0).getString("time"));
        assertTrue(onServer.getJSONObject(0).getBoolean("open"));

        // A second screen built from the same intent must read the cached reminder back: the saved
        // time, and all seven days shown as every day.
        TTEditClassActivity again = Robolectric.buildActivity(TTEditClassActivity.class, editIntent).setup().get();
        assertEquals("07:30", text(again, R.id.editclassactivity_noticetime_tv));
        assertEquals("每天", text(again, R.id.editclassactivity_repeat_tv));
    }

    @Test
    public void repeatDaysAreTickedReturnedAndShown() throws Exception {
        AppTestSupport.signIn("13500000002", "secret_2");
        TTEditClassActivity edit = Robolectric.buildActivity(TTEditClassActivity.class, openEditFromOutline()).setup().get();

        TTEditClassRepeatActivity repeat = openRepeat(edit, "1,2,3,4,5,6,7");
        // The day grid stays hidden until the frequency row is clicked, and idle(300) lets its
        // reveal finish.
        assertEquals(View.GONE, repeat.findViewById(R.id.editclassrepeatactivity_listview).getVisibility());
        repeat.findViewById(R.id.editclassrepeatactivity_pinlv).performClick();
        idle(300);
        tick(repeat, 0, 2, 4);
        // The asserted 21 equals 1 + 4 + 16, one bit for each ticked position 0, 2 and 4.
        returnRepeat(edit, repeat, 21);
        assertEquals("周一,周三,周五", text(edit, R.id.editclassactivity_repeat_tv));

        // The repeat screen is handed the current selection as a comma list, so reopening it
        // starts from the days picked before.
        repeat = openRepeat(edit, "1,3,5");
        tick(repeat, 1, 3, 5, 6);
        // Positions 0, 2 and 4 were already ticked, so ticking 1, 3, 5 and 6 selects all seven;
        // 127 is every one of the seven low bits set, and the text becomes every day.
        returnRepeat(edit, repeat, 127);
        assertEquals("每天", text(edit, R.id.editclassactivity_repeat_tv));
    }

    @Test
    public void loginHandsTheSavedRemindersToTheMainScreen() throws Exception {
        String token = AppTestSupport.register("13500000003", "secret_3").getString("token");
        // The reminder is created only on the server, so the client can learn of it only through
        // the login flow.
        AppTestSupport.post("alarmClock/addAlarmClock", "token", token, "course_id", "102", "time", "20:00",
                "cycle", "[1,3,5]", "open", "true");
        TTLoginActivity login = Robolectric.buildActivity(TTLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_inputphoneet)).setText("13500000003");
        ((EditText) login.findViewById(R.id.login_inputpwdet)).setText("secret_3");
        login.findViewById(R.id.login_btn).performClick();

        Intent mainIntent = nextActivity();
        assertEquals(TTMainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // The login passes the server's reminders to the main screen as a serializable map keyed
        // by course id, and also writes them into the cache.
        Map<?, ?> handed = (Map<?, ?>) mainIntent.getSerializableExtra(TTAlarmTools.GETSERVICEALARM_RECEIVER);
        assertEquals("20:00", ((TTAlarmMessageBean) handed.get(102)).getTime());
        assertEquals("[1,3,5]", cachedReminders().get(102).getCycle());
        openMain(mainIntent);
        // Opening the main screen with these reminders starts the alarm service.
        assertNotNull(nextService(TTAlarmManagerService.class));
    }

    @Test
    public void serviceArmsEachDayAndDropsSwitchedOffRemindersAndTheJobRestartsIt() throws Exception {
        String token = AppTestSupport.signIn("13500000004", "secret_4");
        AppTestSupport.post("alarmClock/addAlarmClock", "token", token, "course_id", "101", "time", "07:30",
                "cycle", "[1,2,3,4,5,6,7]", "open", "true");
        AppTestSupport.post("alarmClock/addAlarmClock", "token", token, "course_id", "102", "time", "20:00",
                "cycle", "[1,3,5]", "open", "true");
        AppTestSupport.post("alarmClock/addAlarmClock", "token", token, "course_id", "103", "time", "20:00",
                "cycle", "[2,4]", "open", "true");
        // Only courses 101 and 102 are started, yet course 103's reminder is still armed below;
        // only the later actions remove reminders.
        AppTestSupport.post("course/startlearning", "token", token, "course_id", "101");
        AppTestSupport.post("course/startlearning", "token", token, "course_id", "102");
        // The process state is dropped first so the main screen is reached through the welcome
        // screen, like a cold start.
        TTMainActivity main = openMainAfterStart();
        runAlarmService();

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        // One alarm per reminder day: course 101 every day gives 1, course 102 on three days gives
        // 3, course 103 on two days gives 2, so 6 in all.
        assertEquals(6, alarms.size());
        List<Integer> codes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            boolean daily = sent.getIntExtra("id", 0) == 101;
            assertEquals(daily ? 7 : 20, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(daily ? 30 : 0, at.get(Calendar.MINUTE));
            // Every trigger lies in the future: within one day for the daily reminder and within a
            // week for a weekly one.
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
            assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + (daily ? 1 : 7) * AlarmManager.INTERVAL_DAY);
            if (!daily) {
                // Calendar counts Sunday as 1, which is why the day lists below are shifted by one
                // from the stored cycle numbers.
                int day = at.get(Calendar.DAY_OF_WEEK);
                // Monday 2, Wednesday 4, Friday 6 for course 102; Tuesday 3, Thursday 5 for 103
                assertTrue((sent.getIntExtra("id", 0) == 102 ? "246" : "35").contains("" + day));
            }
        }
        // Sorting makes the comparison independent of the order in which the service armed the
        // alarms.
        Collections.sort(codes);
        assertEquals("[-723, -722, -717, -716, -715, 1101]", codes.toString());

        TTEditClassActivity edit = Robolectric.buildActivity(TTEditClassActivity.class, editIntent(103, "算法初步")).setup().get();
        // Switching course 103's reminder off and saving it, then running the service again, drops
        // its two alarms: 6 − 2 = 4.
        edit.findViewById(R.id.editclassactivity_checkbox_framelayout).performClick();
        titleAction(edit, R.id.editclassactivity_titlebar).performClick();
        runAlarmService();
        assertEquals(4, alarms().size());

        main.findViewById(R.id.footer_sp).performClick();
        // The study tab fills its course grid asynchronously, so the test waits until both started
        // courses have tiles.
        AppTestSupport.waitFor(() -> study(main) != null
                && ((RecyclerView) study(main).findViewById(R.id.studyfragment_recycler)).getChildCount() == 2);
        RecyclerView courses = study(main).findViewById(R.id.studyfragment_recycler);
        // The right title button puts the grid into edit mode; the loop then clicks only the tile
        // whose course name matches course 102.
        study(main).findViewById(R.id.titlemenu_righttv).performClick();
        idle(0);
        for (int i = 0; i < courses.getChildCount(); i++) {
            View tile = courses.getChildAt(i);
            if ("Python 趣味入门".equals(((TextView) tile.findViewById(R.id.studyfragment_gridview_item_classname_tv)).getText().toString())) {
                tile.findViewById(R.id.studyfragment_gridview_item_layout).performClick();
            }
        }
        // Leaving edit mode removes the course, which removes its cached reminder and its three
        // alarms, leaving only course 101's daily alarm.
        study(main).findViewById(R.id.titlemenu_lefttv).performClick();
        assertFalse(cachedReminders().containsKey(102));
        assertEquals(1, alarms().size());
        assertEquals(1101, shadowOf(alarms().get(0).operation).getRequestCode());

        assertFalse(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        // The job is fired directly with null parameters; it must start the alarm service again
        // after the one-second idle.
        jobService.onStartJob((android.app.job.JobParameters) null);
        idle(1000);
        assertNotNull(nextService(TTAlarmManagerService.class));
    }

    @Test
    public void alarmPostsTheNotificationAndItsTapOpensTheOutlineWarmOrCold() throws Exception {
        String token = AppTestSupport.signIn("13500000005", "secret_5");
        AppTestSupport.post("alarmClock/addAlarmClock", "token", token, "course_id", "101", "time", "07:30",
                "cycle", "[1,2,3,4,5,6,7]", "open", "true");
        openMainAfterStart();
        runAlarmService();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        // Firing the armed alarm delivers its pending intent just as the system would when the
        // time comes.
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
        idle(0);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(JAVA + "学习时间到啦，快回来学习吧！",
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After firing, a single alarm with the same request code is armed again, for the next
        // time the reminder is due.
        assertEquals(1, alarms().size());
        assertEquals(1101, shadowOf(alarms().get(0).operation).getRequestCode());

        // One task rooted at the main screen makes the app look already running, the warm case.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, TTMainActivity.class);
        task.numActivities = 1;
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        posted.get(0).contentIntent.send();
        idle(0);
        // In the warm case the tap opens the outline first and then the main screen.
        assertOutline(nextActivity());
        assertEquals(TTMainActivity.class.getName(), nextActivity().getComponent().getClassName());

        // With no tasks, no tracked activities and dropped process state, the same tap has to
        // cold-start the app.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        TTActivityManager.getInstance().popAllActivity();
        AppTestSupport.dropProcessState();
        posted.get(0).contentIntent.send();
        idle(0);
        Intent launch = nextActivity();
        assertEquals(TTWelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(TTWelcomeActivity.class, launch).setup();
        // The welcome screen moves on after a delay; idle(2000) runs past it before the next
        // launch is read.
        idle(2000);
        openMain(nextActivity());
        // After the cold start, the main screen itself opens the outline the notification was for.
        assertOutline(nextActivity());
    }

    @Test
    public void mainScreenWithoutAUserTakesTheJobServiceAndSchedulesNothing() throws Exception {
        // No one is signed in, yet the main screen must still start the job service, because
        // openMain fails if no such intent was started.
        openMain(new Intent(app, TTMainActivity.class));
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
    }

    @Test
    public void connectivityBroadcastSetsTheNetworkFlag() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Both networks are reported as disconnected, so the broadcast must clear the flag.
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        NetworkInfo on = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, off);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertFalse(TTNetStateReceiver.IS_ENABLE);

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, on);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertTrue(TTNetStateReceiver.IS_ENABLE);
        // A connected network also stores true under the preference key network.
        assertTrue(new TTPreferenceHelper(app).getPreferenceBoolean("network", false));

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        // The default here is true, so the assertion passes only if false was really stored.
        assertFalse(new TTPreferenceHelper(app).getPreferenceBoolean("network", true));
    }

    /**
     * Builds the outline screen from the intent and checks that its title bar shows this course.
     */
    private void assertOutline(Intent intent) throws Exception {
        assertEquals(TTStartStudyActivity.class.getName(), intent.getComponent().getClassName());
        TTStartStudyActivity outline = Robolectric.buildActivity(TTStartStudyActivity.class, intent).setup().get();
        TTTitleBar bar = outline.findViewById(R.id.startstudyactivity_titlebar);
        assertEquals(JAVA, bar.getmCenterText().getText().toString());
    }

    private Intent openEditFromOutline() {
        Intent intent = new Intent(app, TTStartStudyActivity.class);
        // These extras open the outline for course 101 in the form the outline screen expects.
        intent.putExtra("from", true);
        intent.putExtra("id", 101);
        intent.putExtra("classname", JAVA);
        intent.putExtra("category_name", "编程入门");
        TTStartStudyActivity outline = Robolectric.buildActivity(TTStartStudyActivity.class, intent).setup().get();
        titleAction(outline, R.id.startstudyactivity_titlebar).performClick();
        Intent edit = shadowOf(outline).getNextStartedActivity();
        assertEquals(TTEditClassActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the course id inside a bundle under ALARM_JUMP_DATA, not as a
        // plain extra.
        assertEquals(101, edit.getBundleExtra("ALARM_JUMP_DATA").getInt("id"));
        return edit;
    }

    /**
     * Makes the same kind of edit intent that the outline sends, without going through the
     * outline.
     */
    private Intent editIntent(int id, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("classname", name);
        return new Intent(app, TTEditClassActivity.class).putExtra("ALARM_JUMP_DATA", bundle);
    }

    private static void pickTime(TTEditClassActivity edit, int hour, int minute) {
        edit.findViewById(R.id.editclassactivity_noticetime_layout).performClick();
        idle(0);
        // The latest dialog is the time picker that the click just opened.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // updateTime only moves the picker; the positive button is what hands the time back to the
        // screen.
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private TTEditClassRepeatActivity openRepeat(TTEditClassActivity edit, String weekStr) {
        edit.findViewById(R.id.editclassactivity_repeat_layout).performClick();
        idle(0);
        // peek leaves the pending result request in place, so returnRepeat can still take it later
        // with get.
        Intent intent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        assertEquals(weekStr, intent.getStringExtra("weekStr"));
        TTEditClassRepeatActivity repeat = Robolectric.buildActivity(TTEditClassRepeatActivity.class, intent).setup().get();
        idle(300);
        return repeat;
    }

    /**
     * Saves the repeat screen, checks the week value it returns, and hands that result back to the
     * edit screen as the system would.
     */
    private void returnRepeat(TTEditClassActivity edit, TTEditClassRepeatActivity repeat, int weekList) {
        titleAction(repeat, R.id.editclassrepeatactivity_titlebar).performClick();
        assertTrue(repeat.isFinishing());
        Intent result = shadowOf(repeat).getResultIntent();
        assertEquals(weekList, result.getIntExtra("weekList", -1));
        // The result is matched to the request intent that started the repeat screen, which is
        // taken now.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    private static void tick(TTEditClassRepeatActivity repeat, int... positions) {
        GridView grid = repeat.findViewById(R.id.editclassrepeatactivity_listview);
        for (int position : positions) {
            // Each position must already be a laid-out child of the grid.
            grid.performItemClick(grid.getChildAt(position), position, position);
            idle(0);
        }
    }

    /**
     * The main screen starts the job service but Robolectric does not run it, so it is built and
     * started here; this fails if no such intent was started.
     */
    private TTMainActivity openMain(Intent intent) {
        TTMainActivity main = Robolectric.buildActivity(TTMainActivity.class, intent).setup().get();
        Intent jobIntent = nextService(TTJobSchedulerService.class);
        jobService = Robolectric.buildService(TTJobSchedulerService.class, jobIntent).create().startCommand(0, 1).get();
        idle(0);
        return main;
    }

    /**
     * Drops process state and lets the welcome screen navigate after its delay, so the main screen
     * opens as it would on a real launch.
     */
    private TTMainActivity openMainAfterStart() throws Exception {
        AppTestSupport.dropProcessState();
        Robolectric.buildActivity(TTWelcomeActivity.class).setup();
        idle(2000);
        return openMain(nextActivity());
    }

    /**
     * Builds the alarm service from its pending start intent and runs one start command, which
     * arms the alarms.
     */
    private void runAlarmService() {
        Intent intent = nextService(TTAlarmManagerService.class);
        Robolectric.buildService(TTAlarmManagerService.class, intent).create().startCommand(0, 1);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private Intent nextService(Class<?> cls) {
        // Every started service is drained into started first, so intents for other classes stay
        // there for later calls.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent);
        }
        // The first match is taken and removed. Returning at once after remove keeps the loop from
        // iterating over the changed list.
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                started.remove(intent);
                return intent;
            }
        }
        // Fails the test if no pending start of this service class was recorded.
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private Intent nextActivity() throws Exception {
        // A one-slot array lets the lambda store the intent it polled, because it cannot assign to
        // a local.
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    static View study(TTMainActivity main) {
        // The study fragment is looked up by its class name as tag; null means the study tab has
        // not been shown yet.
        Fragment study = main.getSupportFragmentManager().findFragmentByTag(TTStudyFragment.class.getName());
        return study == null ? null : study.getView();
    }

    private static Map<Integer, TTAlarmMessageBean> cachedReminders() {
        // The global cache maps user ids to alarm beans; the current uid, cast to int, picks this
        // user's reminders by course id.
        Map<Integer, TTAlarmBean> all = (Map<Integer, TTAlarmBean>) TTCacheManager.getGlobalCache().getCache("ALARM_MESSAGE");
        // This throws NullPointerException if the cache holds nothing for the signed-in user.
        return all.get((int) TTCurrentUserManager.getCurrentUser().getUid()).getAlarmMessageBeenList();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the title bar's action view that comes last in the traversal, which these screens
     * use for save and edit.
     */
    private static View titleAction(Activity activity, int titleBarId) {
        return lastAction(activity.findViewById(titleBarId));
    }

    /**
     * Depth-first search: a later tagged view replaces an earlier one, so the deepest last match
     * wins, and the result is null when no view carries a TTTitleBar.Action tag.
     */
    private static View lastAction(View view) {
        View found = view.getTag() instanceof TTTitleBar.Action ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = lastAction(((ViewGroup) view).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /**
     * Moves the looper clock forward by the given time and runs everything due; 0 runs only work
     * that is already due.
     */
    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
