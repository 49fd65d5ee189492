// Stand-in for the app's backend server: sign-up, login, tokens, SMS codes and the profile ("me") rules.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Accounts {
    static final long RESEND_MS = 60_000L, CODE_TTL_MS = 5 * 60_000L, VERIFIED_TTL_MS = 10 * 60_000L;
    static final int START_COINS = 200, SIGN_COINS = 10, INVITE_COINS = 100;
    static final int PHONE_TAKEN_REGISTER = 10012, PHONE_TAKEN_CHECK = 10013, TOO_SOON = 10021, NO_ACCOUNT = 10023,
            WRONG_CODE = 10024, CODE_EXPIRED = 10025, LOGIN_NO_ACCOUNT = 10032, WRONG_PASSWORD = 10033,
            SIGNED_TODAY = 10048, INVITE_USED = 10058, INVITE_OWN = 10059, INVITE_BAD = 10060,
            PHONE_TAKEN = 10075, WX_TAKEN = 10077, WX_OTHER = 10078;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    // phone -> {code, time sent[, "used"]}
    private final Map<String, String[]> codes = new HashMap<>();
    // phone -> time its code was confirmed by contrastcode
    private final Map<String, Long> verified = new HashMap<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private long nextUid = 10001;
    // the stand-in's own upload keys, new for each run
    private final String uploadAccessKey = "stub" + hex(10);
    private final byte[] uploadSecretKey = hex(20).getBytes(StandardCharsets.UTF_8);

    User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    private User find(String phone, String wxid, String visitorId) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone) || wxid != null && wxid.equals(u.wxid)
                    || visitorId != null && visitorId.equals(u.visitorId)) {
                return u;
            }
        }
        return null;
    }

    private User create() {
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            code = sb.toString();
        } while (byInvitation(code) != null);
        User u = new User(nextUid++, code, START_COINS);
        users.put(u.uid, u);
        return u;
    }

    private User byInvitation(String code) {
        for (User u : users.values()) {
            if (u.invitationCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private JsonObject session(User u, String userKey) {
        String token = hex(16);
        tokens.put(token, u);
        return Reply.ok(Reply.obj("token", token, userKey, u.json()));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    JsonObject login(StubServer.Form f) {
        User u = blank(f.get("phone")) ? null : find(f.get("phone"), null, null);
        if (u == null) {
            return Reply.fail(LOGIN_NO_ACCOUNT);
        }
        if (u.password == null || !u.password.equalsIgnoreCase(f.get("password"))) {
            return Reply.fail(WRONG_PASSWORD);
        }
        return session(u, "userinfo");
    }

    // WeChat ("WX") and visitor ("游客") sign-in: the same otherid always comes back to the same account.
    JsonObject otherLogin(StubServer.Form f) {
        String id = f.get("otherid"), kind = f.get("difference");
        boolean wx = "WX".equals(kind);
        if (blank(id) || !wx && !"游客".equals(kind)) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        User u = wx ? find(null, id, null) : find(null, null, id);
        if (u == null) {
            u = create();
            if (wx) {
                u.wxid = id;
                u.wxname = f.get("nickname");
            } else {
                u.visitorId = id;
            }
            u.nickname = f.get("nickname");
            u.avatar = f.get("avatar");
            u.sex = f.integer("sex", 1);
        }
        return session(u, "loginUser");
    }

    // Sign-up needs a phone confirmed by contrastcode shortly before.
    JsonObject register(StubServer.Form f) {
        String phone = f.get("phone");
        if (blank(phone) || blank(f.get("password"))) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        if (find(phone, null, null) != null) {
            return Reply.fail(PHONE_TAKEN_REGISTER);
        }
        if (!consumeVerified(phone)) {
            return Reply.fail(WRONG_CODE);
        }
        User u = create();
        u.phone = phone;
        u.password = f.get("password");
        u.nickname = "知了" + phone.substring(Math.max(0, phone.length() - 4));
        return session(u, "loginUser");
    }

    // 200 means the number is still free.
    JsonObject checkPhone(StubServer.Form f) {
        if (blank(f.get("phoneNo"))) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        return find(f.get("phoneNo"), null, null) == null ? Reply.ok(null) : Reply.fail(PHONE_TAKEN_CHECK);
    }

    // No SMS gateway: the code is printed on the console.
    JsonObject obtainCode(StubServer.Form f) {
        String phone = f.get("phoneNo");
        if (phone == null || !phone.matches("\\d{11}")) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        long now = System.currentTimeMillis();
        String[] old = codes.get(phone);
        if (old != null && now - Long.parseLong(old[1]) < RESEND_MS) {
            return Reply.fail(TOO_SOON);
        }
        String code = String.format("%05d", random.nextInt(100000));
        codes.put(phone, new String[]{code, String.valueOf(now)});
        System.out.println("[stub server] code " + code + " for phone " + phone + " (template " + f.get("template") + ")");
        return Reply.ok(null);
    }

    // A code works once; a third element marks it used.
    private int checkCode(String phone, String code) {
        String[] c = phone == null ? null : codes.get(phone);
        if (c == null || c.length > 2 || code == null || !c[0].equals(code.trim())) {
            return WRONG_CODE;
        }
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL_MS) {
            return CODE_EXPIRED;
        }
        codes.put(phone, new String[]{c[0], c[1], "used"});
        return Reply.OK;
    }

    private boolean consumeVerified(String phone) {
        Long at = verified.remove(phone);
        return at != null && System.currentTimeMillis() - at <= VERIFIED_TTL_MS;
    }

    JsonObject contrastCode(String phone, String code) {
        int status = checkCode(phone, code);
        if (status == Reply.OK) {
            verified.put(phone, System.currentTimeMillis());
        }
        return Reply.fail(status);
    }

    // With a token: the user's own phone must have been confirmed; without one (forgot password): the given phone.
    JsonObject updatePassword(StubServer.Form f) {
        if (blank(f.get("password"))) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        User u;
        if (f.get("token") != null) {
            u = byToken(f.get("token"));
            if (u == null) {
                return Reply.fail(Reply.TOKEN_INVALID);
            }
        } else {
            u = blank(f.get("phone")) ? null : find(f.get("phone"), null, null);
        }
        if (u == null || u.phone == null) {
            return Reply.fail(NO_ACCOUNT);
        }
        if (!consumeVerified(u.phone)) {
            return Reply.fail(WRONG_CODE);
        }
        u.password = f.get("password");
        return Reply.ok(null);
    }

    // The code for the new number is checked here, not by contrastcode.
    JsonObject updatePhone(User u, StubServer.Form f) {
        String phone = f.get("phone");
        if (blank(phone)) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        if (find(phone, null, null) != null) {
            return Reply.fail(PHONE_TAKEN);
        }
        int status = checkCode(phone, f.get("code"));
        if (status != Reply.OK) {
            return Reply.fail(status);
        }
        u.phone = phone;
        return Reply.ok(null);
    }

    // A visitor or WeChat account takes a confirmed phone and a password.
    JsonObject boundPhone(User u, StubServer.Form f) {
        String phone = f.get("phone");
        if (blank(phone) || blank(f.get("password"))) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        User other = find(phone, null, null);
        if (other != null && other != u) {
            return Reply.fail(PHONE_TAKEN);
        }
        if (!consumeVerified(phone)) {
            return Reply.fail(WRONG_CODE);
        }
        u.phone = phone;
        u.password = f.get("password");
        return Reply.ok(null);
    }

    JsonObject boundWx(User u, StubServer.Form f) {
        String wxid = f.get("wxid");
        if (blank(wxid)) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        User other = find(null, wxid, null);
        if (other != null && other != u) {
            return Reply.fail(WX_TAKEN);
        }
        if (u.wxid != null && !u.wxid.equals(wxid)) {
            return Reply.fail(WX_OTHER);
        }
        u.wxid = wxid;
        u.wxname = f.get("wxname");
        if (u.avatar == null) {
            u.avatar = f.get("avatar");
        }
        return Reply.ok(null);
    }

    JsonObject userInfo(User u) {
        return Reply.ok(Reply.obj("userinfo", u.json()));
    }

    JsonObject updateInfo(User u, StubServer.Form f) {
        if (!blank(f.get("nickname"))) {
            u.nickname = f.get("nickname");
        }
        if (f.get("avatar") != null) {
            u.avatar = f.get("avatar");
        }
        u.sex = f.integer("sex", u.sex);
        u.birthday = f.get("birthday") != null ? f.get("birthday") : u.birthday;
        u.school = f.get("school") != null ? f.get("school") : u.school;
        u.company = f.get("company") != null ? f.get("company") : u.company;
        u.occupation = f.get("occupation") != null ? f.get("occupation") : u.occupation;
        u.email = f.get("email") != null ? f.get("email") : u.email;
        return Reply.ok(null);
    }

    // An upload token of the cloud's form: accessKey:sign:encodedPolicy, the policy naming a bucket and
    // an hour's deadline, signed with HMAC-SHA1 under the secret key; both URL-safe base64.
    JsonObject qiniuToken() {
        Base64.Encoder base64 = Base64.getUrlEncoder();
        JsonObject policy = Reply.obj("scope", "cicada-avatars", "deadline", System.currentTimeMillis() / 1000 + 3600);
        String encodedPolicy = base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(uploadSecretKey, "HmacSHA1"));
            String sign = base64.encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
            return Reply.ok(Reply.obj("qiniuToken", uploadAccessKey + ":" + sign + ":" + encodedPolicy));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject centerInfo(User u) {
        LocalDate today = LocalDate.now();
        return Reply.ok(Reply.obj("target", u.target, "isSign", today.equals(u.signedOn), "gold_amount", u.coins,
                "isvip", u.isvip(), "personalInvitationNum", u.invited, "isUseInvitation", u.usedInvitation,
                "targetinfo", targetInfo(u, today), "invitationCode", u.invitationCode));
    }

    // "1".."7" = Monday..Sunday of this week, daily goal met or not.
    static JsonObject targetInfo(User u, LocalDate today) {
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        JsonObject t = new JsonObject();
        for (int i = 1; i <= 7; i++) {
            t.addProperty("" + i, u.goalDays.contains(monday.plusDays(i - 1)));
        }
        return t;
    }

    JsonObject setTarget(User u, StubServer.Form f) {
        int n = f.integer("number", -1);
        if (n < 0 || n > 5) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        u.target = n;
        return Reply.ok(null);
    }

    JsonObject sign(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.signedOn)) {
            return Reply.of(SIGNED_TODAY, Reply.obj("gold_amount", u.coins));
        }
        u.signedOn = today;
        u.coins += SIGN_COINS;
        return Reply.ok(Reply.obj("gold_amount", u.coins, "golds", SIGN_COINS));
    }

    // Both the user and the code's owner get INVITE_COINS; each user may use one code once.
    JsonObject exchangeCoupon(User u, StubServer.Form f) {
        String code = f.get("code") == null ? "" : f.get("code").trim();
        if (u.usedInvitation) {
            return Reply.fail(INVITE_USED);
        }
        if (u.invitationCode.equalsIgnoreCase(code)) {
            return Reply.fail(INVITE_OWN);
        }
        User owner = code.length() == 8 ? byInvitation(code) : null;
        if (owner == null) {
            return Reply.fail(INVITE_BAD);
        }
        u.usedInvitation = true;
        u.coins += INVITE_COINS;
        owner.coins += INVITE_COINS;
        owner.invited++;
        return Reply.ok(Reply.obj("golds", INVITE_COINS));
    }

    JsonObject addSuggestion(User u, StubServer.Form f) {
        if (blank(f.get("suggestion"))) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        suggestions.add(Reply.obj("uid", u.uid, "suggestion", f.get("suggestion"), "phone", f.get("phone"),
                "visualstyle", f.integer("visualstyle", 0), "easeofuse", f.integer("easeofuse", 0),
                "coursecontent", f.integer("coursecontent", 0), "phonemodel", f.get("phonemodel")));
        return Reply.ok(null);
    }
}
