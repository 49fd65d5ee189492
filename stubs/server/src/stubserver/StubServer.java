// Stand-in for the app's backend server: HTTP on the JDK's server, form parsing and routing of the /cicadaApi/ calls.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StubServer {
    public static final int DEFAULT_PORT = 8866;
    private static final String API = "/cicadaApi/";
    // Calls that need a signed-in user; an absent or unknown token gets 203.
    private static final Set<String> USER_CALLS = new HashSet<>(Arrays.asList(
            "user/updatephone", "v2/user/boundphone", "user/boundWx", "personalcenter/getuserinfo",
            "personalcenter/updateinfo", "v2/personalcenter/centerinfo", "personalcenter/settarget", "golds/sign",
            "suggestion/exchangecoupon", "suggestion/addsuggestion", "course/startlearning", "course/learningsection",
            "course/studydetail", "course/deletecourse", "alarmClock/addAlarmClock", "alarmClock/queryAlarmClock",
            "pay/zbbuycourse", "pay/wxplaceorder", "alipay/alipayplaceorder"));

    private final HttpServer http;
    private final Accounts accounts = new Accounts();
    private final Catalogue catalogue;
    private final Study study;
    private final File placeholder;

    private StubServer(HttpServer http, Catalogue catalogue, File placeholder) {
        this.http = http;
        this.catalogue = catalogue;
        this.study = new Study(catalogue, accounts);
        this.placeholder = placeholder;
    }

    // port 0 picks a free port. Binds to system property stub.host, default 127.0.0.1.
    public static StubServer start(int port) {
        File data = new File(System.getProperty("stub.catalogue", "stubs/server/catalogue.json"));
        try (InputStream in = data.isFile() ? Files.newInputStream(data.toPath()) : StubServer.class.getResourceAsStream("/catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("No catalogue at " + data.getAbsolutePath() + " (set -Dstub.catalogue)");
            }
            Catalogue catalogue = new Catalogue(new InputStreamReader(in, StandardCharsets.UTF_8));
            HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.host", "127.0.0.1"), port), 0);
            final StubServer server = new StubServer(http, catalogue, new File(data.getAbsoluteFile().getParentFile(), "placeholder.png"));
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // The code last sent to a phone by obtainCode (also printed on the console).
    public synchronized String lastCode(String phone) {
        return accounts.lastCode(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        StubServer server = start(port);
        System.out.println("Stub backend listening on http://" + server.http.getAddress().getHostString() + ":" + server.port() + API);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                if (placeholder.isFile()) {
                    send(ex, 200, "image/png", Files.readAllBytes(placeholder.toPath()));
                } else {
                    send(ex, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Form f = new Form();
            f.parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type == null || !type.contains("multipart") && !type.contains("json")) {
                f.parse(new String(body, StandardCharsets.UTF_8));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            JsonObject reply = path.startsWith(API) ? route(path.substring(API.length()), f, base) : null;
            if (reply == null) {
                send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", Reply.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonObject route(String p, Form f, String base) {
        if (p.startsWith("user/contrastcode")) {
            String[] parts = p.split("/");
            return accounts.contrastCode(f.get("phoneNo") != null ? f.get("phoneNo") : parts.length > 2 ? parts[2] : null,
                    f.get("code") != null ? f.get("code") : parts.length > 3 ? parts[3] : null);
        }
        switch (p) {
            case "user/login":
                return accounts.login(f);
            case "user/otherlogin":
                return accounts.otherLogin(f);
            case "user/register":
                return accounts.register(f);
            case "user/checkPhone":
                return accounts.checkPhone(f);
            case "user/obtainCode":
                return accounts.obtainCode(f);
            case "v2/user/updatepassword":
                return accounts.updatePassword(f);
            case "personalcenter/getqiniutoken":
                return accounts.qiniuToken();
            case "banner/findBannerAll":
                return Reply.ok(catalogue.banners(base));
            case "hotcourse/home":
                return Reply.ok(catalogue.hot(base));
            default:
                break;
        }
        // The two order calls carry the token only inside attach ("<token>:<item>").
        String token = f.get("token");
        if (p.endsWith("placeorder") && f.get("attach") != null) {
            token = f.get("attach").substring(0, Math.max(0, f.get("attach").lastIndexOf(':')));
        }
        User u = accounts.byToken(token);
        if (p.equals("course/getAllCourse") || p.equals("course/coursedetail")) {
            if (u == null && token != null) {
                return Reply.fail(Reply.TOKEN_INVALID);
            }
            return p.equals("course/getAllCourse") ? study.allCourses(u, f, base) : study.courseDetail(u, f, base);
        }
        if (!USER_CALLS.contains(p)) {
            return null;
        }
        if (u == null) {
            return Reply.fail(Reply.TOKEN_INVALID);
        }
        switch (p) {
            case "user/updatephone":
                return accounts.updatePhone(u, f);
            case "v2/user/boundphone":
                return accounts.boundPhone(u, f);
            case "user/boundWx":
                return accounts.boundWx(u, f);
            case "personalcenter/getuserinfo":
                return accounts.userInfo(u);
            case "personalcenter/updateinfo":
                return accounts.updateInfo(u, f);
            case "v2/personalcenter/centerinfo":
                return accounts.centerInfo(u);
            case "personalcenter/settarget":
                return accounts.setTarget(u, f);
            case "golds/sign":
                return accounts.sign(u);
            case "suggestion/exchangecoupon":
                return accounts.exchangeCoupon(u, f);
            case "suggestion/addsuggestion":
                return accounts.addSuggestion(u, f);
            case "course/startlearning":
                return study.startLearning(u, f);
            case "course/learningsection":
                return study.learningSection(u, f);
            case "course/studydetail":
                return study.studyDetail(u, base);
            case "course/deletecourse":
                return study.deleteCourse(u, f);
            case "alarmClock/addAlarmClock":
                return study.addAlarm(u, f);
            case "alarmClock/queryAlarmClock":
                return study.queryAlarms(u, base);
            case "pay/zbbuycourse":
                return study.buyWithCoins(u, f);
            default:
                return study.placeOrder(u, f, p.startsWith("pay/"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // Form and query parameters, UTF-8; a repeated key gives a list.
    static final class Form {
        private final Map<String, List<String>> values = new HashMap<>();

        void parse(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    List<String> list = values.get(key);
                    if (list == null) {
                        values.put(key, list = new ArrayList<>());
                    }
                    list.add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        String get(String key) {
            List<String> list = values.get(key);
            return list == null || list.isEmpty() ? null : list.get(0);
        }

        List<String> all(String key) {
            List<String> list = values.get(key);
            return list == null ? Collections.<String>emptyList() : list;
        }

        int integer(String key, int otherwise) {
            return toInt(get(key), otherwise);
        }

        double decimal(String key, double otherwise) {
            try {
                return get(key) == null ? otherwise : Double.parseDouble(get(key).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        // Accepts "7" and "7.0" (the app sends a double as 6.0).
        static int toInt(String s, int otherwise) {
            try {
                double d = s == null ? Double.NaN : Double.parseDouble(s.trim());
                return d == Math.rint(d) ? (int) d : otherwise;
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }
}
