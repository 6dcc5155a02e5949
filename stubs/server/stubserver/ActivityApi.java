// The backend stand-in's activity calls: the list, voting (with the image captcha), quizzes and their results, the ask bar.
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

final class ActivityApi {
    /** the lit segments (a..g) of each digit on a seven-segment display */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private ActivityApi() {
    }

    static void register(Backend backend) {
        // banner activities and the page of all activities, newest first, with whether the caller took part
        backend.on("api/activity/list", call -> {
            JsonPrimitive me = me(call);
            List<JsonObject> all = backend.records("activities").stream()
                .sorted(Comparator.comparing((JsonObject activity) -> text(activity, "createTime")).reversed())
                .map(activity -> activity(backend, activity, me)).collect(Collectors.toList());
            JsonObject data = new JsonObject();
            data.add("banner", array(all.stream().filter(activity -> number(activity, "isBanner") == 1)));
            data.add("list", call.page(all, "pageNum", "pageSize"));
            return ok(data);
        });
        backend.on("api/activity/voteDetail", call -> {
            JsonObject activity = backend.find("activities", "activityId", call.param("activityId", ""));
            if (activity == null) {
                return fail(404, "活动不存在");
            }
            JsonObject data = new JsonObject();
            data.add("activity", activity(backend, activity, me(call)));
            return ok(data);
        });
        // the entries of one vote type, or those whose name holds the keyword
        backend.on("api/activity/voteList", call -> ok(entries(call, entry -> text(entry, "typeId").equals(call.param("typeId", "")))));
        backend.on("api/activity/voteSearch", call -> ok(entries(call, entry -> text(entry, "voteName").contains(call.param("keyword", "")))));
        backend.on("api/activity/vote", ActivityApi::vote);
        // a new four-digit code for objectId (the caller's id and the entry's), drawn as seven-segment digits; kept and
        // printed as the account codes are (AccountApi), as the voter reads it off the image
        backend.on("api/common/getCodeImgPersonObject", call -> digits(AccountApi.issue(backend, "captcha", call.param("objectId", ""), "vote", 4)));
        backend.on("api/activity/answer", ActivityApi::quiz);
        backend.on("api/activity/submitAnswer", ActivityApi::submit);
        backend.on("api/activity/answerResult", ActivityApi::result);
        // the ask bars, newest first, with their question and answer counts
        backend.on("api/ask/list", call -> ok(call.page(backend.records("askBars").stream()
            .sorted(Comparator.comparing((JsonObject ask) -> text(ask, "publishTime")).reversed())
            .map(ask -> askBar(backend, ask)).collect(Collectors.toList()), "page", "size")));
        // one ask bar with a page of its questions, newest first
        backend.on("api/ask/detail", call -> {
            JsonObject ask = backend.find("askBars", "askId", call.param("askId", ""));
            if (ask == null) {
                return fail(404, "问吧不存在");
            }
            JsonObject detail = askBar(backend, ask);
            detail.add("ask", call.page(questions(backend, ask).sorted(Comparator.comparing((JsonObject question) ->
                text(question, "createTime")).reversed()).collect(Collectors.toList()), "page", "size"));
            return ok(detail);
        });
        // the caller's question to the ask bar
        backend.on("api/ask/reply", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail(401, "请先登录");
            }
            if (call.param("content", "").trim().isEmpty()) {
                return fail(400, "内容不能为空");
            }
            JsonObject question = new JsonObject();
            question.addProperty("questionId", "aq" + (backend.records("askQuestions").size() + 1));
            question.addProperty("askId", call.param("askId", ""));
            question.add("userName", user.get("nickName"));
            question.add("headPic", user.get("headPath"));
            question.addProperty("content", call.param("content", "").trim());
            question.addProperty("createTime", now());
            question.add("answer", new JsonArray());
            backend.records("askQuestions").add(question);
            return ok(null);
        });
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JsonPrimitive me(Call call) {
        JsonObject user = call.user();
        return new JsonPrimitive(user == null ? "" : text(user, "personId"));
    }

    /** An activity with whether the caller joined it (voted in it or took its quiz). */
    private static JsonObject activity(Backend backend, JsonObject activity, JsonPrimitive me) {
        JsonObject view = Backend.view(activity, "joinedBy");
        boolean joined = activity.getAsJsonArray("joinedBy").contains(me) || backend.records("quizAttempts").stream()
            .anyMatch(attempt -> text(attempt, "activityId").equals(text(activity, "activityId")) && text(attempt, "personId").equals(me.getAsString()));
        view.addProperty("isJoin", joined ? 1 : 0);
        return view;
    }

    private static JsonArray entries(Call call, java.util.function.Predicate<JsonObject> which) {
        JsonPrimitive me = me(call);
        return array(call.backend.records("voteEntries").stream()
            .filter(entry -> text(entry, "activityId").equals(call.param("activityId", ""))).filter(which).map(entry -> {
                JsonObject view = Backend.view(entry, "votedBy");
                view.addProperty("isVote", entry.getAsJsonArray("votedBy").contains(me) ? 1 : 0);
                return view;
            }));
    }

    /** One vote of the caller for an entry: once an entry, within the activity's time, after the image code where the activity asks it. */
    private static String vote(Call call) {
        Backend backend = call.backend;
        JsonObject user = call.user();
        if (user == null) {
            return fail(401, "请先登录");
        }
        JsonObject entry = backend.find("voteEntries", "voteId", call.param("voteId", ""));
        JsonObject activity = entry == null ? null : backend.find("activities", "activityId", text(entry, "activityId"));
        if (activity == null) {
            return fail(404, "投票对象不存在");
        }
        String now = now();
        if (now.compareTo(text(activity, "beginTime")) < 0 || now.compareTo(text(activity, "endTime")) > 0) {
            return fail(400, "不在投票时间内");
        }
        if (number(activity, "voteModel") == 2) {
            JsonObject captcha = AccountApi.code(backend, "captcha", text(user, "personId") + text(entry, "voteId"), "vote");
            if (captcha == null || !text(captcha, "code").equals(call.param("voteImgCode", ""))) {
                return fail(400, "图形验证码错误");
            }
            backend.records("codes").remove(captcha);
        }
        JsonPrimitive me = new JsonPrimitive(text(user, "personId"));
        if (entry.getAsJsonArray("votedBy").contains(me)) {
            return fail(400, "您已投过票");
        }
        entry.getAsJsonArray("votedBy").add(me);
        entry.addProperty("voteNum", number(entry, "voteNum") + 1);
        activity.addProperty("totalNum", number(activity, "totalNum") + 1);
        if (!activity.getAsJsonArray("joinedBy").contains(me)) {
            activity.getAsJsonArray("joinedBy").add(me);
            activity.addProperty("joinNum", number(activity, "joinNum") + 1);
        }
        return ok(null);
    }

    private static byte[] digits(String code) throws java.io.IOException {
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        int[][] bars = {{2, 0, 12, 3}, {14, 2, 3, 14}, {14, 18, 3, 14}, {2, 32, 12, 3}, {0, 18, 3, 14}, {0, 2, 3, 14}, {2, 16, 12, 3}};
        for (int i = 0; i < code.length(); i++) {
            int lit = SEGMENTS[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((lit >> s & 1) == 1) {
                    g.fillRect(6 + 24 * i + bars[s][0], 2 + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A quiz with its questions and the caller's number of attempts. */
    private static String quiz(Call call) {
        Backend backend = call.backend;
        JsonObject quiz = backend.find("quizzes", "id", call.param("activityId", ""));
        if (quiz == null) {
            return fail(404, "答题活动不存在");
        }
        JsonObject view = quiz.deepCopy();
        long attempts = attempts(backend, text(quiz, "id"), me(call)).size();
        view.addProperty("answerCount", attempts);
        view.addProperty("isAnswer", attempts > 0 ? 1 : 0);
        return ok(view);
    }

    private static List<JsonObject> attempts(Backend backend, String activityId, JsonPrimitive me) {
        return backend.records("quizAttempts").stream().filter(attempt -> text(attempt, "activityId").equals(activityId)
            && text(attempt, "personId").equals(me.getAsString())).collect(Collectors.toList());
    }

    /**
     * Marks an attempt: a choice question is right when the ids sent are its right answers; a free-text question's
     * text is not sent, so the caller's count beyond the choice questions stands for them. Two points a right answer.
     */
    private static String submit(Call call) {
        Backend backend = call.backend;
        JsonObject user = call.user();
        if (user == null) {
            return fail(401, "请先登录");
        }
        JsonObject quiz = backend.find("quizzes", "id", call.param("activityId", ""));
        if (quiz == null) {
            return fail(404, "答题活动不存在");
        }
        JsonPrimitive me = new JsonPrimitive(text(user, "personId"));
        if (attempts(backend, text(quiz, "id"), me).size() >= number(quiz, "totalMax")) {
            return fail(400, "您已达到答题上限");
        }
        JsonArray sent = JsonParser.parseString(call.param("answer", "[]")).getAsJsonArray();
        int right = 0, freeText = 0;
        for (JsonElement element : quiz.getAsJsonArray("question")) {
            JsonObject question = element.getAsJsonObject();
            if (number(question, "isMulti") == 4) {
                freeText++;
                continue;
            }
            Set<String> rightIds = StreamSupport.stream(question.getAsJsonArray("answer").spliterator(), false)
                .map(JsonElement::getAsJsonObject).filter(option -> number(option, "isRight") == 1)
                .map(option -> text(option, "answerId")).collect(Collectors.toSet());
            Set<String> given = new HashSet<>();
            StreamSupport.stream(sent.spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(answer -> text(answer, "id").equals(text(question, "questionId")))
                .forEach(answer -> answer.getAsJsonArray("answer").forEach(id -> given.add(id.getAsString())));
            right += rightIds.equals(given) ? 1 : 0;
        }
        right += Math.min(freeText, Math.max(0, call.number("rightNum", 0) - right));
        JsonObject attempt = new JsonObject();
        attempt.addProperty("activityId", text(quiz, "id"));
        attempt.addProperty("personId", me.getAsString());
        attempt.addProperty("rightNum", right);
        attempt.addProperty("totalNum", quiz.getAsJsonArray("question").size());
        attempt.addProperty("useTime", call.number("useTime", 0));
        attempt.addProperty("integral", 2 * right);
        backend.records("quizAttempts").add(attempt);
        return ok(null);
    }

    /** The caller's best attempt (most right, then fastest) with the questions for review; isAnswer 1 while attempts remain. */
    private static String result(Call call) {
        Backend backend = call.backend;
        JsonObject quiz = backend.find("quizzes", "id", call.param("activityId", ""));
        JsonObject user = call.user();
        if (quiz == null || user == null) {
            return fail(404, "没有答题记录");
        }
        List<JsonObject> attempts = attempts(backend, text(quiz, "id"), new JsonPrimitive(text(user, "personId")));
        JsonObject best = attempts.stream().max(Comparator.comparingInt((JsonObject attempt) -> number(attempt, "rightNum"))
            .thenComparing(Comparator.comparingInt((JsonObject attempt) -> number(attempt, "useTime")).reversed())).orElse(null);
        if (best == null) {
            return fail(404, "没有答题记录");
        }
        JsonObject result = best.deepCopy();
        result.addProperty("rightRate", number(best, "rightNum") / (double) Math.max(1, number(best, "totalNum")));
        result.add("nickName", user.get("nickName"));
        result.add("headPath", user.get("headPath"));
        result.add("startTime", quiz.get("startTime"));
        result.add("endTime", quiz.get("endTime"));
        result.addProperty("isAnswer", attempts.size() < number(quiz, "totalMax") ? 1 : 0);
        result.add("questionList", quiz);
        return ok(result);
    }

    private static java.util.stream.Stream<JsonObject> questions(Backend backend, JsonObject ask) {
        return backend.records("askQuestions").stream().filter(question -> text(question, "askId").equals(text(ask, "askId")));
    }

    private static JsonObject askBar(Backend backend, JsonObject ask) {
        JsonObject view = ask.deepCopy();
        view.addProperty("questionNum", questions(backend, ask).count());
        view.addProperty("replyNum", questions(backend, ask).mapToInt(question -> question.getAsJsonArray("answer").size()).sum());
        return view;
    }
}
