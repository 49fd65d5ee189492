// Stand-in for the app's backend server: the {"status":..,"data":..} answer that every call gets.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class Reply {
    static final int OK = 200, TOKEN_INVALID = 203, BAD_REQUEST = 400;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Reply() {
    }

    static JsonObject of(int status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return of(OK, data);
    }

    // data is always an object, since golds/sign reads it before looking at the status.
    static JsonObject fail(int status) {
        return of(status, new JsonObject());
    }

    // obj("a", 1, "b", "x") builds {"a":1,"b":"x"}; a null value leaves its key out.
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }
}
