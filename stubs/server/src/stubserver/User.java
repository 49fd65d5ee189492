// Stand-in for the app's backend server: one account with its profile, coins and study progress, in memory.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class User {
    final long uid;
    final String invitationCode;
    String phone, password, wxid, wxname, visitorId;
    String nickname, avatar, birthday = "", school = "", company = "", occupation = "", email = "";
    int sex = 1, target;
    long coins;
    boolean usedInvitation;
    int invited;
    LocalDate signedOn;
    // course id -> time the course was started, oldest first
    final Map<Integer, Long> started = new LinkedHashMap<>();
    final Set<Integer> learnedSections = new HashSet<>();
    final Map<LocalDate, Integer> chaptersDone = new HashMap<>();
    final Set<LocalDate> goalDays = new HashSet<>();
    final Set<Integer> bought = new HashSet<>();
    // course id -> {time, cycle, open} as the app sent them
    final Map<Integer, JsonObject> alarms = new LinkedHashMap<>();

    User(long uid, String invitationCode, long coins) {
        this.uid = uid;
        this.invitationCode = invitationCode;
        this.coins = coins;
    }

    // Membership is billing: nothing here grants it, so every account stays a non-member.
    int isvip() {
        return 0;
    }

    // The user object read by fastjson into TTUserInfo (under "userinfo" or "loginUser").
    JsonObject json() {
        return Reply.obj("uid", uid, "phone", phone, "nickname", nickname, "avatar", avatar, "sex", sex,
                "birthday", birthday, "school", school, "company", company, "occupation", occupation,
                "email", email, "isvip", isvip(), "wxname", wxname, "invitationCode", invitationCode);
    }
}
