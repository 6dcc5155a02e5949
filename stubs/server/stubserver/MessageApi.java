// The backend stand-in's message calls: the logged-in user's messages, newest first, and marking them read.
package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class MessageApi {
    private MessageApi() {
    }

    static void register(Backend backend) {
        // the caller's messages, newest first, paged by page and size
        backend.on("api/message/list", call -> call.user() == null ? fail(401, "请先登录")
            : ok(call.page(mine(call).stream().sorted(Comparator.comparing((JsonObject message) -> text(message, "pushTime")).reversed())
                .collect(Collectors.toList()), "page", "size")));
        // marks the caller's message pushId read
        backend.on("api/message/read", call -> {
            if (call.user() == null) {
                return fail(401, "请先登录");
            }
            JsonObject message = mine(call).stream().filter(m -> text(m, "pushId").equals(call.param("pushId", "")))
                .findFirst().orElse(null);
            if (message == null) {
                return fail(404, "消息不存在");
            }
            message.addProperty("isRead", 1);
            return ok(JsonNull.INSTANCE);
        });
        // marks all the caller's messages read
        backend.on("api/message/readAll", call -> {
            if (call.user() == null) {
                return fail(401, "请先登录");
            }
            mine(call).forEach(message -> message.addProperty("isRead", 1));
            return ok(JsonNull.INSTANCE);
        });
    }

    private static List<JsonObject> mine(Call call) {
        String personId = text(call.user(), "personId");
        return call.backend.records("messages").stream().filter(m -> text(m, "personId").equals(personId))
            .collect(Collectors.toList());
    }
}
