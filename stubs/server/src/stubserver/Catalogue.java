// Stand-in for the app's backend server: the course catalogue and banners, read from a data file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {
    private final JsonArray banners;
    private final JsonArray categories;
    private final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> categoryOfCourse = new HashMap<>();
    // section id -> {course id, chapter id, chapter index}
    private final Map<Integer, int[]> places = new HashMap<>();
    private final Map<Integer, List<Integer>> chapterSections = new HashMap<>();
    private final Map<Integer, List<Integer>> courseSections = new HashMap<>();

    // The parser is lenient, so the file may start with a // comment line.
    Catalogue(Reader in) {
        JsonObject root = new JsonParser().parse(in).getAsJsonObject();
        banners = root.getAsJsonArray("banners");
        categories = root.getAsJsonArray("categories");
        for (JsonElement cat : categories) {
            for (JsonElement c : cat.getAsJsonObject().getAsJsonArray("courses")) {
                JsonObject course = c.getAsJsonObject();
                int id = course.get("course_id").getAsInt();
                courses.put(id, course);
                categoryOfCourse.put(id, cat.getAsJsonObject());
                List<Integer> all = new ArrayList<>();
                JsonArray chapters = course.getAsJsonArray("chapters");
                for (int i = 0; i < chapters.size(); i++) {
                    JsonObject chapter = chapters.get(i).getAsJsonObject();
                    int chapterId = chapter.get("chapter_id").getAsInt();
                    List<Integer> ids = new ArrayList<>();
                    for (JsonElement s : chapter.getAsJsonArray("sections")) {
                        int sectionId = s.getAsJsonObject().get("section_id").getAsInt();
                        ids.add(sectionId);
                        places.put(sectionId, new int[]{id, chapterId, i});
                    }
                    chapterSections.put(chapterId, ids);
                    all.addAll(ids);
                }
                courseSections.put(id, all);
            }
        }
    }

    static String abs(String base, String url) {
        return url == null || url.isEmpty() ? "" : url.startsWith("/") ? base + url : url;
    }

    boolean has(Integer courseId) {
        return courseId != null && courses.containsKey(courseId);
    }

    // {"0":{picture,url},...}; a banner naming a course_id instead of a url links to cicada://app/courseInfo.
    JsonObject banners(String base) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < banners.size(); i++) {
            JsonObject b = banners.get(i).getAsJsonObject();
            String url = b.has("url") ? b.get("url").getAsString() : courseInfoLink(b.get("course_id").getAsInt(), base);
            out.add("" + i, Reply.obj("picture", abs(base, b.get("picture").getAsString()), "url", url));
        }
        return out;
    }

    // The app splits the query on & and =, so empty values are left out.
    private String courseInfoLink(int courseId, String base) {
        StringBuilder sb = new StringBuilder("cicada://app/courseInfo");
        for (Map.Entry<String, JsonElement> e : courseJson(courseId, base).entrySet()) {
            String v = e.getValue().getAsString();
            if (!v.isEmpty()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(encode(v));
            }
        }
        return sb.toString();
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // {"0":{category_id,category_name,courses:[...]},...} with the courses marked hot.
    JsonObject hot(String base) {
        JsonObject out = new JsonObject();
        for (JsonElement c : categories) {
            JsonObject cat = c.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement course : cat.getAsJsonArray("courses")) {
                JsonObject o = course.getAsJsonObject();
                if (o.has("hot") && o.get("hot").getAsBoolean()) {
                    list.add(courseJson(o.get("course_id").getAsInt(), base));
                }
            }
            if (list.size() > 0) {
                out.add("" + out.size(), Reply.obj("category_id", cat.get("category_id").getAsInt(),
                        "category_name", cat.get("category_name").getAsString(), "courses", list));
            }
        }
        return out;
    }

    JsonArray coursesOf(int categoryId, String base) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : categoryOfCourse.entrySet()) {
            if (e.getValue().get("category_id").getAsInt() == categoryId) {
                list.add(courseJson(e.getKey(), base));
            }
        }
        return list;
    }

    // The course object that the app reads with Gson into TTClassInfoBean.
    JsonObject courseJson(int id, String base) {
        JsonObject c = courses.get(id);
        return Reply.obj("course_id", id, "name", c.get("name").getAsString(), "cover", abs(base, c.get("cover").getAsString()),
                "arrangement", c.get("arrangement").getAsInt(), "longtime", c.get("longtime").getAsLong(),
                "section_amount", courseSections.get(id).size(), "introduce", c.get("introduce").getAsString(),
                "difficulty", c.get("difficulty").getAsInt(), "updatetime", c.get("updatetime").getAsLong());
    }

    long longtime(int courseId) {
        return courses.get(courseId).get("longtime").getAsLong();
    }

    JsonObject category(int courseId) {
        JsonObject cat = categoryOfCourse.get(courseId);
        return Reply.obj("category_id", cat.get("category_id").getAsInt(), "category_name", cat.get("category_name").getAsString());
    }

    int categoryId(int courseId) {
        return categoryOfCourse.get(courseId).get("category_id").getAsInt();
    }

    JsonArray chapters(int courseId) {
        return courses.get(courseId).getAsJsonArray("chapters");
    }

    // isfree is inverted in the app: true means locked. The first chapter is open, the rest are paid.
    JsonObject chapterJson(int courseId, int index) {
        JsonObject ch = chapters(courseId).get(index).getAsJsonObject();
        return Reply.obj("name", ch.get("name").getAsString(), "course_id", courseId,
                "chapter_id", ch.get("chapter_id").getAsInt(), "isfree", index > 0);
    }

    static JsonObject sectionJson(JsonObject s, String base) {
        return Reply.obj("section_id", s.get("section_id").getAsInt(), "name", s.get("name").getAsString(),
                "content", s.get("content").getAsString(), "illustration", abs(base, s.get("illustration").getAsString()));
    }

    // The question object, or "" for a section without one. answer always goes out as a string.
    static JsonElement questionJson(JsonObject s) {
        if (!s.has("question")) {
            return Reply.GSON.toJsonTree("");
        }
        JsonObject q = s.getAsJsonObject("question").deepCopy();
        JsonElement answer = q.get("answer");
        if (answer != null && !answer.isJsonPrimitive()) {
            q.addProperty("answer", answer.toString());
        }
        return q;
    }

    int[] place(Integer sectionId) {
        return sectionId == null ? null : places.get(sectionId);
    }

    List<Integer> chapterSectionIds(int chapterId) {
        return chapterSections.get(chapterId);
    }

    List<Integer> courseSectionIds(int courseId) {
        return courseSections.get(courseId);
    }
}
