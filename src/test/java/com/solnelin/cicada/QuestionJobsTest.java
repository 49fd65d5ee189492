/*
 * Drives the four question kinds of a study section (choice, sort, typed input and
 * fill-in-the-blank), plus explanation-only and illustration-only sections, through the real
 * activity under Robolectric. Each test registers a fresh user, opens one section of a course
 * outline through the helpers imported from StudyJobsTest, and then presses the shared action
 * button. After each press it checks the verdict text and the button label. The small helpers here
 * click list rows, send raw touch events and pick from the blank's pop-up, and each one drains the
 * main looper so that the next assertion sees the settled screen.
 */
package com.solnelin.cicada;

import static android.os.Looper.getMainLooper;
import static com.solnelin.cicada.StudyJobsTest.openSection;
import static com.solnelin.cicada.StudyJobsTest.outline;
import static com.solnelin.cicada.StudyJobsTest.press;
import static com.solnelin.cicada.StudyJobsTest.text;
import static com.solnelin.cicada.StudyJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnelin.cicada.mainView.studyView.TTBigImageActivity;
import com.solnelin.cicada.mainView.studyView.TTStartStudingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

    /**
     * Runs before every test so that each one starts from the state AppTestSupport.start prepares.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
    }

    /**
     * Lets work queued by the test finish before the next test starts.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle();
    }

    /**
     * Only VISIBLE counts, so a view that is INVISIBLE or GONE both read as hidden here.
     */
    private static boolean shown(TTStartStudingActivity studing, int id) {
        return studing.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Every question kind drives this one button, so its label shows which step comes next: run to
     * judge, try again after a wrong answer, or continue after a right one.
     */
    private static String button(TTStartStudingActivity studing) {
        return studing.studingfragmentinputBtn.getText().toString();
    }

    /** Chooses the option at this row of a choice question. */
    private static void choose(TTStartStudingActivity studing, int row) {
        // getChildAt only reaches rows that have been laid out, so the chosen row must already be
        // on screen.
        ListView choices = studing.findViewById(R.id.studingfragmentchoose_listview);
        // The row number is passed as the position and as the id, which is enough for an adapter
        // whose ids follow positions.
        choices.performItemClick(choices.getChildAt(row), row, row);
        // Item clicks can post follow-up UI work, so the looper is drained before the caller
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void chooseQuestionJudgesAWrongAndARightChoiceAndTryAgainResets() throws Exception {
        String token = user("13600000011");
        // The indices count from zero: chapter 0 and section 1 give the section titled 1-2.
        TTStartStudingActivity studing = openSection(outline(token, 101), 0, 1);
        assertEquals("1-2 第一个程序", text(studing, R.id.startstudingactivity_title_tv));
        assertEquals("每个 Java 程序都从 main 方法开始执行。", text(studing, R.id.startstudingactivity_onetext_tv));
        assertEquals("程序从哪个方法开始执行？", text(studing, R.id.startstudingactivity_twotext_tv));
        assertEquals(3, ((ListView) studing.findViewById(R.id.studingfragmentchoose_listview)).getCount());

        // With nothing chosen, the press only raises a toast and nothing is judged.
        press(studing);
        assertEquals("请至少选择一项", AppTestSupport.toastContent());

        choose(studing, 1);
        press(studing);
        assertEquals("不对哦，入口是 main 方法。", text(studing, R.id.studingfragmentchoose_questionresult_tv));
        // After a wrong answer the button offers a retry instead of moving on.
        assertEquals("再试一次", button(studing));
        // Pressing the retry hides the verdict and puts back the run label, so the next press
        // judges the choice again.
        press(studing);
        assertFalse(shown(studing, R.id.studingfragmentchoose_questionresult_tv));
        assertEquals("运行", button(studing));

        choose(studing, 0);
        press(studing);
        assertTrue(shown(studing, R.id.studingfragmentchoose_questionresult_tv));
        assertEquals("回答正确！main 是程序的入口。", text(studing, R.id.studingfragmentchoose_questionresult_tv));
        assertEquals("继续", button(studing));
    }

    /**
     * Sends one synthetic touch to the view at view-local coordinates, then drains the main looper
     * so any handling it posts has run.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0, meaning no
        // modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool once it has been dispatched; it must not be
        // touched after this.
        event.recycle();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void sortQuestionIsPutInOrderByDragging() throws Exception {
        String token = user("13600000012");
        TTStartStudingActivity studing = openSection(outline(token, 101), 0, 2);
        ListView steps = studing.findViewById(R.id.studingfragmentsort_listview);
        // The starting order puts the running step first, so the first press below is judged
        // wrong.
        assertEquals("用 java 运行", steps.getItemAtPosition(0));

        press(studing);
        assertEquals("顺序不对，再想想。", text(studing, R.id.studingfragmentsort_text_tv));
        assertEquals("运行", button(studing));

        // Both rows must already be laid out, because their bounds give the drag's start and end
        // points.
        View first = steps.getChildAt(0);
        View last = steps.getChildAt(2);
        float x = first.getWidth() / 2f;
        // The drag grabs the first row at its vertical centre, then moves to and releases at the
        // centre of the third row.
        touch(steps, MotionEvent.ACTION_DOWN, x, first.getTop() + first.getHeight() / 2f);
        touch(steps, MotionEvent.ACTION_MOVE, x, last.getTop() + last.getHeight() / 2f);
        touch(steps, MotionEvent.ACTION_UP, x, last.getTop() + last.getHeight() / 2f);
        // Dropping the first item on the last slot moves it to the end, and the other two steps
        // move up.
        assertEquals(Arrays.asList("编写源文件", "用 javac 编译", "用 java 运行"),
                Arrays.asList(steps.getItemAtPosition(0), steps.getItemAtPosition(1), steps.getItemAtPosition(2)));

        press(studing);
        assertEquals("顺序正确！", text(studing, R.id.studingfragmentsort_text_tv));
        assertEquals("继续", button(studing));
    }

    @Test
    public void inputQuestionRevealsTheReferenceAndEditingHidesItAgain() throws Exception {
        String token = user("13600000013");
        // Sections outside the first chapter are opened here only after buying the course with
        // earned coins.
        StudyJobsTest.buyWithEarnedCoins(token, "13600000113", 101);
        TTStartStudingActivity studing = openSection(outline(token, 101), 1, 0);
        assertEquals("写出判断 x 大于 0 的 if 语句", text(studing, R.id.startstudingactivity_twotext_tv));
        EditText answer = studing.findViewById(R.id.studingfragmentinput_input_et);
        answer.setText("if (x > 0) {}");

        press(studing);
        // Running an input question echoes the typed answer and shows the reference answer beneath
        // it.
        assertEquals("if (x > 0) {}", text(studing, R.id.studingfragmentinput_input_showtv));
        assertEquals("if (x > 0) { ... }", text(studing, R.id.studingfragmentinput_hint_tv));
        assertTrue(shown(studing, R.id.studingfragmentinput_hint_tv));
        assertEquals("继续", button(studing));

        // Any edit after a run hides the reference again and restores the run label, so the
        // changed answer is judged fresh.
        answer.append(" // x");
        assertFalse(shown(studing, R.id.studingfragmentinput_hint_tv));
        assertEquals("运行", button(studing));
    }

    /** Picks the blank's option at this place in the pop-up list. */
    private static void pick(TTStartStudingActivity studing, int place) {
        // Tapping the blank opens the option pop-up, and the looper is drained so that the pop-up
        // is showing before it is looked up.
        studing.findViewById(R.id.studingfragmentfill_fill_tv).performClick();
        shadowOf(getMainLooper()).idle();
        // This is the most recently shown pop-up in the application, which is the one just opened
        // by the tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AdapterView<?> options = popup.getContentView().findViewById(R.id.fillfragment_popupwindow_listview);
        // The row view comes straight from the adapter with no view to recycle, so this does not
        // depend on the pop-up's list having been laid out.
        options.performItemClick(options.getAdapter().getView(place, null, options), place, place);
        shadowOf(getMainLooper()).idle();
        // Choosing an option must also dismiss the pop-up.
        assertFalse(popup.isShowing());
    }

    @Test
    public void fillQuestionTakesAnOptionFromThePopUpAndShowsWhatItMeans() throws Exception {
        String token = user("13600000014");
        TTStartStudingActivity studing = openSection(outline(token, 202), 0, 0);
        assertEquals("He ___ to school every day.", text(studing, R.id.startstudingactivity_twotext_tv));

        // With the blank still empty, the press only toasts and no explanation appears.
        press(studing);
        assertEquals("请至少选择一项", AppTestSupport.toastContent());
        assertFalse(shown(studing, R.id.studingfragmentfill_hint_tv));

        pick(studing, 1);
        // The option at place 1 is the wrong answer.
        assertEquals("go", text(studing, R.id.studingfragmentfill_fill_tv));
        assertFalse(shown(studing, R.id.studingfragmentfill_showfill_tv));
        press(studing);
        assertEquals("主语是 he，动词要用第三人称单数。", text(studing, R.id.studingfragmentfill_showfill_tv));
        assertEquals("继续", button(studing));

        // Picking a new option clears the earlier verdict and sets the button back to run.
        pick(studing, 0);
        assertFalse(shown(studing, R.id.studingfragmentfill_showfill_tv));
        assertEquals("运行", button(studing));
        press(studing);
        // Option 0 is the right answer, so after the run the blank holds it and the explanation
        // stays visible.
        assertEquals("goes", text(studing, R.id.studingfragmentfill_fill_tv));
        assertEquals("正确，第三人称单数要加 es。", text(studing, R.id.studingfragmentfill_showfill_tv));
        assertTrue(shown(studing, R.id.studingfragmentfill_showfill_tv));
    }

    @Test
    public void explanationIsShownOnRun() throws Exception {
        String token = user("13600000015");
        StudyJobsTest.buyWithEarnedCoins(token, "13600000115", 101);
        TTStartStudingActivity studing = openSection(outline(token, 101), 2, 0);
        assertEquals("3-1 类与对象", text(studing, R.id.startstudingactivity_title_tv));
        assertEquals("运行", button(studing));

        // A section that has an explanation but no question still needs a run press before its
        // text is shown.
        press(studing);
        assertTrue(shown(studing, R.id.studingfragmentnoquestion_text_tv));
        assertEquals("类描述了一类事物有哪些属性和行为，对象是这个类的一个具体实例。",
                text(studing, R.id.studingfragmentnoquestion_text_tv));
        assertEquals("继续", button(studing));
    }

    @Test
    public void sectionWithoutQuestionShowsTextAndIllustrationThatOpensBigAndZooms() throws Exception {
        String token = user("13600000016");
        // This section has neither a question nor a run step, so the button offers continue
        // straight away.
        TTStartStudingActivity studing = openSection(outline(token, 101), 0, 0);
        assertEquals("1-1 什么是 Java", text(studing, R.id.startstudingactivity_title_tv));
        assertEquals("Java 是一门面向对象的编程语言，一次编写，到处运行。", text(studing, R.id.startstudingactivity_onetext_tv));
        assertEquals("继续", button(studing));
        View illustration = studing.findViewById(R.id.startstudingactivity_title_img);
        assertTrue(illustration.isShown());

        // Recorded launches are cleared first, so that the next started intent read below is the
        // one the illustration tap starts.
        StudyJobsTest.clearStarted();
        illustration.performClick();
        Intent big = StudyJobsTest.nextStarted();
        StudyJobsTest.assertStarted(TTBigImageActivity.class, big);
        // Only the end of the path is checked, so the assertion holds whatever host the image
        // address uses.
        assertTrue(big.getStringExtra("imageurl").endsWith("/img/java1.png"));
        // The big-image screen is built by hand from the captured intent, because Robolectric does
        // not launch the next activity by itself.
        TTBigImageActivity image = Robolectric.buildActivity(TTBigImageActivity.class, big).setup().get();
        PhotoView photo = image.findViewById(R.id.bigimageactivity_image);
        // The image loads asynchronously, so the scale is read only once a drawable is in place.
        StudyJobsTest.waitAdvancing(() -> photo.getDrawable() != null);
        assertEquals(1f, photo.getScale(), 0.01f);
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        // Two down and up pairs 50 ms apart form a double tap, which should zoom the photo view in
        // from scale 1 to more than 1.5.
        for (int tap = 0; tap < 2; tap++) {
            touch(photo, MotionEvent.ACTION_DOWN, x, y);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            touch(photo, MotionEvent.ACTION_UP, x, y);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        StudyJobsTest.waitAdvancing(() -> photo.getScale() > 1.5f);
    }
}
