// The backend stand-in's calls of the Mine tab: profile changes, real-name and influencer applications, feedback, shipping addresses.
package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class MineApi {
    /** the profile fields a user may change */
    private static final List<String> PROFILE = List.of("nickName", "signature", "email", "residence", "inviteCode", "headPath", "wechart", "qq");
    private static final List<String> CERTIFICATION = List.of("userName", "idcardNo", "idcardPositive", "idcardObverse", "idcardHand");
    private static final List<String> INFLUENCER = List.of("userName", "field", "idCard", "idCardPositive", "idCardNegative", "headPath");

    private MineApi() {
    }

    /** Answers a call of the logged-in user. */
    interface UserHandler {
        Object answer(Call call, JsonObject user);
    }

    private static void on(Backend backend, String path, UserHandler handler) {
        backend.on(path, call -> call.user() == null ? fail(401, "请先登录") : handler.answer(call, call.user()));
    }

    static void register(Backend backend) {
        // one or more profile fields; sex is 1 or 2
        on(backend, "api/user/update", (call, user) -> {
            if (!call.param("sex", "").isEmpty()) {
                user.addProperty("sex", call.number("sex", 1));
            }
            PROFILE.stream().filter(key -> call.param(key, null) != null).forEach(key -> user.addProperty(key, call.param(key, "")));
            return ok(null);
        });
        // the user's real-name application; state 3 (none yet) without one
        on(backend, "api/user/certification", (call, user) -> ok(application(backend, "certifications", user, 3, CERTIFICATION)));
        // an application waits for review (state 0); one in review or passed cannot be sent again
        on(backend, "api/user/certify", (call, user) -> {
            JsonObject old = backend.find("certifications", "personId", text(user, "personId"));
            if (old != null && number(old, "state") <= 1) {
                return fail(400, number(old, "state") == 0 ? "认证审核中" : "已认证");
            }
            return submit(backend, "certifications", call, user, 0, CERTIFICATION);
        });
        // the user's influencer application with their phone; state 0 (none yet) without one
        on(backend, "api/user/influencer", (call, user) -> {
            JsonObject info = application(backend, "influencers", user, 0, INFLUENCER);
            info.addProperty("telphone", text(user, "telphone"));
            return ok(info);
        });
        // an application waits for review (state 1); one in review or granted cannot be sent again
        on(backend, "api/user/influencerAuth", (call, user) -> {
            JsonObject old = backend.find("influencers", "personId", text(user, "personId"));
            if (old != null && (number(old, "state") == 1 || number(old, "state") == 2)) {
                return fail(400, number(old, "state") == 1 ? "申请审核中" : "已是大V");
            }
            return submit(backend, "influencers", call, user, 1, INFLUENCER);
        });
        // feedback text with the addresses of its uploaded photos (a comma list)
        on(backend, "api/user/feedback", (call, user) -> {
            if (call.param("content", "").isBlank()) {
                return fail(400, "请输入内容！");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("personId", text(user, "personId"));
            feedback.addProperty("content", call.param("content", ""));
            JsonArray images = new JsonArray();
            Arrays.stream(call.param("imgUrl", "").split(",")).filter(url -> !url.isEmpty()).forEach(images::add);
            feedback.add("imgUrl", images);
            backend.records("feedbacks").add(feedback);
            return ok(null);
        });
        // the user's addresses, the default one first
        on(backend, "api/address/list", (call, user) -> ok(Backend.array(addresses(backend, user).stream()
            .sorted(Comparator.comparingInt(address -> -number(address, "defaultType"))).map(address -> Backend.view(address, "personId")))));
        on(backend, "api/address/add", (call, user) -> {
            JsonObject address = new JsonObject();
            address.addProperty("addressId", "ad" + (1 + backend.records("addresses").stream()
                .mapToInt(other -> Integer.parseInt(text(other, "addressId").substring(2))).max().orElse(0)));
            address.addProperty("personId", text(user, "personId"));
            backend.records("addresses").add(address);
            return saveAddress(backend, call, user, address);
        });
        on(backend, "api/address/update", (call, user) -> {
            JsonObject address = address(backend, call, user);
            return address == null ? fail(404, "地址不存在") : saveAddress(backend, call, user, address);
        });
        on(backend, "api/address/delete", (call, user) -> {
            JsonObject address = address(backend, call, user);
            if (address == null) {
                return fail(404, "地址不存在");
            }
            backend.records("addresses").remove(address);
            return ok(null);
        });
    }

    /** The user's application of kind, or an empty one in state none. */
    private static JsonObject application(Backend backend, String kind, JsonObject user, int none, List<String> fields) {
        JsonObject found = backend.find(kind, "personId", text(user, "personId"));
        JsonObject info = found == null ? new JsonObject() : Backend.view(found, "personId");
        fields.stream().filter(key -> !info.has(key)).forEach(key -> info.addProperty(key, ""));
        if (found == null) {
            info.addProperty("state", none);
            info.addProperty("reason", "");
        }
        return info;
    }

    /** Stores the application's fields in state, replacing one sent before. */
    private static String submit(Backend backend, String kind, Call call, JsonObject user, int state, List<String> fields) {
        for (String key : fields) {
            if (call.param(key, "").isEmpty()) {
                return fail(400, "请完善信息");
            }
        }
        backend.records(kind).removeIf(old -> text(old, "personId").equals(text(user, "personId")));
        JsonObject application = new JsonObject();
        application.addProperty("personId", text(user, "personId"));
        fields.forEach(key -> application.addProperty(key, call.param(key, "")));
        application.addProperty("state", state);
        application.addProperty("reason", "");
        backend.records(kind).add(application);
        return ok(null);
    }

    private static List<JsonObject> addresses(Backend backend, JsonObject user) {
        return backend.records("addresses").stream()
            .filter(address -> text(address, "personId").equals(text(user, "personId"))).collect(Collectors.toList());
    }

    private static JsonObject address(Backend backend, Call call, JsonObject user) {
        return addresses(backend, user).stream()
            .filter(address -> text(address, "addressId").equals(call.param("addressId", ""))).findFirst().orElse(null);
    }

    /** Sets the address's fields; one made default (defaultType 1) takes that from the user's others. */
    private static String saveAddress(Backend backend, Call call, JsonObject user, JsonObject address) {
        for (String key : List.of("personName", "personTel", "address", "zipCode")) {
            address.addProperty(key, call.param(key, text(address, key)));
        }
        int defaultType = call.number("defaultType", 0);
        if (defaultType == 1) {
            addresses(backend, user).forEach(other -> other.addProperty("defaultType", 0));
        }
        address.addProperty("defaultType", defaultType);
        return ok(null);
    }
}
