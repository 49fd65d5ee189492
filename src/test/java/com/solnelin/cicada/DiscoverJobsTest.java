/*
 * Drives the Discover tab of TTMainActivity under Robolectric against a local StubServer. It
 * covers banners, hot-course groups, the two-hour course cache, offline retry, banner links,
 * category lists and course details. Each test signs in through AppTestSupport, builds the main
 * screen, waits for the course list, then taps views and checks the Intent the shadow application
 * recorded, through started(). Views are measured and laid out, and the main looper is idled, by
 * hand, because the checks depend on layout and queued main-thread work that only run when driven.
 * Some tests change TTUrlConstants.SERVER_BASE, a static read by every request.
 */
package com.solnelin.cicada;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.findView.TTAllclassActivity;
import com.solnelin.cicada.mainView.findView.TTBannerWebviewActivity;
import com.solnelin.cicada.mainView.findView.TTClassDetailsActivity;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.loginView.TTSignUpInputPhoneActivity;
import com.solnelin.cicada.mainView.myView.TTInviteFriendActivity;
import com.solnelin.cicada.mainView.myView.TTMyFragment;
import com.solnelin.cicada.mainView.myView.TTTargetActivity;
import com.solnelin.cicada.mainView.studyView.TTClassUnlockActivity;
import com.solnelin.cicada.mainView.studyView.TTStartStudyActivity;
import com.solnelin.cicada.mainView.studyView.TTStudyFragment;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.utils.TTPreferenceHelper;
import com.solnelin.cicada.utils.TTSharedPreferencesUtil;
import com.solnelin.cicada.view.TTHorizontalListView;
import com.solnelin.cicada.view.TTRatingBar;
import com.youth.banner.Banner;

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

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    /**
     * Robolectric's application for the current test; its shadow records started activities, which
     * started() and the null checks read.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        // a phone's screen is in touch mode once tapped, so the list does not skip its banner header
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void tearDown() throws Exception {
        // Hands the end of every test to AppTestSupport.settle, the counterpart of start() in
        // setUp.
        AppTestSupport.settle();
    }

    @Test
    public void discoverShowsBannersAndHotCoursesByCategory() throws Exception {
        AppTestSupport.signIn("13700000001", "secret1");
        // Taken before the screen opens, so a cache time written by this load must be at or after
        // it; the last assertion checks this.
        long before = System.currentTimeMillis();
        TTMainActivity main = openDiscover();
        ExpandableListView list = main.findViewById(R.id.findfragment_listview);
        // The loading placeholder must be hidden once the courses are shown.
        assertEquals(View.GONE, main.findViewById(R.id.placeload).getVisibility());
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Each row of hot holds a group's title first, then the course names expected in its tile
        // row.
        assertEquals(3, groups.getGroupCount());
        String[][] hot = {{"编程入门", "Java 从零开始", "Python 趣味入门"}, {"英语学习", "日常英语口语", "英语语法精讲"}, {"生活常识", "家庭理财入门"}};
        for (int g = 0; g < 3; g++) {
            View group = groups.getGroupView(g, true, null, list);
            assertEquals(hot[g][0], textIn(group, R.id.findfragment_expandable_parent_classname));
            View row = groups.getChildView(g, 0, true, null, list);
            // Children from getChildView are not attached to the list, so they are measured to the
            // list's width and laid out by hand before the horizontal list has tile children. A
            // height of 0 with UNSPECIFIED mode lets the row take its own height.
            row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), 0);
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            List<String> names = new ArrayList<>();
            TTHorizontalListView tiles = row.findViewById(R.id.findfragment_horilistview);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                names.add(textIn(tiles.getChildAt(i), R.id.findfragment_horilistview_item_classname));
            }
            // subList(1, ...) drops the title: for group 2 the expected tiles are only [家庭理财入门].
            assertEquals(Arrays.asList(hot[g]).subList(1, hot[g].length), names);
        }
        final TTHorizontalListView tiles = tiles(list, 0);
        // Tile logos load asynchronously; loaded() is true only once Picasso has replaced the
        // placeholder.
        AppTestSupport.waitFor(() -> loaded(logo(tiles, 0)) && loaded(logo(tiles, 1)));
        final Banner banner = list.findViewById(R.id.findfragment_banner);
        // The Banner's first child is taken as its ViewPager, which must hold three pages.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        AppTestSupport.waitFor(() -> loaded((ImageView) pager.getChildAt(0)));
        // The load records its time under CACHETIME; 0 is the default when nothing was stored,
        // which would fail here.
        assertTrue(new TTPreferenceHelper(app).getPreferenceLong(TTUrlConstants.CACHETIME, 0) >= before);
    }

    @Test
    public void discoverCacheIsDroppedWhenOlderThanTwoHours() throws Exception {
        AppTestSupport.signIn("13700000002", "secret1");
        openDiscover();
        TTPreferenceHelper prefs = new TTPreferenceHelper(app);
        // The entry is overwritten with a marker string, so the checks below can tell whether this
        // exact entry survived.
        TTCacheManager.getGlobalCache().putCache(TTUrlConstants.CACHEDATA, "hot courses");

        // the age is taken when the main screen opens and checked when the Discover tab is chosen
        prefs.setPreferenceLong(TTUrlConstants.CACHETIME, System.currentTimeMillis() - 7000000);
        reopenDiscoverTab(Robolectric.buildActivity(TTMainActivity.class).setup().get());
        assertEquals("hot courses", TTCacheManager.getGlobalCache().getCache(TTUrlConstants.CACHEDATA));

        // 7300000 ms is 2 h 1 min 40 s, past two hours, so choosing Discover again must drop the
        // entry.
        prefs.setPreferenceLong(TTUrlConstants.CACHETIME, System.currentTimeMillis() - 7300000);
        reopenDiscoverTab(Robolectric.buildActivity(TTMainActivity.class).setup().get());
        assertNull(TTCacheManager.getGlobalCache().getCache(TTUrlConstants.CACHEDATA));
    }

    /**
     * Waits for the given screen's courses, switches to the Study tab and then back to Discover,
     * which is where the cache age is checked.
     */
    private static void reopenDiscoverTab(TTMainActivity main) throws Exception {
        waitForCourses(main);
        main.findViewById(R.id.footer_sp).performClick();
        // The first switch to Study needs its view added before replies are handled; see
        // settleTabs.
        settleTabs(main);
        main.findViewById(R.id.footer_home).performClick();
        // Runs the work queued by choosing Discover, including the cache check, before the caller
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void offlineDiscoverShowsNoticeAndRetryLoadsCourses() throws Exception {
        AppTestSupport.signIn("13700000003", "secret1");
        // Kept so the StubServer address can be restored before the retry.
        String running = TTUrlConstants.SERVER_BASE;
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket at once leaves a port with
        // nothing listening, so requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TTUrlConstants.SERVER_BASE = "http://127.0.0.1:" + closedPort;
        final TTMainActivity main = Robolectric.buildActivity(TTMainActivity.class).setup().get();
        final View offline = main.findViewById(R.id.findfragment_network_layout);
        // The failure arrives asynchronously; once the offline notice shows, the toast and the
        // hidden placeholder are checked.
        AppTestSupport.waitFor(() -> offline.getVisibility() == View.VISIBLE);
        assertEquals("网络异常", AppTestSupport.toastTitle());
        assertEquals(View.GONE, main.findViewById(R.id.placeload).getVisibility());

        // The address is restored before the tap, so the retry reaches the working server.
        TTUrlConstants.SERVER_BASE = running;
        main.findViewById(R.id.findfragment_network_notice_img).performClick();
        final ExpandableListView list = main.findViewById(R.id.findfragment_listview);
        // isShown requires the list and all its ancestors to be visible again, not just an adapter
        // to be set.
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter() != null && list.isShown());
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void bannerLinksOpenTheirScreens() throws Exception {
        // Twelve banners, indexed from 0 as in tapBanner. Pages 0–6 are app pages, 7 has a course
        // id and no url, 8 is a course catalogue link and 9 a web page. Pages 10 and 11 are course
        // info links, the first with no query and the second with one.
        StubServer banners = bannerServer("cicada://app/study", "cicada://app/me", "cicada://app/login",
                "cicada://app/sigin", "cicada://app/settingTarget", "cicada://app/openVip", "cicada://app/inviteFriends",
                null, "cicada://app/courseCatalogue?cid=102&cname=Python%20%E8%B6%A3%E5%91%B3%E5%85%A5%E9%97%A8"
                        + "&lt=3&sa=7&cover=http%3A%2F%2Flocalhost%2Fimg%2Fc.png&cgname=%E7%BC%96%E7%A8%8B%E5%85%A5%E9%97%A8",
                "https://www.example.com/cicada/welcome.html", "cicada://app/courseInfo", "cicada://app/courseInfo?course_id=101&cover=");
        // bannerServer points SERVER_BASE at the new server, so every request below, the sign-up
        // included, goes to it.
        try {
            // Registers the phone on this server by hand: request a code, read it back from the
            // server, confirm it, register, then store the returned user and token.
            post("user/obtainCode", "phoneNo", "13700000004", "template", "1");
            String code = banners.lastCode("13700000004");
            post("user/contrastcode/13700000004/" + code, "phoneNo", "13700000004", "code", code);
            JSONObject data = post("user/register", "phone", "13700000004", "password", "x", "device", "Android").getJSONObject("data");
            TTCurrentUserManager.setCurrentUser(JSON.parseObject(data.getString("loginUser"), TTUserInfo.class), data.getString("token"));
            TTMainActivity main = openDiscover();
            final Banner banner = main.findViewById(R.id.findfragment_banner);

            // Page 0 switches the main screen to the Study tab in place instead of starting an
            // activity.
            tapBanner(banner, 0);
            assertTrue(((RadioButton) main.findViewById(R.id.footer_sp)).isChecked());
            assertTrue(shownFragment(main) instanceof TTStudyFragment);
            main.findViewById(R.id.footer_home).performClick();
            // Back on Discover, the banner must be drawn again with a width before tapBanner can
            // lay out its pager.
            waitDrawn(() -> banner.isShown() && banner.getWidth() > 0);

            tapBanner(banner, 2);
            // started() takes the Intent off the shadow's queue, so each later check sees only the
            // launch that follows it.
            Intent next = started(TTLoginActivity.class);
            assertEquals("fromMyFragment", next.getStringExtra("from"));
            tapBanner(banner, 3);
            started(TTSignUpInputPhoneActivity.class);
            tapBanner(banner, 4);
            started(TTTargetActivity.class);
            tapBanner(banner, 5);
            assertEquals("frompersonal", started(TTClassUnlockActivity.class).getStringExtra("from"));
            tapBanner(banner, 6);
            started(TTInviteFriendActivity.class);

            // Page 7 carries only course_id 101; its details open flagged as coming from the
            // banner.
            tapBanner(banner, 7);
            next = started(TTClassDetailsActivity.class);
            assertTrue(next.getBooleanExtra("frombanner", false));
            TTClassDetailsActivity details = Robolectric.buildActivity(TTClassDetailsActivity.class, next).setup().get();
            assertEquals("Java 从零开始", textIn(details.getWindow().getDecorView(), R.id.classdetailsactivity_classname_tv));
            // The details screen fills itself for course 101: Java 从零开始, 7 pages.
            assertEquals("7页", textIn(details.getWindow().getDecorView(), R.id.classdetailsactivity_page_tv));

            tapBanner(banner, 8);
            next = started(TTStartStudyActivity.class);
            assertEquals(102, next.getIntExtra("id", 0));
            assertEquals("Python 趣味入门", next.getStringExtra("classname"));
            assertEquals("编程入门", next.getStringExtra("category_name"));
            assertEquals("http://localhost/img/c.png", next.getStringExtra("classavater"));
            // lt=3 becomes the long classtime and sa=7 the int classpage, so the pair reads "3/7".
            // The other query values arrive URL-decoded in the extras above.
            assertEquals("3/7", next.getLongExtra("classtime", -1) + "/" + next.getIntExtra("classpage", -1));
            assertTrue(next.getBooleanExtra("from", false));

            // A plain https link opens the in-app web view, which loads that same URL.
            tapBanner(banner, 9);
            next = started(TTBannerWebviewActivity.class);
            assertEquals("https://www.example.com/cicada/welcome.html", next.getStringExtra("weburl"));
            TTBannerWebviewActivity web = Robolectric.buildActivity(TTBannerWebviewActivity.class, next).setup().get();
            assertEquals("https://www.example.com/cicada/welcome.html",
                    shadowOf((WebView) web.findViewById(R.id.bannerwebviewactivity_webview)).getLastLoadedUrl());

            // a course link without a query does nothing; a pair without a value is left out
            tapBanner(banner, 10);
            assertNull(shadowOf(app).getNextStartedActivity());
            tapBanner(banner, 11);
            // cover= has no value and is left out, yet course_id=101 still reaches the details
            // screen inside a TTClassInfoBean.
            assertEquals(101, ((TTClassInfoBean) started(TTClassDetailsActivity.class).getSerializableExtra("category_course")).getCourse_id());

            // an unbound visitor (no phone, visitor login) is stopped before target and membership
            data = post("user/otherlogin", "otherid", "discover-visitor", "nickname", "游客", "difference", "游客",
                    "device", "Android", "sex", "1").getJSONObject("data");
            TTCurrentUserManager.setCurrentUser(JSON.parseObject(data.getString("loginUser"), TTUserInfo.class), data.getString("token"));
            // LOGIN_TYPE 2 marks the visitor login; with no phone bound, pages 4, 5 and 6 must
            // show the binding dialog instead of starting anything.
            TTSharedPreferencesUtil.setParam("LOGIN_TYPE", 2);
            for (int page : new int[]{4, 5, 6}) {
                // Reset so that getLatestDialog returns this tap's dialog, not the previous one.
                ShadowDialog.reset();
                tapBanner(banner, page);
                assertNull(shadowOf(app).getNextStartedActivity());
                assertEquals("请您在绑定手机号或者微信号的情况下使用此功能",
                        textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_buyclass_title));
            }
            // last, as the Me tab reloads the signed-in user
            tapBanner(banner, 1);
            // footer_sz is the Me tab's button, and its fragment must be the one not hidden.
            assertTrue(((RadioButton) main.findViewById(R.id.footer_sz)).isChecked());
            assertTrue(shownFragment(main) instanceof TTMyFragment);
        } finally {
            // Stops the extra server even when an assertion fails.
            banners.stop();
        }
    }

    @Test
    public void categoryHeaderListsAllItsCoursesAndMarksStudiedOnes() throws Exception {
        // Starting course 103 on the server before Discover loads gives this user one studied
        // course.
        String token = AppTestSupport.signIn("13700000005", "secret1");
        AppTestSupport.post("course/startlearning", "token", token, "course_id", "103");
        TTMainActivity main = openDiscover();
        ExpandableListView list = main.findViewById(R.id.findfragment_listview);
        // Group 0's header is turned into a flat list position and then into a child index by
        // subtracting the first visible position, because getChildAt counts only laid-out rows.
        int header = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0));
        list.performItemClick(list.getChildAt(header - list.getFirstVisiblePosition()), header, 0);
        Intent next = started(TTAllclassActivity.class);
        // The first group must open as category id 1.
        assertEquals(1, next.getIntExtra("category_id", 0));

        TTAllclassActivity all = Robolectric.buildActivity(TTAllclassActivity.class, next).setup().get();
        final ListView rows = all.findViewById(R.id.allclassactivity_listview);
        // Four rows are three courses plus a footer; at least three children must be laid out
        // before the course rows are read.
        AppTestSupport.waitFor(() -> rows.getCount() == 4 && rows.getChildCount() >= 3);
        assertTrue(texts(all.getWindow().getDecorView()).contains("编程入门"));
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            boolean algorithms = "算法初步".equals(textIn(row, R.id.allclassactivity_listview_item_classname));
            // Only the 算法初步 row shows the studied marker; every other row hides it.
            assertEquals(algorithms ? View.VISIBLE : View.GONE, row.findViewById(R.id.allclassactivity_listview_item_isstudy).getVisibility());
            if (algorithms) {
                // this course names no cover: the placeholder shows
                ImageView cover = row.findViewById(R.id.allclassactivity_listview_item_img);
                assertEquals(R.mipmap.placehoderimage, shadowOf(cover.getDrawable()).getCreatedFromResId());
            }
        }
        // Position 3, after the three courses, is the footer that names the category.
        assertEquals("更多编程入门课程正在制作中，尽情期待！", textIn(rows.getAdapter().getView(3, null, rows), R.id.findfragment_listview_footerview_tv));
        // the studied course's row, reused for the next course, drops the marker
        View recycled = null;
        // Finds the 算法初步 row and passes that view as convertView for the next course; with i = 2
        // the index wraps to 0.
        for (int i = 0; i < 3 && recycled == null; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("算法初步".equals(textIn(row, R.id.allclassactivity_listview_item_classname))) {
                recycled = rows.getAdapter().getView((i + 1) % 3, row, rows);
            }
        }
        assertEquals(View.GONE, recycled.findViewById(R.id.allclassactivity_listview_item_isstudy).getVisibility());

        // Tapping the first row must open details for the course named in that row.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        next = started(TTClassDetailsActivity.class);
        assertEquals(textIn(rows.getChildAt(0), R.id.allclassactivity_listview_item_classname),
                ((TTClassInfoBean) next.getSerializableExtra("category_course")).getName());
    }

    @Test
    public void courseTileOpensItsDetails() throws Exception {
        AppTestSupport.signIn("13700000006", "secret1");
        TTMainActivity main = openDiscover();
        TTHorizontalListView tiles = tiles((ExpandableListView) main.findViewById(R.id.findfragment_listview), 0);
        // the last tile's extra right margin does not stay on a tile reused for the first course
        View last = tiles.getAdapter().getView(tiles.getAdapter().getCount() - 1, null, tiles);
        View reused = tiles.getAdapter().getView(0, last, tiles);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) reused.findViewById(R.id.findfragment_horilistview_item_classlogo).getLayoutParams()).rightMargin);
        // Tile 0 is Java 从零开始 in the 编程入门 group.
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        Intent next = started(TTClassDetailsActivity.class);
        assertEquals("编程入门", next.getStringExtra("category_name"));

        TTClassDetailsActivity details = Robolectric.buildActivity(TTClassDetailsActivity.class, next).setup().get();
        View root = details.getWindow().getDecorView();
        assertEquals("Java 从零开始", textIn(root, R.id.classdetailsactivity_classname_tv));
        assertEquals("初级课程", textIn(root, R.id.classdetailsactivity_level_tv));
        assertEquals("3小时", textIn(root, R.id.classdetailsactivity_time_tv));
        assertEquals("7页", textIn(root, R.id.classdetailsactivity_page_tv));
        // Both sides format with the same pattern, Locale.CHINA and default time zone, so the
        // check does not depend on the machine's zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(1523462400000L)),
                textIn(root, R.id.classdetailsactivity_updatetime_tv));
        assertTrue(textIn(root, R.id.classdetailsactivity_introduce_tv).startsWith("从第一个程序讲起"));
        // mStar is read through reflection and must be exactly 2.
        Field star = TTRatingBar.class.getDeclaredField("mStar");
        star.setAccessible(true);
        assertEquals(2f, star.getFloat(root.findViewById(R.id.classdetailsactivity_star_rb)), 0f);
        final ImageView cover = root.findViewById(R.id.classdetailsactivity_classheader_img);
        // Picasso's fit() needs a drawn view, hence waitDrawn rather than AppTestSupport.waitFor.
        waitDrawn(() -> loaded(cover));
    }

    @Test
    public void studyButtonStartsTheCourseAndOpensItsOutline() throws Exception {
        AppTestSupport.signIn("13700000007", "secret1");
        // The controller is kept so the main screen can be paused and resumed later.
        ActivityController<TTMainActivity> controller = Robolectric.buildActivity(TTMainActivity.class).setup();
        final TTMainActivity main = controller.get();
        waitForCourses(main);
        TTHorizontalListView tiles = tiles((ExpandableListView) main.findViewById(R.id.findfragment_listview), 0);
        // Tile 1 is course 102; its details screen is then built from the recorded Intent.
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        TTClassDetailsActivity details = Robolectric.buildActivity(TTClassDetailsActivity.class,
                started(TTClassDetailsActivity.class)).setup().get();

        // Study switches the main screen to the Study tab and starts the outline screen for course
        // 102.
        details.findViewById(R.id.classdetailsactivity_study_img).performClick();
        settleTabs(main);
        assertTrue(((RadioButton) main.findViewById(R.id.footer_sp)).isChecked());
        final Intent[] next = new Intent[1];
        // The outline may start only after a reply, so the queue is polled until an Intent
        // appears; the one-element array lets the lambda hand it out.
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TTStartStudyActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(102, ((TTClassInfoBean) next[0].getSerializableExtra("category_course")).getCourse_id());
        assertEquals("编程入门", next[0].getStringExtra("category_name"));

        // back from the outline, the Study tab lists the course
        controller.pause().resume();
        final View study = shownFragment(main).getView();
        AppTestSupport.waitFor(() -> texts(study).contains("Python 趣味入门"));
    }

    @Test
    public void studyButtonWhenLoggedOutOpensLogin() throws Exception {
        AppTestSupport.signIn("13700000008", "secret1");
        TTMainActivity main = openDiscover();
        TTHorizontalListView tiles = tiles((ExpandableListView) main.findViewById(R.id.findfragment_listview), 0);
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        TTClassDetailsActivity details = Robolectric.buildActivity(TTClassDetailsActivity.class,
                started(TTClassDetailsActivity.class)).setup().get();
        // The user is cleared after the details screen was built, so only the tap sees the
        // logged-out state.
        TTCurrentUserManager.clearCurrentUserAndToken();

        // With no current user, the tap must open login and show the "登录提醒" toast.
        details.findViewById(R.id.classdetailsactivity_study_img).performClick();
        started(TTLoginActivity.class);
        assertEquals("登录提醒", AppTestSupport.toastTitle());
    }

    private TTMainActivity openDiscover() throws Exception {
        // setup() creates, starts and resumes the main screen; the caller then gets it only once
        // the Discover list has courses.
        TTMainActivity main = Robolectric.buildActivity(TTMainActivity.class).setup().get();
        waitForCourses(main);
        return main;
    }

    private static void waitForCourses(TTMainActivity main) throws Exception {
        final ExpandableListView list = main.findViewById(R.id.findfragment_listview);
        // More than two laid-out children means rows are shown, not just an adapter set.
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 2);
    }

    // Like AppTestSupport.waitFor, but lets frames pass: Picasso's fit() waits for the view to be drawn.
    private static void waitDrawn(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 15 s and advances the main looper's clock by 20 ms each
        // round so frame callbacks run; the assertion fails once time is up.
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    // A first switch to the Study tab asks for its courses before its view is added: add it before
    // any reply is handled (see the report on TTMainActivity.showFragment).
    private static void settleTabs(FragmentActivity main) {
        // Commits pending fragment transactions now, adding the tab's view, before idling the
        // looper lets replies be handled.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Takes the next recorded launch and checks that it targets the given activity; it fails with
     * the activity's name when nothing started.
     */
    private Intent started(Class<?> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the first fragment that is not hidden, in fragment-manager order, or null when every
     * fragment is hidden.
     */
    private static Fragment shownFragment(TTMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static void tapBanner(Banner banner, int page) throws Exception {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // false jumps without animation, so scrollX sits at the page at once.
        pager.setCurrentItem(page, false);
        // Measured and laid out again at the pager's current size, so page children get positions
        // that match the new scrollX.
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the scroll offset is the page on screen, and only
            // that child is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                // The pager's context is taken as the activity, so any tab switch caused by the
                // tap is settled before the caller checks it.
                settleTabs((FragmentActivity) pager.getContext());
                return;
            }
        }
        // Reached when no child lines up with the scroll offset, for example when the page index
        // is past the last banner.
        throw new AssertionError("banner page " + page + " not shown");
    }

    // A second stand-in whose banners link to the given URLs (null: the stand-in's link to course 101).
    private static StubServer bannerServer(String... urls) throws Exception {
        // Starts from the stub catalogue file and replaces its banners array with one entry per
        // URL, all using the same picture.
        JsonObject root;
        try (FileReader in = new FileReader("stubs/server/catalogue.json")) {
            root = new JsonParser().parse(in).getAsJsonObject();
        }
        JsonArray list = new JsonArray();
        for (String url : urls) {
            JsonObject banner = new JsonObject();
            banner.addProperty("picture", "/img/banner.png");
            if (url == null) {
                banner.addProperty("course_id", 101);
            } else {
                banner.addProperty("url", url);
            }
            list.add(banner);
        }
        root.add("banners", list);
        // The edited catalogue is written to a temporary file and named through the stub.catalogue
        // system property.
        File file = File.createTempFile("banners", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.catalogue", file.getPath());
        // The property is set only around start(0) and cleared in finally, so it cannot reach a
        // later server start.
        try {
            // Port 0 lets the system pick a free port; SERVER_BASE is switched to it here and is
            // not restored by this method.
            StubServer server = StubServer.start(0);
            TTUrlConstants.SERVER_BASE = "http://localhost:" + server.port();
            return server;
        } finally {
            System.clearProperty("stub.catalogue");
        }
    }

    private static JSONObject post(String path, String... keysAndValues) throws Exception {
        // Thin alias so the banner test reads the same as the AppTestSupport calls elsewhere.
        return AppTestSupport.post(path, keysAndValues);
    }

    private static TTHorizontalListView tiles(ExpandableListView list, int group) {
        // Child 0 of a group is its tile row; its flat position minus the first visible position
        // gives its index among the list's laid-out children.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        return ((ViewGroup) list.getChildAt(flat - list.getFirstVisiblePosition())).findViewById(R.id.findfragment_horilistview);
    }

    private static ImageView logo(TTHorizontalListView tiles, int index) {
        // Reads a tile's logo from the laid-out tiles, by child index.
        return tiles.getChildAt(index).findViewById(R.id.findfragment_horilistview_item_classlogo);
    }

    // Picasso shows a fetched image in its own drawable; the placeholder is a plain resource drawable.
    private static boolean loaded(ImageView view) {
        // A null view or drawable counts as not loaded, so a wait can begin before the tiles
        // exist.
        Drawable d = view == null ? null : view.getDrawable();
        return d != null && d.getClass().getSimpleName().equals("PicassoDrawable");
    }

    private static String textIn(View root, int id) {
        // Throws when the id is missing or is not a TextView, which fails the test at that point.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        // Collects the texts of shown TextViews depth-first, in child order; isShown leaves out
        // views inside hidden parents.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
