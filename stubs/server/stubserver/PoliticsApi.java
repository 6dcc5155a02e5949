// The backend stand-in's politics calls: banner, departments, the list of questions.
package stubserver;

import static stubserver.Backend.array;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class PoliticsApi {
    private PoliticsApi() {
    }

    static void register(Backend backend) {
        backend.on("api/politics/banner", call -> ok(array(backend.records("politicsBanners").stream()
            .sorted(Comparator.comparingInt(banner -> number(banner, "sort"))))));
        // departments with the number of questions put to each
        backend.on("api/politics/departments", call -> ok(call.page(backend.records("departments").stream().map(department -> {
            JsonObject view = department.deepCopy();
            view.addProperty("totalPol", backend.records("politics").stream()
                .filter(question -> text(question, "adminId").equals(text(department, "personId"))).count());
            return view;
        }).collect(Collectors.toList()), "page", "size")));
        backend.on("api/politics/depList", call -> questions(call, call.number("type", 0)));
    }

    /**
     * Questions, newest first, whose title holds keyword (if sent): type 1 unanswered, 2 answered, else all; typeId a comma list of sub-type ids (empty: all).
     * Each carries its department's name and avatar, and whether the caller liked or stamped it.
     */
    static String questions(Call call, int type) {
        Backend backend = call.backend;
        List<String> typeIds = Arrays.stream(call.param("typeId", "").split(",")).filter(id -> !id.isEmpty())
            .collect(Collectors.toList());
        JsonObject user = call.user();
        JsonPrimitive me = new JsonPrimitive(user == null ? "" : text(user, "personId"));
        List<JsonObject> list = backend.records("politics").stream()
            .filter(question -> type != 1 && type != 2 || text(question, "replayContent").isEmpty() == (type == 1))
            .filter(question -> typeIds.isEmpty() || typeIds.contains(text(question, "typeId")))
            .filter(question -> text(question, "title").contains(call.param("keyword", "")))
            .sorted(Comparator.comparing((JsonObject question) -> text(question, "pushTime")).reversed())
            .map(question -> {
                JsonObject view = Backend.view(question, "likedBy", "stampedBy");
                JsonObject department = backend.find("departments", "personId", text(question, "adminId"));
                view.add("field", department.get("field"));
                view.add("headPath", department.get("headPath"));
                view.addProperty("isLike", contains(question, "likedBy", me));
                view.addProperty("isUnlike", contains(question, "stampedBy", me));
                return view;
            }).collect(Collectors.toList());
        return ok(call.page(list, "page", "size"));
    }

    private static int contains(JsonObject question, String key, JsonElement person) {
        return question.getAsJsonArray(key).contains(person) ? 1 : 0;
    }
}
