// The backend stand-in's user calls: the logged-in user's profile, the publish right.
package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class UserApi {
    private UserApi() {
    }

    static void register(Backend backend) {
        // the caller's profile with the count of their unread messages
        backend.on("api/user/info", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail(401, "请先登录");
            }
            JsonObject profile = Backend.view(user, "token", "certified", "password");
            profile.addProperty("readCount", backend.records("messages").stream()
                .filter(message -> text(message, "personId").equals(text(user, "personId")) && number(message, "isRead") == 0)
                .count());
            return ok(profile);
        });
        // whether the caller may publish: action 1 picture-text articles, open to users with the publish right
        backend.on("api/user/checkPermission", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail(401, "请先登录");
            }
            return ok(new JsonPrimitive(call.number("action", 0) == 1 && number(user, "publishRight") == 1));
        });
    }
}
