// The backend stand-in's volunteer centre calls: my team and current task, task lists by action with the distance from
// the caller's fix, a task's lifecycle (claim, withdraw, send back, finish, evaluate, invite), publishing, progress, rankings.
package stubserver;

import static stubserver.Backend.array;
import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * A task's taskState: 0/1 waits for review, 2 open, 3 in progress (volunteers joined), 4 finished, 5 withdrawn,
 * 6 evaluated, 7 rejected (nopassMsg). Its buttonState for the caller: 1 claim (a volunteer, open or in progress),
 * 2 withdraw (its publisher, before anyone joined), 3 send back (a joined volunteer), 4 finish (its publisher, in
 * progress), 5 evaluate (its publisher, finished), 0 none.
 */
final class CenterApi {
    private CenterApi() {
    }

    static void register(Backend backend) {
        // the caller's team (empty without one) and the task they are in now (empty without one)
        on(backend, "api/center/mine", (call, me) -> {
            JsonObject volunteer = backend.find("volunteers", "volunteerId", me);
            JsonObject team = volunteer == null ? null : backend.find("teams", "teamId", text(volunteer, "teamId"));
            JsonObject info = new JsonObject();
            info.add("team", team == null ? new JsonObject() : Backend.view(team, "headPath"));
            info.addProperty("teamName", team == null ? "" : text(team, "teamName"));
            info.addProperty("message", team == null ? "" : "我的服务队：" + text(team, "teamName"));
            info.add("processing", tasks(backend).filter(task -> number(task, "taskState") == 3 && joined(task, me))
                .findFirst().map(task -> item(task, call)).orElseGet(JsonObject::new));
            return ok(info);
        });
        // action 1 the newest (all but withdrawn and rejected), 2 the open ones nearest first, 6 those I was invited
        // to, 3 those I joined, 4 those I published
        on(backend, "api/center/taskList", (call, me) -> {
            int action = call.number("action", 1);
            Predicate<JsonObject> shown = action == 2 ? task -> number(task, "taskState") == 2 || number(task, "taskState") == 3
                : action == 6 ? task -> ids(task, "invited").contains(new JsonPrimitive(me))
                : action == 3 ? task -> joined(task, me)
                : action == 4 ? task -> text(task, "personId").equals(me)
                : task -> number(task, "taskState") != 5 && number(task, "taskState") != 7;
            Comparator<JsonObject> order = action == 2 ? Comparator.comparingDouble(task -> distance(task, call))
                : Comparator.comparing((JsonObject task) -> text(task, "createTime")).reversed();
            return ok(call.page(tasks(backend).filter(shown).sorted(order).map(task -> item(task, call))
                .collect(Collectors.toList()), "page", "size"));
        });
        on(backend, "api/center/taskDetail", (call, me) -> withTask(backend, call, task -> ok(detail(backend, task, me, call))));
        onTask(backend, "api/center/claim", 1, (call, me, task) -> {
            ids(task, "joinList").add(me);
            task.addProperty("taskState", 3);
        });
        onTask(backend, "api/center/withdraw", 2, (call, me, task) -> {
            task.addProperty("taskState", 5);
            task.addProperty("withdrawReason", call.param("content", ""));
        });
        onTask(backend, "api/center/sendBack", 3, (call, me, task) -> {
            ids(task, "joinList").remove(new JsonPrimitive(me));
            task.addProperty("taskState", ids(task, "joinList").isEmpty() ? 2 : 3);
            task.addProperty("sendBackReason", call.param("content", ""));
        });
        onTask(backend, "api/center/finish", 4, (call, me, task) -> task.addProperty("taskState", 4));
        // each joined volunteer to score, with the score given
        on(backend, "api/center/commentList", (call, me) -> withTask(backend, call, task -> ok(array(comments(backend, task)))));
        // the publisher's evaluation: content and a score for each volunteer; each scored volunteer counts one more task
        onTask(backend, "api/center/comment", 5, (call, me, task) -> {
            JsonArray scores = JsonParser.parseString(call.param("jsonString", "[]")).getAsJsonArray();
            task.add("scores", scores);
            task.addProperty("appraise", call.param("content", ""));
            task.addProperty("taskState", 6);
            scores.forEach(score -> {
                JsonObject volunteer = backend.find("volunteers", "volunteerId", text(score.getAsJsonObject(), "volunteerId"));
                if (volunteer != null) {
                    volunteer.addProperty("totalNum", number(volunteer, "totalNum") + 1);
                }
            });
        });
        // my team's other members not yet in the task, and those invited already
        on(backend, "api/center/inviteMembers", (call, me) -> withTask(backend, call, task -> {
            JsonObject mine = backend.find("volunteers", "volunteerId", me);
            JsonObject data = new JsonObject();
            data.add("allInvite", ids(task, "invited"));
            data.add("list", array(backend.records("volunteers").stream().filter(volunteer -> mine != null
                    && text(volunteer, "teamId").equals(text(mine, "teamId")) && !text(volunteer, "volunteerId").equals(me)
                    && !joined(task, text(volunteer, "volunteerId")))
                .map(volunteer -> Backend.view(volunteer, "teamId", "totalNum"))));
            return ok(data);
        }));
        onTask(backend, "api/center/invite", 3, (call, me, task) -> {
            JsonArray invited = new JsonArray();
            Arrays.stream(call.param("inviteId", "").split(",")).filter(id -> !id.isEmpty()).forEach(invited::add);
            task.add("invited", invited);
        });
        on(backend, "api/center/publish", (call, me) -> {
            for (String key : List.of("taskName", "taskContent", "telphone", "beginTime", "endTime")) {
                if (call.param(key, "").isEmpty()) {
                    return fail(400, "请完善需求信息");
                }
            }
            JsonObject task = new JsonObject();
            task.addProperty("taskId", "ct" + (backend.records("centerTasks").size() + 1));
            task.addProperty("personId", me);
            task.addProperty("publishName", text(backend.find("users", "personId", me), "nickName"));
            for (String key : List.of("taskName", "taskContent", "taskAddress", "telphone", "beginTime", "endTime", "video", "videoCover")) {
                task.addProperty(key, call.param(key, ""));
            }
            task.addProperty("longitude", Double.parseDouble(call.param("longitude", "0")));
            task.addProperty("latitude", Double.parseDouble(call.param("latitude", "0")));
            task.addProperty("taskLevel", call.number("taskLevel", 1));
            JsonArray covers = new JsonArray();
            Arrays.stream(call.param("coverString", "").split(",")).filter(url -> !url.isEmpty()).forEach(covers::add);
            task.add("coverList", covers);
            task.addProperty("cover", covers.size() == 0 ? "" : covers.get(0).getAsString());
            task.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            task.addProperty("taskState", 0);
            backend.records("centerTasks").add(task);
            return ok(null);
        });
        // a joined volunteer's progress report on a task in progress
        on(backend, "api/center/process", (call, me) -> withTask(backend, call, task -> {
            if (!joined(task, me) || number(task, "taskState") != 3) {
                return fail(400, "只有参与中的志愿者可以上传进度");
            }
            if (call.param("name", "").isEmpty() || call.param("content", "").isEmpty()) {
                return fail(400, "请完善进度信息");
            }
            JsonObject process = new JsonObject();
            for (String key : List.of("name", "content", "cover", "video", "videoCover", "type")) {
                process.addProperty(key, call.param(key, ""));
            }
            process.addProperty("personId", me);
            ids(task, "processList").add(process);
            return ok(null);
        }));
        // the teams by the tasks their volunteers served, most first
        backend.on("api/center/rank", call -> ok(call.page(backend.records("teams").stream().map(team -> {
            JsonObject item = Backend.view(team, "headPath", "teamDesc");
            List<JsonObject> members = members(backend, text(team, "teamId"));
            item.addProperty("totalNum", members.stream().mapToInt(volunteer -> number(volunteer, "totalNum")).sum());
            item.add("volunteerList", array(members.stream().map(CenterApi::rankVolunteer)));
            return item;
        }).sorted(Comparator.comparingInt(team -> -number(team, "totalNum"))).collect(Collectors.toList()), "page", "size")));
        // a team with its volunteers, most tasks first
        backend.on("api/center/teamRank", call -> {
            JsonObject team = backend.find("teams", "teamId", call.param("teamId", ""));
            if (team == null) {
                return fail(404, "服务队不存在");
            }
            JsonObject data = new JsonObject();
            data.add("team", team.deepCopy());
            data.add("list", call.page(members(backend, text(team, "teamId")).stream().map(CenterApi::rankVolunteer)
                .collect(Collectors.toList()), "page", "size"));
            return ok(data);
        });
    }

    /** Answers a call of the logged-in user (their personId). */
    interface UserHandler {
        Object answer(Call call, String me);
    }

    interface TaskChange {
        void apply(Call call, String me, JsonObject task);
    }

    private static void on(Backend backend, String path, UserHandler handler) {
        backend.on(path, call -> call.user() == null ? fail(401, "请先登录") : handler.answer(call, text(call.user(), "personId")));
    }

    private static Object withTask(Backend backend, Call call, java.util.function.Function<JsonObject, Object> answer) {
        JsonObject task = backend.find("centerTasks", "taskId", call.param("taskId", ""));
        return task == null ? fail(404, "需求不存在") : answer.apply(task);
    }

    /** A step of the lifecycle, allowed while the caller's buttonState for the task is button. */
    private static void onTask(Backend backend, String path, int button, TaskChange change) {
        on(backend, path, (call, me) -> withTask(backend, call, task -> {
            if (buttonState(task, me) != button) {
                return fail(400, "当前状态不可进行此操作");
            }
            change.apply(call, me, task);
            return ok(null);
        }));
    }

    private static Stream<JsonObject> tasks(Backend backend) {
        return backend.records("centerTasks").stream();
    }

    private static JsonArray ids(JsonObject task, String key) {
        if (!task.has(key)) {
            task.add(key, new JsonArray());
        }
        return task.getAsJsonArray(key);
    }

    private static boolean joined(JsonObject task, String personId) {
        return ids(task, "joinList").contains(new JsonPrimitive(personId));
    }

    static int buttonState(JsonObject task, String me) {
        int state = number(task, "taskState");
        if (text(task, "personId").equals(me)) {
            return state <= 2 && ids(task, "joinList").isEmpty() ? 2 : state == 3 ? 4 : state == 4 ? 5 : 0;
        }
        return joined(task, me) ? (state == 3 ? 3 : 0) : (state == 2 || state == 3 ? 1 : 0);
    }

    /** Metres between the task's place and the caller's fix (longitude, latitude parameters). */
    private static double distance(JsonObject task, Call call) {
        double lat1 = Math.toRadians(Double.parseDouble(call.param("latitude", "0"))), lat2 = Math.toRadians(task.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(task.get("longitude").getAsDouble() - Double.parseDouble(call.param("longitude", "0")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The task as a list shows it. */
    private static JsonObject item(JsonObject task, Call call) {
        JsonObject item = new JsonObject();
        for (String key : List.of("taskId", "taskName", "cover", "createTime", "taskLevel", "taskState", "nopassMsg")) {
            item.add(key, task.has(key) ? task.get(key) : new JsonPrimitive(""));
        }
        item.addProperty("distance", Math.round(distance(task, call)));
        return item;
    }

    private static JsonObject detail(Backend backend, JsonObject task, String me, Call call) {
        JsonObject info = Backend.view(task, "longitude", "latitude", "invited", "scores", "appraise", "withdrawReason", "sendBackReason");
        info.addProperty("distance", Math.round(distance(task, call)));
        info.addProperty("buttonState", buttonState(task, me));
        info.addProperty("processButton", joined(task, me) && number(task, "taskState") == 3 ? 1 : 0);
        info.add("joinList", array(StreamSupport.stream(ids(task, "joinList").spliterator(), false)
            .map(id -> backend.find("volunteers", "volunteerId", id.getAsString())).map(volunteer -> Backend.view(volunteer, "teamId", "totalNum"))));
        if (task.has("scores")) {
            JsonObject comment = new JsonObject();
            comment.addProperty("appraise", text(task, "appraise"));
            comment.add("commentList", array(comments(backend, task)));
            info.add("commentDetail", comment);
        }
        return info;
    }

    /** One row to score for each joined volunteer, with the score given. */
    private static Stream<JsonElement> comments(Backend backend, JsonObject task) {
        return StreamSupport.stream(ids(task, "joinList").spliterator(), false).map(id -> {
            JsonObject volunteer = backend.find("volunteers", "volunteerId", id.getAsString());
            JsonObject item = Backend.view(volunteer, "teamId", "totalNum");
            item.addProperty("orderId", text(task, "taskId") + "-" + id.getAsString());
            item.addProperty("score", task.has("scores") ? StreamSupport.stream(task.getAsJsonArray("scores").spliterator(), false)
                .map(JsonElement::getAsJsonObject).filter(score -> text(score, "volunteerId").equals(id.getAsString()))
                .mapToInt(score -> number(score, "score")).findFirst().orElse(0) : 0);
            return item;
        });
    }

    private static List<JsonObject> members(Backend backend, String teamId) {
        return backend.records("volunteers").stream().filter(volunteer -> text(volunteer, "teamId").equals(teamId))
            .sorted(Comparator.comparingInt(volunteer -> -number(volunteer, "totalNum"))).collect(Collectors.toList());
    }

    private static JsonObject rankVolunteer(JsonObject volunteer) {
        JsonObject item = Backend.view(volunteer, "teamId", "volunteerId");
        item.addProperty("personId", text(volunteer, "volunteerId"));
        return item;
    }
}
