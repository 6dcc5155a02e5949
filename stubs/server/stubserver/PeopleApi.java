// The backend stand-in's people calls: follows kept per user (records "follows"), recommended and ranked people, homepages,
// following and fans lists, a user's publications and collections of each kind (sysFlag), and the celebrities.
package stubserver;

import static stubserver.Backend.array;
import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class PeopleApi {
    /**
     * By sysFlag (1 to 5): the kind of record, its author's key and the name of its tab. A record's collectors are
     * in its array "collectedBy".
     */
    static final String[][] KINDS = {{"articles", "publishId", "新闻"}, {"politics", "personId", "问政"},
        {"videos", "personId", "视频"}, {"posts", "personId", "社区"}, {"atlases", "personId", "图集"}};

    private PeopleApi() {
    }

    static void register(Backend backend) {
        // follows or unfollows subscriptionId: a person or a politics department
        backend.on("api/sub/article/subscribe", call -> {
            JsonObject user = call.user();
            String me = user == null ? "" : text(user, "personId"), other = call.param("subscriptionId", "");
            if (user == null) {
                return fail(401, "请先登录");
            } else if (person(backend, other) == null && backend.find("departments", "personId", other) == null) {
                return fail(404, "用户不存在");
            } else if (me.equals(other)) {
                return fail(400, "不能关注自己");
            }
            List<JsonObject> follows = backend.records("follows");
            if (!follows.removeIf(follow -> follows(follow, me, other))) {
                JsonObject follow = new JsonObject();
                follow.addProperty("personId", me);
                follow.addProperty("subscriptionId", other);
                follows.add(follow);
            }
            return ok(null);
        });
        backend.on("api/sub/article/typeList", call -> ok(dictionary(backend, "focusTypes")));
        backend.on("api/sub/article/recommend", call -> people(call, person ->
            text(person, "focusType").equals(call.param("dictValue", "")), Comparator.comparingInt(person -> 0)));
        backend.on("api/sub/article/pagePerson", call -> people(call, person ->
            person.has("pageIds") && person.getAsJsonArray("pageIds").contains(new JsonPrimitive(call.param("pageId", ""))),
            Comparator.comparingInt(person -> 0)));
        backend.on("api/sub/article/rankTypes", call -> ok(dictionary(backend, "rankTypes")));
        // dictValue names what the rank counts: articleNum, subNum (fans) or praiseNum
        backend.on("api/sub/article/rank", call -> people(call, person -> true,
            Comparator.comparingInt((JsonObject person) -> number(person, call.param("dictValue", ""))).reversed()));
        backend.on("api/sub/article/subList", call -> people(call,
            person -> backend.records("follows").stream().anyMatch(f -> follows(f, call.param("userID", ""), text(person, "personId"))),
            Comparator.comparingInt(person -> 0)));
        backend.on("api/sub/article/fans", call -> people(call,
            person -> backend.records("follows").stream().anyMatch(f -> follows(f, text(person, "personId"), call.param("userID", ""))),
            Comparator.comparingInt(person -> 0)));
        backend.on("api/user/homepage", PeopleApi::homepage);
        backend.on("api/user/myPublish", call -> {
            String person = call.param("otherId", call.user() == null ? "" : text(call.user(), "personId"));
            return person.isEmpty() ? fail(401, "请先登录") : publications(call, person, record -> true);
        });
        backend.on("api/user/myCollection", call -> call.user() == null ? fail(401, "请先登录")
            : publications(call, null, record -> collected(record, text(call.user(), "personId"))));
        backend.on("api/celebrity/types", call -> ok(array(backend.records("celebrityTypes").stream()
            .filter(type -> text(type, "pageId").equals(call.param("pageId", ""))))));
        backend.on("api/celebrity/list", call -> ok(call.page(backend.records("celebrities").stream()
            .filter(celebrity -> text(celebrity, "typeId").equals(call.param("typeId", "")))
            .sorted(Comparator.comparingInt(celebrity -> number(celebrity, "orderNum"))).collect(Collectors.toList()), "page", "size")));
    }

    /** The user (an account) or other person with this id, null if none. */
    static JsonObject person(Backend backend, String personId) {
        return Stream.of("users", "people").map(kind -> backend.find(kind, "personId", personId))
            .filter(Objects::nonNull).findFirst().orElse(null);
    }

    private static boolean follows(JsonObject follow, String personId, String subscriptionId) {
        return text(follow, "personId").equals(personId) && text(follow, "subscriptionId").equals(subscriptionId);
    }

    private static boolean collected(JsonObject record, String personId) {
        return record.has("collectedBy") && record.getAsJsonArray("collectedBy").contains(new JsonPrimitive(personId));
    }

    private static JsonArray dictionary(Backend backend, String kind) {
        return array(backend.records(kind).stream().sorted(Comparator.comparingInt(item -> number(item, "dictSort"))));
    }

    /** The records of sysFlag's kind (none while that kind has no records). */
    private static Stream<JsonObject> kind(Backend backend, int sysFlag) {
        List<JsonObject> records = sysFlag < 1 || sysFlag > KINDS.length ? null : backend.records(KINDS[sysFlag - 1][0]);
        return records == null ? Stream.empty() : records.stream();
    }

    /** The records of sysFlag's kind by personId; a department's publications are the questions put to it (adminId). */
    private static Stream<JsonObject> publishedBy(Backend backend, int sysFlag, String personId) {
        return kind(backend, sysFlag).filter(record -> text(record, KINDS[sysFlag - 1][1]).equals(personId)
            || sysFlag == 2 && text(record, "adminId").equals(personId));
    }

    /** A person as the lists show them, with counts, and isAttention: whether the caller follows them. */
    private static JsonObject focusUser(Call call, JsonObject person) {
        Backend backend = call.backend;
        String id = text(person, "personId");
        JsonObject user = call.user();
        JsonObject view = Backend.view(person, "token", "certified", "telphone", "pageIds", "focusType");
        view.addProperty("userName", text(person, "nickName"));
        view.addProperty("field", text(person, "field"));
        view.addProperty("articleNum", Stream.of(1, 2, 3, 4, 5).mapToLong(flag -> publishedBy(backend, flag, id).count()).sum());
        view.addProperty("attNum", backend.records("follows").stream().filter(f -> text(f, "personId").equals(id)).count());
        view.addProperty("subNum", backend.records("follows").stream().filter(f -> text(f, "subscriptionId").equals(id)).count());
        view.addProperty("isAttention", user != null && backend.records("follows").stream()
            .anyMatch(f -> follows(f, text(user, "personId"), id)) ? 1 : 0);
        return view;
    }

    /** A page of the people (users and others) that filter takes, ordered by order. */
    private static String people(Call call, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        return ok(call.page(Stream.of("users", "people").flatMap(kind -> call.backend.records(kind).stream()).filter(filter)
            .map(person -> focusUser(call, person)).sorted(order).collect(Collectors.toList()), "page", "size"));
    }

    /**
     * A person's homepage (otherId): profile, counts, whether the caller follows them (isSub), the kinds they published
     * (releaseList) and the kinds they collected (collectionList). A politics department is named by its field and takes questions (isPol).
     */
    private static String homepage(Call call) {
        String id = call.param("otherId", "");
        JsonObject person = person(call.backend, id), department = call.backend.find("departments", "personId", id);
        if (person == null && department != null) {
            person = department.deepCopy();
            person.add("nickName", department.get("field"));
            person.addProperty("isPol", 1);
        }
        if (person == null) {
            return fail(404, "用户不存在");
        }
        JsonObject profile = focusUser(call, person);
        profile.addProperty("isSub", number(profile, "isAttention") == 1);
        profile.add("releaseList", plates(flag -> publishedBy(call.backend, flag, id).findAny().isPresent()));
        profile.add("collectionList", plates(flag -> kind(call.backend, flag).anyMatch(record -> collected(record, id))));
        return ok(profile);
    }

    private static JsonArray plates(Predicate<Integer> shown) {
        return array(Stream.of(1, 2, 3, 4, 5).filter(shown).map(flag -> {
            JsonObject plate = new JsonObject();
            plate.addProperty("sysFlag", String.valueOf(flag));
            plate.addProperty("sysName", KINDS[flag - 1][2]);
            return plate;
        }));
    }

    /**
     * A page of the records of kind sysFlag, newest first, that were published by person (any when null) and that
     * filter takes; isCollection tells whether the caller collected each.
     */
    private static String publications(Call call, String person, Predicate<JsonObject> filter) {
        int flag = call.number("sysFlag", 0);
        JsonObject user = call.user();
        String me = user == null ? "" : text(user, "personId");
        Stream<JsonObject> records = person == null ? kind(call.backend, flag) : publishedBy(call.backend, flag, person);
        List<JsonObject> list = records.filter(filter).map(record -> switch (flag) {
            // videos, posts and albums as their own lists show them: author, counts, the caller's collection
            case 3 -> VideoApi.video(call.backend, call, record);
            case 4 -> ContentApi.post(call, record);
            case 5 -> AtlasApi.album(call.backend, record, user);
            default -> {
                JsonObject view = Backend.view(record, "collectedBy", "likedBy", "stampedBy");
                view.addProperty("isCollection", collected(record, me) ? 1 : 0);
                yield view;
            }
        }).sorted(Comparator.comparing((JsonObject record) -> Stream.of("createTime", "pushTime")
            .map(key -> text(record, key)).collect(Collectors.joining())).reversed()).collect(Collectors.toList());
        return ok(call.page(list, "page", "size"));
    }
}
