/*
 * Static helpers shared by the Robolectric tests: one StubServer kept for the whole run, a reset
 * of the app's static state between tests, and waits that pump the main looper while real HTTP
 * requests complete. Reflection is used both to clear static fields of the app and its libraries
 * and to edit the server's account records directly. The usual order is start in set-up, then
 * signIn or post to prepare data, waitFor after each action, and settle in tear-down.
 */
package com.solnelin.cicada;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.receiver.TTNetStateReceiver;
import com.solnelin.cicada.tools.TTClickFilter;
import com.solnelin.cicada.tools.TTMyToast;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.user.TTUserInfo;
import com.solnelin.cicada.user.TTCurrentUserManager;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Shared test set-up: the in-process backend stand-in, the app's static state, and waiting for replies. */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in once, points the app at it and drops the state a new process would not have. */
    public static StubServer start() throws Exception {
        // Created only on the first call; later calls reuse the same server and its port.
        if (server == null) {
            server = StubServer.start(0);
        }
        // The base URL is rewritten on every call, since the port is only known once the server
        // runs.
        TTUrlConstants.SERVER_BASE = "http://localhost:" + server.port();
        dropProcessState();
        return server;
    }

    /** Forgets what the app keeps in static fields, as a restart of the process does. */
    public static void dropProcessState() throws Exception {
        // Each line returns a static to the value a fresh process starts with; skipping one lets a
        // signed-in user, an open toast or a cached value carry into the next test.
        setStatic(TTCacheManager.class, "globalCache", null);
        setStatic(TTCurrentUserManager.class, "currentUser", null);
        setStatic(TTMyToast.class, "dialog", null);
        TTMainActivity.instance = null;
        TTNetStateReceiver.IS_ENABLE = true;
        setStatic(TTActivityManager.class, "instance", null);
        // A click time left over from an earlier test is cleared, so it has no effect on the first
        // click.
        setStatic(TTClickFilter.class, "lastClickTime", 0L);
        // Butter Knife's debouncer drops clicks while it is disabled; if a test ended before the
        // re-enable ran, every later click would be ignored.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lets the app's requests still on the way finish and be handled, so that no reply lands in the next test. */
    public static void settle() throws Exception {
        Field field = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor http = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
        // Needs three checks in a row, 20 ms apart, with no running task and an empty queue; any
        // busy check resets the count to 0, so it ends about 60 ms or more after the last request.
        for (int quiet = 0; quiet < 3; quiet = http.getActiveCount() == 0 && http.getQueue().isEmpty() ? quiet + 1 : 0) {
            Thread.sleep(20);
            // Idling after each sleep runs the callbacks that finished requests posted to the main
            // thread.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Moves the stand-in's record of the phone's last code a minute back, as if the resend wait were over. */
    @SuppressWarnings("unchecked")
    public static void aMinutePasses(String phone) throws Exception {
        // Assumes a code was already sent to this phone; otherwise the lookup gives null and the
        // next line throws.
        Map<String, String[]> codes = (Map<String, String[]>) field(field(server, "accounts"), "codes");
        // The edit is made while holding the server object's monitor.
        synchronized (server) {
            String[] sent = codes.get(phone);
            // Element 1 holds a millisecond time as text; subtracting 60000 makes the send look a
            // minute older.
            sent[1] = String.valueOf(Long.parseLong(sent[1]) - 60_000L);
        }
    }

    /** Records on the stand-in that the token's user met the daily goal on this week's Sunday. */
    @SuppressWarnings("unchecked")
    public static void goalMetOnSunday(String token) throws Exception {
        Object user = ((Map<String, Object>) field(field(server, "accounts"), "tokens")).get(token);
        // LocalDate weeks run Monday to Sunday here, so on a Wednesday this gives the coming
        // Sunday, and on a Sunday it gives today.
        synchronized (server) {
            ((java.util.Set<java.time.LocalDate>) field(user, "goalDays")).add(java.time.LocalDate.now().with(java.time.DayOfWeek.SUNDAY));
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the main looper until the condition holds, giving real requests time to finish. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before checking, so work already posted to the main thread counts, and the
            // condition is checked once more before the timeout fires.
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Posts a form straight to the backend stand-in, for set-up that a test does not drive through screens. */
    public static JSONObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments come as key, value pairs: values are URL-encoded, keys are not, and an odd
        // count throws on the last key. For example, post(p, "phoneNo", "1", "template", "1")
        // sends phoneNo=1&template=1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(TTUrlConstants.SERVER_BASE + "/cicadaApi/" + path).openConnection();
        // Setting doOutput makes HttpURLConnection send a POST with the form as its body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body at once.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Registers a phone account on the stand-in, as the sign-up screens do, and returns its login data. */
    public static JSONObject register(String phone, String password) throws Exception {
        post("user/obtainCode", "phoneNo", phone, "template", "1");
        // The code is read back from the server and sent both in the path and in the form.
        post("user/contrastcode/" + phone + "/" + server.lastCode(phone), "phoneNo", phone, "code", server.lastCode(phone));
        // The password is hashed with TTTools.MD5 before sending.
        return post("user/register", "phone", phone, "password", TTTools.MD5(password), "device", "Android").getJSONObject("data");
    }

    /** Registers a phone account and makes it the app's signed-in user; returns its token. */
    public static String signIn(String phone, String password) throws Exception {
        JSONObject data = register(phone, password);
        // Sets the parsed user and token directly, skipping the login screen.
        TTCurrentUserManager.setCurrentUser(JSON.parseObject(data.getString("loginUser"), TTUserInfo.class),
                data.getString("token"));
        return data.getString("token");
    }

    /** The title of the app's toast dialog (TTMyToast) that shows last, or null. */
    public static String toastTitle() {
        return toastText(R.id.dialog_network_title);
    }

    /** The message of the app's toast dialog (TTMyToast) that shows last, or null. */
    public static String toastContent() {
        return toastText(R.id.dialog_network_content);
    }

    private static String toastText(int id) {
        // Only the most recent dialog is read; null comes back if there is no dialog or it lacks
        // the id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }
}
