// Stand-in for the app's backend server: studying courses, progress, daily goals, reminders and paying.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Study {
    static final int ALREADY_STARTED = 10011, ALREADY_BOUGHT = 10024, COINS_SHORT = 10025, LOCKED = 10030;
    static final int COURSE_COINS = 300, MONTH_FEN = 600, YEAR_FEN = 6000, COURSE_FEN = 100;

    private final Catalogue catalogue;
    private final Accounts accounts;
    // Orders are never paid: the pay services are billing, and nothing here marks an order paid.
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    Study(Catalogue catalogue, Accounts accounts) {
        this.catalogue = catalogue;
        this.accounts = accounts;
    }

    private static boolean unlocked(User u, int courseId) {
        return u != null && (u.isvip() == 1 || u.bought.contains(courseId));
    }

    // u may be null (no token): then no course counts as studied.
    JsonObject allCourses(User u, StubServer.Form f, String base) {
        int category = f.integer("category_id", -1);
        JsonArray ids = new JsonArray();
        if (u != null) {
            for (int id : u.started.keySet()) {
                if (catalogue.categoryId(id) == category) {
                    ids.add(String.valueOf(id));
                }
            }
        }
        return Reply.ok(Reply.obj("courseList", catalogue.coursesOf(category, base), "course_ids", ids));
    }

    JsonObject startLearning(User u, StubServer.Form f) {
        int id = f.integer("course_id", -1);
        if (!catalogue.has(id)) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        if (u.started.containsKey(id)) {
            return Reply.fail(ALREADY_STARTED);
        }
        u.started.put(id, System.currentTimeMillis());
        return Reply.ok(null);
    }

    // {"0":{chapter,studyQuestionNumber,studySectionNumber,"0":{isStudy,section,question},...},...,"other":{...}}
    JsonObject courseDetail(User u, StubServer.Form f, String base) {
        int id = f.integer("course_id", -1);
        if (!catalogue.has(id)) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        JsonObject data = new JsonObject();
        JsonArray chapters = catalogue.chapters(id);
        for (int i = 0; i < chapters.size(); i++) {
            List<JsonObject> entries = new ArrayList<>();
            int questions = 0, sections = 0;
            for (JsonElement e : chapters.get(i).getAsJsonObject().getAsJsonArray("sections")) {
                JsonObject s = e.getAsJsonObject();
                boolean learned = u != null && u.learnedSections.contains(s.get("section_id").getAsInt());
                JsonElement question = Catalogue.questionJson(s);
                if (learned) {
                    sections++;
                    questions += question.isJsonObject() ? 1 : 0;
                }
                entries.add(Reply.obj("isStudy", learned, "section", Catalogue.sectionJson(s, base), "question", question));
            }
            JsonObject group = Reply.obj("chapter", catalogue.chapterJson(id, i),
                    "studyQuestionNumber", questions, "studySectionNumber", sections);
            for (int j = 0; j < entries.size(); j++) {
                group.add("" + j, entries.get(j));
            }
            data.add("" + i, group);
        }
        data.add("other", Reply.obj("category", catalogue.category(id), "isBuy", u != null && u.bought.contains(id)));
        return Reply.ok(data);
    }

    // Records a learned section; data.target tells whether today's goal (chapters finished today) is met.
    JsonObject learningSection(User u, StubServer.Form f) {
        int[] place = catalogue.place(f.integer("section_id", -1));
        if (place == null || f.integer("course_id", place[0]) != place[0] || f.integer("chapter_id", place[1]) != place[1]) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        if (place[2] > 0 && !unlocked(u, place[0])) {
            return Reply.fail(LOCKED);
        }
        if (!u.started.containsKey(place[0])) {
            u.started.put(place[0], System.currentTimeMillis());
        }
        LocalDate today = LocalDate.now();
        if (u.learnedSections.add(f.integer("section_id", -1)) && u.learnedSections.containsAll(catalogue.chapterSectionIds(place[1]))) {
            Integer done = u.chaptersDone.get(today);
            u.chaptersDone.put(today, done == null ? 1 : done + 1);
        }
        Integer done = u.chaptersDone.get(today);
        if (u.target > 0 && done != null && done >= u.target) {
            u.goalDays.add(today);
        }
        return Reply.ok(Reply.obj("target", u.goalDays.contains(today)));
    }

    // A JSON array, latest started course first.
    JsonObject studyDetail(User u, String base) {
        JsonArray list = new JsonArray();
        List<Integer> ids = new ArrayList<>(u.started.keySet());
        for (int k = ids.size() - 1; k >= 0; k--) {
            int id = ids.get(k);
            List<Integer> all = catalogue.courseSectionIds(id);
            int learned = 0;
            for (int s : all) {
                learned += u.learnedSections.contains(s) ? 1 : 0;
            }
            long time = all.isEmpty() ? 0 : catalogue.longtime(id) * learned / all.size();
            list.add(Reply.obj("course", catalogue.courseJson(id, base), "category", catalogue.category(id),
                    "sectionAmount", learned, "longtime", time));
        }
        return Reply.ok(list);
    }

    // course_ids comes as a repeated field; the course leaves "my studies" with its progress.
    JsonObject deleteCourse(User u, StubServer.Form f) {
        List<String> values = f.all("course_ids");
        if (values.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        for (String v : values) {
            for (String part : v.split("\\D+")) {
                int id = StubServer.Form.toInt(part, -1);
                if (catalogue.has(id)) {
                    u.started.remove(id);
                    u.learnedSections.removeAll(catalogue.courseSectionIds(id));
                }
            }
        }
        return Reply.ok(null);
    }

    JsonObject addAlarm(User u, StubServer.Form f) {
        int id = f.integer("course_id", -1);
        String time = f.get("time"), cycle = f.get("cycle");
        if (!catalogue.has(id) || time == null || time.isEmpty() || cycle == null || cycle.replaceAll("[\\[\\], ]", "").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        u.alarms.put(id, Reply.obj("time", time, "cycle", cycle, "open", Boolean.parseBoolean(f.get("open"))));
        return Reply.ok(null);
    }

    // Each alarm joined with its course, as TTAlarmMessageBean's fields.
    JsonObject queryAlarms(User u, String base) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : u.alarms.entrySet()) {
            int id = e.getKey();
            JsonObject course = catalogue.courseJson(id, base);
            JsonObject a = e.getValue();
            list.add(Reply.obj("time", a.get("time"), "course_id", id, "cycle", a.get("cycle"), "open", a.get("open"),
                    "course_name", course.get("name"), "course_icon", course.get("cover"), "longTime", course.get("longtime"),
                    "section_amount", course.get("section_amount"), "category_name", catalogue.category(id).get("category_name")));
        }
        return Reply.ok(Reply.obj("uid", u.uid, "courseNotifi", list));
    }

    JsonObject buyWithCoins(User u, StubServer.Form f) {
        int id = f.integer("course_id", -1);
        if (!catalogue.has(id) || f.integer("money", COURSE_COINS) != COURSE_COINS) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        if (u.bought.contains(id)) {
            return Reply.fail(ALREADY_BOUGHT);
        }
        if (u.coins < COURSE_COINS) {
            return Reply.fail(COINS_SHORT);
        }
        u.coins -= COURSE_COINS;
        u.bought.add(id);
        return Reply.ok(Reply.obj("gold_amount", u.coins));
    }

    // status 1 = membership (attach item 1 or 12 months), 2 = one course (attach item = course id).
    // The order is kept unpaid; the answer is what the WeChat or Alipay SDK would be handed.
    JsonObject placeOrder(User u, StubServer.Form f, boolean wx) {
        int kind = f.integer("status", -1);
        String attach = f.get("attach");
        int item = attach == null ? -1 : StubServer.Form.toInt(attach.substring(attach.lastIndexOf(':') + 1), -1);
        long fen = wx ? f.integer("total_fee", -1) : Math.round(f.decimal("total_amount", -1) * 100);
        int expected = kind == 1 ? (item == 1 ? MONTH_FEN : item == 12 ? YEAR_FEN : -1)
                : kind == 2 && catalogue.has(item) ? COURSE_FEN : -1;
        if (expected < 0 || fen != expected) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        if (kind == 2 && u.bought.contains(item)) {
            return Reply.fail(ALREADY_BOUGHT);
        }
        String no = "STUB" + System.currentTimeMillis() + orders.size();
        orders.put(no, Reply.obj("out_trade_no", no, "uid", u.uid, "status", kind, "item", item, "fee", fen,
                "channel", wx ? "wx" : "alipay", "paid", false));
        if (wx) {
            String nonce = accounts.hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000);
            String signed = "appid=wxstub0000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=wx"
                    + no + "&timestamp=" + ts;
            // The prepayid is made up locally from the order number, whereas WeChat Pay issues a
            // real prepay_id from its unified order call. The sign follows WeChat's MD5 scheme:
            // the fields in key order are joined with &, then &key= is added, and the result is
            // hashed and upper-cased. Here, though, the appid, partnerid and key are fixed values
            // rather than a merchant's own.
            return Reply.ok(Reply.obj("appid", "wxstub0000000000", "partnerid", "1900000000", "prepayid", "wx" + no,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", md5(signed + "&key=stub").toUpperCase()));
        }
        JsonObject biz = Reply.obj("out_trade_no", no, "total_amount", String.format("%.2f", fen / 100.0),
                "subject", f.get("subject"), "body", f.get("body"), "product_code", "QUICK_MSECURITY_PAY");
        String order = "app_id=2016000000000000&biz_content=" + Catalogue.encode(biz.toString())
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + Catalogue.encode(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))) + "&version=1.0";
        // The string says sign_type=RSA2, which for Alipay means an RSA signature over SHA-256
        // made with the merchant's private key. This stub instead appends a plain MD5 hex digest
        // of the unsigned string, and the app_id is a fixed value.
        order += "&sign=" + md5(order);
        return Reply.ok(Reply.obj("param", Catalogue.encode(order)));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
