/*
 * Robolectric tests of the study tab, the course outline, the studying screen, the congratulation
 * and chapter-finish screens and the unlock and payment screen, all running against the stub
 * server. Static helpers prepare server state by posting directly (sign in, start a course, record
 * learned sections, buy with coins), then build activities from the Intents the app starts; some
 * are static so other test classes can call them. outline() stores its controller in a static
 * field that later steps read, so it always holds the last outline built. The started-activity
 * queue is shared: clearStarted, nextStarted and awaitStart each remove entries, so they must be
 * called in order around each tap so that the Intent read belongs to that tap.
 */
package com.solnelin.cicada;

import static android.os.Looper.getMainLooper;
import static com.solnelin.cicada.AppTestSupport.toastContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.mainView.studyView.TTClassUnlockActivity;
import com.solnelin.cicada.mainView.studyView.TTCongratActivity;
import com.solnelin.cicada.mainView.studyView.TTFinishChapterActivity;
import com.solnelin.cicada.mainView.studyView.TTEditClassActivity;
import com.solnelin.cicada.model.TTAlarmBean;
import com.solnelin.cicada.model.TTAlarmMessageBean;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.wxapi.WXPayEntryActivity;
import com.solnelin.cicada.tools.TTClickFilter;
import com.solnelin.cicada.user.TTCurrentUserManager;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.findView.TTFindFragment;
import com.solnelin.cicada.mainView.studyView.TTStartStudingActivity;
import com.solnelin.cicada.mainView.studyView.TTStartStudyActivity;
import com.solnelin.cicada.mainView.studyView.TTStudyFragment;
import com.solnelin.cicada.model.TTClassInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle();
    }

    /** Earns 100 coins with another user's invitation code (200 + 100) and buys the course with them. */
    static void buyWithEarnedCoins(String token, String inviterPhone, int courseId) throws Exception {
        // The inviter is a separate registered account, and its invitation code is read from its
        // profile reply.
        String inviter = AppTestSupport.register(inviterPhone, "abc12345").getString("token");
        String code = AppTestSupport.post("v2/personalcenter/centerinfo", "token", inviter).getJSONObject("data").getString("invitationCode");
        // Redeeming the code must return status 200, otherwise the test stops before buying.
        assertEquals(200, AppTestSupport.post("suggestion/exchangecoupon", "token", token, "code", code).getInt("status"));
        // The money posted is 300, the coin price of the course, and a purchase that does not
        // return 200 fails right here.
        assertEquals(200, AppTestSupport.post("pay/zbbuycourse", "token", token, "course_id", "" + courseId, "money", "300").getInt("status"));
    }

    /** Taps the studying screen's run/next button, as a user does after a pause (past the app's double-tap filter). */
    static void press(TTStartStudingActivity studing) throws Exception {
        // Resets the filter's static lastClickTime to 0 by reflection, so the filter treats this
        // tap as far from the previous one.
        AppTestSupport.setStatic(TTClickFilter.class, "lastClickTime", 0L);
        studing.studingfragmentinputBtn.performClick();
        // Runs the work the tap posted to the main looper before the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    /** Like AppTestSupport.waitFor, but lets the app's own delays (animations, batching) run meanwhile. */
    static void waitAdvancing(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 15 seconds. Each round moves the looper clock 100 ms and sleeps
        // 20 ms of real time so background threads can make progress, so the looper time that
        // passes depends on how many rounds run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Polls until some activity is started and returns its Intent, which is removed from the
     * queue.
     */
    static Intent awaitStart() throws Exception {
        final Intent[] next = new Intent[1];
        waitAdvancing(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    static String user(String phone) throws Exception {
        // Every test user shares this password; the returned token is what the other helpers post
        // with.
        return AppTestSupport.signIn(phone, "abc12345");
    }

    static void startCourse(String token, int courseId) throws Exception {
        // The reply is ignored, so a refused start only shows up in later assertions.
        AppTestSupport.post("course/startlearning", "token", token, "course_id", "" + courseId);
    }

    static Intent nextStarted() {
        // Returns null when nothing is queued; a non-null result is removed from the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void clearStarted() {
        // Drains every queued start so that the next read only sees activities started after this
        // call.
        while (nextStarted() != null) {
        }
    }

    static TTMainActivity studyTab() throws Exception {
        // Each call builds a new main activity and switches it to the study tab.
        TTMainActivity main = Robolectric.buildActivity(TTMainActivity.class).setup().get();
        main.findViewById(R.id.footer_sp).performClick();
        // Ready once the loading placeholder is hidden or the empty-tab layout is shown, which
        // covers both a filled tab and an empty one.
        AppTestSupport.waitFor(() -> !main.findViewById(R.id.placeload).isShown()
                || main.findViewById(R.id.studyfragment_noclass_layout).isShown());
        AppTestSupport.settle();
        return main;
    }

    /**
     * Controller of the last outline built by outline(); it is overwritten on every call and is
     * never reset between tests.
     */
    static ActivityController<TTStartStudyActivity> outlineController;

    /** The outline as the Study tab opens it for one course of the catalogue. */
    static TTStartStudyActivity outline(String token, int courseId) throws Exception {
        // Catalogue category comes from the id range: below 200 gives "1", 200 to 299 gives "2",
        // anything else "3". For example 103 gives "1" and 201 gives "2".
        JSONArray courses = AppTestSupport.post("course/getAllCourse", "token", token, "category_id",
                courseId < 200 ? "1" : courseId < 300 ? "2" : "3").getJSONObject("data").getJSONArray("courseList");
        TTClassInfoBean bean = null;
        // Keeps the last course with a matching id; if none matches, bean stays null and is passed
        // in the Intent as null.
        for (int i = 0; i < courses.length(); i++) {
            if (courses.getJSONObject(i).getInt("course_id") == courseId) {
                bean = new Gson().fromJson(courses.getJSONObject(i).toString(), TTClassInfoBean.class);
            }
        }
        // Extras mirror those the study tab puts in when it opens an outline.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTStartStudyActivity.class)
                .putExtra("from", "fromStudyFragment").putExtra("category_name", "编程入门").putExtra("category_course", bean);
        outlineController = Robolectric.buildActivity(TTStartStudyActivity.class, intent).setup();
        TTStartStudyActivity outline = outlineController.get();
        ExpandableListView list = outline.findViewById(R.id.startstudyactivity_expadndablelistview);
        // The adapter is set only after the course data loads, so the test waits for it.
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        return outline;
    }

    /** Opens a chapter in the outline and taps one of its sections; returns the row tapped. */
    static View tapSection(Activity outline, int group, int child) {
        ExpandableListView list = outline.findViewById(R.id.startstudyactivity_expadndablelistview);
        // Flat position of the chapter header. It is clicked through its on-screen child view,
        // offset by the first visible position, and only when collapsed, because clicking an open
        // header would close it.
        int groupFlat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        if (!list.isGroupExpanded(group)) {
            list.performItemClick(list.getChildAt(groupFlat - list.getFirstVisiblePosition()), groupFlat, group);
            shadowOf(getMainLooper()).idle();
        }
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The row is rendered fresh by the adapter and not taken from the list. It is clicked
        // directly when it has its own listener, otherwise through the list's item click with the
        // child index as id.
        View row = list.getAdapter().getView(flat, null, list);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, flat, child);
        }
        shadowOf(getMainLooper()).idle();
        return row;
    }

    static TTStartStudingActivity openSection(Activity outline, int group, int child) throws Exception {
        // Clears earlier starts, taps the section and expects the studying screen to be started
        // synchronously; it does not wait.
        clearStarted();
        tapSection(outline, group, child);
        Intent next = nextStarted();
        assertStarted(TTStartStudingActivity.class, next);
        return Robolectric.buildActivity(TTStartStudingActivity.class, next).setup().get();
    }

    @Test
    public void studyTabListsStartedCoursesAndOpensTheirOutline() throws Exception {
        String token = user("13600000001");
        TTMainActivity main = studyTab();
        assertTrue(main.findViewById(R.id.studyfragment_noclass_layout).isShown());
        main.findViewById(R.id.findfragment_noclass_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(TTFindFragment.class.getName()).isVisible());

        // Two courses are started and one section of 101 is recorded as learned.
        startCourse(token, 101);
        startCourse(token, 201);
        learn(token, 101, 1);
        // Tapping the study tab again makes it reload the list from the server.
        main.findViewById(R.id.footer_sp).performClick();
        RecyclerView grid = main.findViewById(R.id.studyfragment_recycler);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertFalse(main.findViewById(R.id.studyfragment_noclass_layout).isShown());
        // Adapter position 1 holds course 101. Its bar has a maximum of 7 sections and, after the
        // one recorded section, a progress of 1.
        View tile = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Java 从零开始", text(tile, R.id.studyfragment_gridview_item_classname_tv));
        android.widget.ProgressBar bar = tile.findViewById(R.id.studyfragment_gridview_item_probra);
        assertEquals(7, bar.getMax());
        assertEquals(1, bar.getProgress());

        clearStarted();
        tile.findViewById(R.id.studyfragment_gridview_item_layout).performClick();
        Intent next = nextStarted();
        assertStarted(TTStartStudyActivity.class, next);
        assertEquals(101, ((TTClassInfoBean) next.getSerializableExtra("category_course")).getCourse_id());
        assertEquals("编程入门", next.getStringExtra("category_name"));

        // courses dropped elsewhere: the refresh empties the grid and takes the edit button away
        AppTestSupport.post("course/deletecourse", "token", token, "course_ids", "101,201");
        main.findViewById(R.id.footer_home).performClick();
        main.findViewById(R.id.footer_sp).performClick();
        // An empty reply leaves the grid without an adapter.
        AppTestSupport.waitFor(() -> grid.getAdapter() == null);
        assertTrue(main.findViewById(R.id.studyfragment_noclass_layout).isShown());
        assertFalse(ReminderJobsTest.study(main).findViewById(R.id.titlemenu_righttv).isShown());
    }

    @Test
    public void deletingWhileOnlyAnotherUsersRemindersAreCachedKeepsThem() throws Exception {
        String token = user("13600000030");
        startCourse(token, 101);
        Map<Integer, TTAlarmBean> alarms = new HashMap<>();
        alarms.put(-1, new TTAlarmBean(-1, new HashMap<Integer, TTAlarmMessageBean>()));
        TTCacheManager.getGlobalCache().putCache("ALARM_MESSAGE", alarms);
        TTMainActivity main = studyTab();
        RecyclerView grid = main.findViewById(R.id.studyfragment_recycler);
        AppTestSupport.waitFor(() -> grid.getChildCount() == 1);
        // Enters edit mode, ticks the only tile and taps delete.
        ReminderJobsTest.study(main).findViewById(R.id.titlemenu_righttv).performClick();
        grid.getChildAt(0).findViewById(R.id.studyfragment_gridview_item_layout).performClick();
        ReminderJobsTest.study(main).findViewById(R.id.titlemenu_lefttv).performClick();
        AppTestSupport.waitFor(() -> "删除成功".equals(AppTestSupport.toastTitle()));
        assertEquals(alarms.keySet(), ((Map<?, ?>) TTCacheManager.getGlobalCache().getCache("ALARM_MESSAGE")).keySet());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void editModeDeletesTickedCoursesAndTheirRemindersAndBackOrATabLeavesIt() throws Exception {
        String token = user("13600000002");
        startCourse(token, 101);
        startCourse(token, 201);
        // The uid is cast to int because the reminder map is keyed by Integer.
        int uid = (int) TTCurrentUserManager.getCurrentUser().getUid();
        Map<Integer, TTAlarmMessageBean> reminders = new HashMap<>();
        for (int id : new int[]{101, 201}) {
            // One reminder per started course, keyed by course id, under the signed-in user's uid.
            reminders.put(id, new TTAlarmMessageBean("08:00", id, "[1]", true, id, "", "", 0, 1, 0, ""));
        }
        Map<Integer, TTAlarmBean> alarms = new HashMap<>();
        alarms.put(uid, new TTAlarmBean(uid, reminders));
        TTCacheManager.getGlobalCache().putCache("ALARM_MESSAGE", alarms);

        TTMainActivity main = studyTab();
        RecyclerView grid = main.findViewById(R.id.studyfragment_recycler);
        AppTestSupport.waitFor(() -> grid.getChildCount() == 2);
        TTStudyFragment study = (TTStudyFragment) main.getSupportFragmentManager().findFragmentByTag(TTStudyFragment.class.getName());
        TextView edit = study.getView().findViewById(R.id.titlemenu_righttv);
        TextView delete = study.getView().findViewById(R.id.titlemenu_lefttv);

        // Edit mode changes the button label and shows a check box on every tile.
        edit.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.studyfragment_gridview_item_rdbtn).getVisibility());
        // Back leaves edit mode; getDeleteState reads true once edit mode is left, and the check
        // boxes are hidden again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertTrue(study.getDeleteState());
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.studyfragment_gridview_item_rdbtn).getVisibility());

        edit.performClick();
        // Switching tabs also leaves edit mode, shown by getDeleteState after 200 ms of looper
        // time.
        main.findViewById(R.id.footer_home).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(study.getDeleteState());
        main.findViewById(R.id.footer_sp).performClick();
        AppTestSupport.settle();

        edit.performClick();
        shadowOf(getMainLooper()).idle();
        // Delete with nothing ticked only shows a toast asking for a selection.
        delete.performClick();
        assertEquals("请选中要删除的课程", toastContent());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Position 0 is course 201, so after its deletion only 101's reminder should stay.
        View english = grid.findViewHolderForAdapterPosition(0).itemView;
        english.findViewById(R.id.studyfragment_gridview_item_layout).performClick();
        assertTrue(((CheckBox) english.findViewById(R.id.studyfragment_gridview_item_rdbtn)).isChecked());
        // Rebinding the row must keep the tick, so the checked state lives outside the row view.
        grid.getAdapter().notifyItemChanged(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(((CheckBox) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.studyfragment_gridview_item_rdbtn)).isChecked());
        delete.performClick();
        AppTestSupport.waitFor(() -> "删除成功".equals(AppTestSupport.toastTitle()));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(study.getDeleteState());
        // The server's study list now holds one course.
        assertEquals(1, AppTestSupport.post("course/studydetail", "token", token).getJSONArray("data").length());
        AppTestSupport.dropProcessState();
        Object saved = TTCacheManager.getGlobalCache().getCache("ALARM_MESSAGE");
        // The reminder map read from the cache keeps only course 101 under this uid.
        assertEquals(Collections.singleton(101), ((Map<Integer, TTAlarmBean>) saved).get(uid).getAlarmMessageBeenList().keySet());
    }

    @Test
    public void outlineShowsChaptersMarksAndLocksAndOpensSectionsUnlockAndReminder() throws Exception {
        String token = user("13600000003");
        startCourse(token, 101);
        learn(token, 101, 1);
        TTStartStudyActivity outline = outline(token, 101);
        ExpandableListView list = outline.findViewById(R.id.startstudyactivity_expadndablelistview);
        // With section 1 recorded, the first chapter shows 1 of 3 learned and the second chapter
        // shows its locked label.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        View first = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertTrue(texts(first).contains("认识 Java"));
        assertTrue(texts(first).contains("已学 1/3"));
        assertTrue(texts(list.getExpandableListAdapter().getGroupView(1, false, null, list)).contains("未解锁"));

        View studied = tapSection(outline, 0, 0);
        assertTrue(texts(studied).contains("已学"));
        clearStarted();
        // The second section of chapter one opens with childPosition 1 and a chapter size of 3.
        tapSection(outline, 0, 1);
        Intent section = nextStarted();
        assertStarted(TTStartStudingActivity.class, section);
        assertEquals(1, section.getIntExtra("childPosition", -1));
        assertEquals(3, section.getIntExtra("allsection", -1));

        View locked = tapSection(outline, 1, 0);
        assertTrue(texts(locked).contains("解锁"));
        Intent unlock = nextStarted();
        assertStarted(TTClassUnlockActivity.class, unlock);
        assertEquals(101, unlock.getIntExtra("course_id", -1));

        ViewGroup titleBar = outline.findViewById(R.id.startstudyactivity_titlebar);
        ((ViewGroup) titleBar.getChildAt(2)).getChildAt(0).performClick();
        Intent reminder = nextStarted();
        assertStarted(TTEditClassActivity.class, reminder);
        assertEquals(101, reminder.getBundleExtra(TTStartStudyActivity.ALARM_JUMP_DATA).getInt("id"));
        assertEquals("Java 从零开始", reminder.getBundleExtra(TTStartStudyActivity.ALARM_JUMP_DATA).getString("classname"));
    }

    private static String groupState(TTStartStudyActivity outline, int group) {
        // Renders a fresh header for the chapter and joins all its texts, so callers can match
        // labels with contains.
        ExpandableListView list = outline.findViewById(R.id.startstudyactivity_expadndablelistview);
        return texts(list.getExpandableListAdapter().getGroupView(group, false, null, list));
    }

    /**
     * coursedetail data is keyed by chapter index and then by section index, both as strings.
     */
    private static JSONObject section(String token, int courseId, int chapter, int child) throws Exception {
        return AppTestSupport.post("course/coursedetail", "token", token, "course_id", "" + courseId)
                .getJSONObject("data").getJSONObject("" + chapter).getJSONObject("" + child);
    }

    @Test
    public void nextRecordsTheSectionOpensTheFollowingOneAndTheOutlineMarksIt() throws Exception {
        String token = user("13600000004");
        TTStartStudyActivity outline = outline(token, 101);
        assertTrue(groupState(outline, 0).contains("已学 0/3"));
        TTStartStudingActivity studing = openSection(outline, 0, 0);
        clearStarted();
        press(studing);
        // The next screen starts only after the server round trip, so it is awaited while the
        // looper keeps moving.
        Intent next = awaitStart();
        assertStarted(TTStartStudingActivity.class, next);
        assertEquals(0, next.getIntExtra("groupPosition", -1));
        assertEquals(1, next.getIntExtra("childPosition", -1));
        assertTrue(studing.isFinishing());
        assertEquals("1-2 第一个程序", text(Robolectric.buildActivity(TTStartStudingActivity.class, next).setup().get(),
                R.id.startstudingactivity_title_tv));

        // Pausing and resuming the stored outline makes it reload, after which the count changes
        // to 1/3.
        outlineController.pause().resume();
        AppTestSupport.waitFor(() -> groupState(outline, 0).contains("已学 1/3"));
    }

    @Test
    public void endOfAFreeChapterStopsAUserWhoHasNotBoughtTheCourse() throws Exception {
        String token = user("13600000005");
        learn(token, 102, 8);
        TTStartStudingActivity studing = openSection(outline(token, 102), 0, 1);
        ListView choices = studing.findViewById(R.id.studingfragmentchoose_listview);
        // Picks the first choice in the list before pressing.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        press(studing);
        press(studing);
        AppTestSupport.waitFor(() -> studing.isFinishing());
        assertEquals("下一章节已锁定，请付费购买", toastContent());
        assertNull(nextStarted());
        // The section is still recorded on the server even though the user is stopped.
        AppTestSupport.waitFor(() -> section(token, 102, 0, 1).getBoolean("isStudy"));
        assertTrue(tapSectionIsLocked(outline(token, 102), 1, 0));
    }

    /**
     * Expects the tap to start something; a null Intent would throw here. Returns true only for
     * the unlock screen.
     */
    private static boolean tapSectionIsLocked(TTStartStudyActivity outline, int group, int child) {
        clearStarted();
        tapSection(outline, group, child);
        return nextStarted().getComponent().getClassName().equals(TTClassUnlockActivity.class.getName());
    }

    @Test
    public void meetingTheDaysTargetCongratulatesWithShareBoardAndCloseReturnsToStudying() throws Exception {
        String token = user("13600000006");
        AppTestSupport.post("personalcenter/settarget", "token", token, "number", "1");
        learn(token, 101, 2);
        learn(token, 101, 3);
        TTStartStudingActivity studing = openSection(outline(token, 101), 0, 0);
        clearStarted();
        press(studing);
        Intent congrat = awaitStart();
        assertStarted(TTCongratActivity.class, congrat);

        TTCongratActivity screen = Robolectric.buildActivity(TTCongratActivity.class, congrat).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("恭喜你完成了今天的学习目标！"));
        screen.findViewById(R.id.congratactivity_share_btn).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        // The share board has four items; the fourth copies a link that ends in share_2.html and
        // must not contain the token.
        assertEquals(4, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(3);
        CharSequence link = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        assertTrue(link.toString(), link.toString().endsWith("share_2.html") && !link.toString().contains(token));

        // Closing reopens studying at childPosition 1 with isstop set and finishes the old
        // studying screen.
        screen.findViewById(R.id.congratactivity_cancle_img).performClick();
        Intent back = nextStarted();
        assertStarted(TTStartStudingActivity.class, back);
        assertTrue(back.getBooleanExtra("isstop", false));
        assertEquals(1, back.getIntExtra("childPosition", -1));
        assertTrue(studing.isFinishing());
    }

    @Test
    public void endOfAChapterShowsTheWeeksMarksAndAgainOrFinishGoOn() throws Exception {
        String token = user("13600000007");
        buyWithEarnedCoins(token, "13600000107", 103);
        AppTestSupport.post("personalcenter/settarget", "token", token, "number", "1");
        AppTestSupport.goalMetOnSunday(token);
        learn(token, 103, 12);
        TTStartStudingActivity studing = openSection(outline(token, 103), 0, 1);
        clearStarted();
        press(studing);
        Intent congrat = awaitStart();
        assertStarted(TTCongratActivity.class, congrat);
        assertTrue(congrat.getBooleanExtra("finishsection", false));
        Intent finished = nextStarted();
        assertStarted(TTFinishChapterActivity.class, finished);

        TTFinishChapterActivity screen = Robolectric.buildActivity(TTFinishChapterActivity.class, finished).setup().get();
        assertEquals("你已经完成了\n复杂度章节", text(screen, R.id.finishchapteractivity_showfinish_tv));
        int[] days = {R.id.finishchapteractivity_target_tvone, R.id.finishchapteractivity_target_tvtwo, R.id.finishchapteractivity_target_tvthree,
                R.id.finishchapteractivity_target_tvfour, R.id.myfrafinishchapteractivity_target_tvfive, R.id.finishchapteractivity_target_tvsix,
                R.id.finishchapteractivity_target_tvseven};
        // Assumes getWeekNow returns 1 to 7, so today's slot is getWeekNow - 1.
        TextView today = screen.findViewById(days[TTTools.getWeekNow() - 1]);
        AppTestSupport.waitFor(() -> today.getCompoundDrawables()[1] != null);
        // getWeekNow % 6 never equals getWeekNow - 1 for 1 to 7 and never reaches 6. For example 3
        // gives today slot 2 and other slot 3, and 7 gives 6 and 1. So this slot is neither today
        // nor Sunday.
        TextView otherDay = screen.findViewById(days[TTTools.getWeekNow() % 6]);
        assertNull(otherDay.getCompoundDrawables()[1]);
        // Index 1 of getCompoundDrawables is the top drawable; Sunday's mark comes from
        // goalMetOnSunday.
        assertNotNull(((TextView) screen.findViewById(days[6])).getCompoundDrawables()[1]);

        // "Again" opens the next chapter's first section and leaves the finish screen open.
        screen.findViewById(R.id.finishchapteractivity_againstudy_btn).performClick();
        Intent again = nextStarted();
        assertStarted(TTStartStudingActivity.class, again);
        assertEquals(1, again.getIntExtra("groupPosition", -1));
        assertEquals(0, again.getIntExtra("childPosition", -1));
        assertFalse(screen.isFinishing());
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.finishchapteractivity_finish_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lastSectionOfTheCourseFinishesItAndFinishReturnsToTheStudyTab() throws Exception {
        String token = user("13600000008");
        buyWithEarnedCoins(token, "13600000108", 103);
        learn(token, 103, 12, 13, 14);
        // Built before the flow so that it is alive to be switched to the study tab at the end.
        TTMainActivity main = Robolectric.buildActivity(TTMainActivity.class).setup().get();
        TTStartStudingActivity studing = openSection(outline(token, 103), 1, 1);
        clearStarted();
        press(studing);
        Intent finished = awaitStart();
        assertStarted(TTFinishChapterActivity.class, finished);
        assertTrue(finished.getBooleanExtra("finishclass", false));
        TTFinishChapterActivity screen = Robolectric.buildActivity(TTFinishChapterActivity.class, finished).setup().get();
        assertEquals("你已经完成了\n算法初步课程", text(screen, R.id.finishchapteractivity_showfinish_tv));

        screen.findViewById(R.id.finishchapteractivity_finish_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(studing.isFinishing());
        assertTrue(outlineController.get().isFinishing());
        assertEquals(R.id.footer_sp, ((RadioGroup) main.findViewById(R.id.footer_group)).getCheckedRadioButtonId());
    }

    /** The unlock screen as the outline's locked section opens it, with its offers shown. */
    private static TTClassUnlockActivity unlockScreen(String token, int courseId) throws Exception {
        // Taps the first section of chapter two, which is locked until the course is bought.
        clearStarted();
        tapSection(outline(token, courseId), 1, 0);
        TTClassUnlockActivity unlock = Robolectric.buildActivity(TTClassUnlockActivity.class, nextStarted()).setup().get();
        shadowOf(getMainLooper()).idle();
        return unlock;
    }

    /** Asks for the payment method and picks one. */
    private static void choosePayment(TTClassUnlockActivity unlock, int method) {
        // The payment picker is the latest dialog shown, and it must close once a method is
        // tapped.
        unlock.findViewById(R.id.classunlockactivity_payment_tv).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        assertTrue(methods.isShowing());
        methods.findViewById(method).performClick();
        assertFalse(methods.isShowing());
    }

    /** Asks for the payment method, picks one, and pays. */
    private static void pay(TTClassUnlockActivity unlock, int method) {
        choosePayment(unlock, method);
        unlock.findViewById(R.id.classunlockactivity_pay_btn).performClick();
    }

    private static boolean bought(String token, int courseId) throws Exception {
        // Reads isBuy from the course's other block.
        return AppTestSupport.post("course/coursedetail", "token", token, "course_id", "" + courseId)
                .getJSONObject("data").getJSONObject("other").getBoolean("isBuy");
    }

    @Test
    public void earnedCoinsUnlockTheCourseOnceAndItsChaptersOpen() throws Exception {
        String token = user("13600000021");
        String inviter = AppTestSupport.register("13600000121", "abc12345").getString("token");
        AppTestSupport.post("suggestion/exchangecoupon", "token", token, "code",
                AppTestSupport.post("v2/personalcenter/centerinfo", "token", inviter).getJSONObject("data").getString("invitationCode"));
        TTClassUnlockActivity unlock = unlockScreen(token, 101);
        GridView offers = unlock.findViewById(R.id.classunlockactivity_listview);
        // Three offers: the coin price, a monthly price and a yearly price; the coin offer is
        // selected first.
        assertEquals(3, offers.getCount());
        assertTrue(texts(offers).contains("฿ 300知币") && texts(offers).contains("¥ 6.0/月") && texts(offers).contains("¥ 60.0/年"));
        assertEquals("¥ 6.0/月", text(offers.getChildAt(1), R.id.classunlockactivity_listview_item_money));
        assertEquals("300知币(¥ 1.00)", text(unlock, R.id.classunlockactivity_money_tv));

        // a look at WeChat pay first leaves the coin price as it was
        choosePayment(unlock, R.id.dialog_payment_wechat);
        pay(unlock, R.id.dialog_payment_zhibi);
        AppTestSupport.waitFor(() -> "购买成功，快去学习吧".equals(toastContent()));
        assertTrue(bought(token, 101));
        // Paying 300 coins leaves 0, and a course purchase does not make the user a VIP.
        assertEquals(0, AppTestSupport.post("v2/personalcenter/centerinfo", "token", token).getJSONObject("data").getInt("gold_amount"));
        assertEquals(0, TTCurrentUserManager.getCurrentUser().getIsvip());

        // Three seconds pass before the second pay tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        unlock.findViewById(R.id.classunlockactivity_pay_btn).performClick();
        AppTestSupport.waitFor(() -> "您已经购买了该课程".equals(toastContent()));

        TTStartStudyActivity outline = outline(token, 101);
        // Chapter two is now open with none of its two sections learned.
        assertTrue(groupState(outline, 1).contains("已学 0/2"));
        assertEquals("2-1 条件语句", text(openSection(outline, 1, 0), R.id.startstudingactivity_title_tv));
    }

    @Test
    public void shortCoinsAreRefusedAndTheCourseStaysLocked() throws Exception {
        String token = user("13600000022");
        // A daily sign-in gives some coins, but fewer than the price.
        AppTestSupport.post("golds/sign", "token", token);
        TTClassUnlockActivity unlock = unlockScreen(token, 101);
        pay(unlock, R.id.dialog_payment_zhibi);
        AppTestSupport.waitFor(() -> "用户知币不足".equals(toastContent()));
        assertFalse(bought(token, 101));
        assertTrue(tapSectionIsLocked(outline(token, 101), 1, 0));
    }

    @Test
    public void weChatPayAndTheOtherPaySdkAnswerUnpaidAndNothingUnlocks() throws Exception {
        String token = user("13600000023");
        TTClassUnlockActivity unlock = unlockScreen(token, 101);
        pay(unlock, R.id.dialog_payment_wechat);
        // Choosing WeChat shows the coin offer's yuan price without the coin amount.
        assertEquals("¥ 1.00", text(unlock, R.id.classunlockactivity_money_tv));
        Intent result = awaitStart();
        assertStarted(WXPayEntryActivity.class, result);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
        assertEquals("支付取消", AppTestSupport.toastTitle());
        assertEquals("您取消了支付", toastContent());
        assertTrue(entry.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        GridView offers = unlock.findViewById(R.id.classunlockactivity_listview);
        // Selecting the monthly offer changes the amount shown to its price.
        offers.performItemClick(offers.getChildAt(1), 1, 1);
        assertEquals("¥ 6.0", text(unlock, R.id.classunlockactivity_money_tv));
        pay(unlock, R.id.dialog_payment_alipay);
        AppTestSupport.waitFor(() -> "支付失败,请检查网络".equals(toastContent()));
        assertEquals(0, AppTestSupport.post("v2/personalcenter/centerinfo", "token", token).getJSONObject("data").getInt("isvip"));
        assertFalse(bought(token, 101));
        assertTrue(tapSectionIsLocked(outline(token, 101), 1, 0));
    }

    static void assertStarted(Class<?> screen, Intent intent) {
        // A null Intent throws a NullPointerException here instead of failing the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void learn(String token, int courseId, int... sections) throws Exception {
        // One post per section id, replies ignored; with no ids nothing is posted.
        for (int id : sections) {
            AppTestSupport.post("course/learningsection", "token", token, "course_id", "" + courseId, "section_id", "" + id);
        }
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is missing.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches the whole window, so the id may be anywhere in the screen.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String texts(View view) {
        // A TextView gives its own text without a separator. A ViewGroup gives each child's result
        // followed by '|', so two TextViews A and B give "A|B|". Any other view gives an empty
        // string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }

}
