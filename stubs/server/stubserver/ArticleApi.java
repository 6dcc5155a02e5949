// The backend stand-in's article calls: an article's detail, like, collect, follow of its author, share and read reports, its comments and replies, publishing and editing.
package stubserver;

import static stubserver.Backend.array;
import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

final class ArticleApi {
    private ArticleApi() {
    }

    static void register(Backend backend) {
        // the article with its detail, the caller's like, collection and follow, its first comments and recommendations
        backend.on("api/sub/article/detail", call -> {
            JsonObject article = backend.find("articles", "articleId", call.param("articleId", ""));
            if (article == null) {
                return fail(404, "文章不存在");
            }
            JsonObject detail = detail(backend, article);
            detail.addProperty("viewsNum", number(detail, "viewsNum") + 1);
            JsonObject view = article.deepCopy();
            detail.entrySet().forEach(field -> view.add(field.getKey(), field.getValue().deepCopy()));
            String me = call.user() == null ? "" : text(call.user(), "personId");
            view.remove("likedBy");
            view.remove("collectedBy");
            view.addProperty("isLike", has(detail, "likedBy", me) ? 1 : 0);
            view.addProperty("isCollection", has(article, "collectedBy", me) ? 1 : 0);
            view.addProperty("isAtt", follows(backend, me, text(detail, "publishId")) ? 1 : 0);
            List<JsonObject> comments = comments(backend, text(article, "articleId"), "");
            view.addProperty("commentNum", comments.size());
            view.add("commentList", array(comments.stream().limit(20).map(comment -> comment(backend, comment))));
            view.add("recommend", array(StreamSupport.stream(detail.getAsJsonArray("recommend").spliterator(), false)
                .map(id -> backend.find("articles", "articleId", id.getAsString()))));
            return ok(view);
        });
        backend.on("api/sub/article/praise", call -> toggle(backend, call, "likedBy", true));
        backend.on("api/sub/article/collect", call -> toggle(backend, call, "collectedBy", false));
        backend.on("api/sub/article/share", call -> report(backend, call, "shares", "articleId"));
        backend.on("api/sub/article/readTime", call -> report(backend, call, "reads", "articleId", "readTime"));
        // action "article": the comments on the article id; otherwise the replies to the comment id; newest first
        backend.on("api/sub/article/commentList", call -> {
            String id = call.param("id", "");
            List<JsonObject> list = "article".equals(call.param("action", "")) ? comments(backend, id, "")
                : backend.records("comments").stream().filter(c -> text(c, "referenceId").equals(id))
                    .sorted(Comparator.comparing((JsonObject c) -> text(c, "createTime")).reversed()).collect(Collectors.toList());
            return ok(call.page(list.stream().map(c -> comment(backend, c)).collect(Collectors.toList()), "page", "size"));
        });
        // a comment by the caller on articleId, a reply when referenceId names a comment; type 2: on a video
        backend.on("api/common/comment", call -> {
            if ("2".equals(call.param("type", ""))) {
                return VideoApi.comment(backend, call);
            }
            JsonObject user = call.user();
            if (user == null) {
                return fail(401, "请先登录");
            }
            String articleId = call.param("articleId", "");
            if (backend.find("articles", "articleId", articleId) == null) {
                return fail(404, "文章不存在");
            }
            if (number(detail(backend, backend.find("articles", "articleId", articleId)), "isComment") == 0) {
                return fail(403, "博主设置不可评论");
            }
            backend.records("comments").add(record("commentId", "c" + System.nanoTime(),
                "articleId", articleId, "referenceId", call.param("referenceId", ""), "personId", text(user, "personId"),
                "content", call.param("content", ""), "createTime", now()));
            return ok(JsonNull.INSTANCE);
        });
        // deletes the caller's own comment and its replies
        backend.on("api/sub/article/deleteComment", call -> {
            JsonObject user = call.user();
            JsonObject comment = backend.find("comments", "commentId", call.param("commentId", ""));
            if (user == null) {
                return fail(401, "请先登录");
            }
            if (comment == null) {
                return fail(404, "评论不存在");
            }
            if (!text(comment, "personId").equals(text(user, "personId"))) {
                return fail(403, "只能删除自己的评论");
            }
            String id = text(comment, "commentId");
            backend.records("comments").removeIf(c -> text(c, "commentId").equals(id) || text(c, "referenceId").equals(id));
            return ok(JsonNull.INSTANCE);
        });
        backend.on("api/sub/article/publishEveryBody", call -> publish(backend, call));
        backend.on("api/sub/article/publish", call -> publish(backend, call));
    }

    /**
     * A new picture-text article by the caller, or the caller's article articleId changed; its covers and photos come as
     * comma lists. It goes on the news channel of the home page, newest first.
     */
    private static String publish(Backend backend, Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return fail(401, "请先登录");
        }
        String me = text(user, "personId"), id = call.param("articleId", "");
        JsonObject article = id.isEmpty() ? null : backend.find("articles", "articleId", id);
        if (!id.isEmpty() && (article == null || !text(detail(backend, article), "publishId").equals(me))) {
            return fail(403, "只能编辑自己的文章");
        }
        if (article == null) {
            id = "a" + System.nanoTime();
            article = record("articleId", id, "pageId", "p1", "showPosition", "0", "publishId", me, "origin", "1", "createTime", now());
            backend.records("articles").add(article);
            JsonObject detail = record("articleId", id, "origin", "1", "state", "1", "adminPublish", "0", "publishId", me,
                "readTime", "10", "praiseNum", "0", "viewsNum", "0");
            Arrays.asList("recommend", "likedBy").forEach(key -> detail.add(key, new JsonArray()));
            backend.records("articleDetails").add(detail);
        }
        JsonObject detail = detail(backend, article);
        JsonArray covers = list(call.param("covers", ""));
        article.addProperty("articleTitle", call.param("articleTitle", ""));
        article.addProperty("moduleId", call.param("moduleId", "1"));
        article.addProperty("publishName", text(user, "nickName"));
        article.addProperty("cover", covers.size() == 0 ? "" : covers.get(0).getAsString());
        article.add("covers", covers);
        JsonArray resources = covers.deepCopy();
        resources.addAll(list(call.param("resources", "")));
        detail.add("resources", resources);
        detail.addProperty("content", call.param("content", ""));
        detail.addProperty("textContent", call.param("content", "").replaceAll("<[^>]*>", ""));
        detail.addProperty("summary", call.param("summary", ""));
        detail.addProperty("isComment", call.number("isComment", 1));
        detail.addProperty("headPath", text(user, "headPath"));
        detail.add("share", share(article, call.param("summary", "")));
        return ok(new JsonPrimitive(id));
    }

    /**
     * Adds the caller to (or takes them off) the article's list key: likedBy on its detail, where like changes praiseNum
     * with it; collectedBy on the article, where PeopleApi finds a user's collections.
     */
    private static String toggle(Backend backend, Call call, String key, boolean counted) {
        JsonObject user = call.user();
        JsonObject article = backend.find("articles", "articleId", call.param("articleId", ""));
        if (user == null) {
            return fail(401, "请先登录");
        }
        if (article == null) {
            return fail(404, "文章不存在");
        }
        JsonObject holder = counted ? detail(backend, article) : article;
        if (!holder.has(key)) {
            holder.add(key, new JsonArray());
        }
        JsonPrimitive me = new JsonPrimitive(text(user, "personId"));
        JsonArray list = holder.getAsJsonArray(key);
        boolean on = !list.remove(me);
        if (on) {
            list.add(me);
        }
        if (counted) {
            holder.addProperty("praiseNum", number(holder, "praiseNum") + (on ? 1 : -1));
        }
        return ok(JsonNull.INSTANCE);
    }

    /** Keeps a report by the caller (or nobody) with the given parameters and its time. */
    private static String report(Backend backend, Call call, String kind, String... keys) {
        JsonObject report = record("personId", call.user() == null ? "" : text(call.user(), "personId"), "createTime", now());
        Arrays.stream(keys).forEach(key -> report.addProperty(key, call.param(key, "")));
        backend.records(kind).add(report);
        return ok(JsonNull.INSTANCE);
    }

    /** The article's detail record; one with plain defaults and its share block is made for an article without. */
    private static JsonObject detail(Backend backend, JsonObject article) {
        JsonObject found = backend.find("articleDetails", "articleId", text(article, "articleId"));
        if (found == null) {
            JsonObject detail = record("articleId", text(article, "articleId"), "publishId", text(article, "publishId"), "origin", "1", "state", "1", "isComment", "1",
                "adminPublish", "1", "content", text(article, "articleTitle"), "textContent", text(article, "articleTitle"));
            Arrays.asList("resources", "recommend", "likedBy").forEach(key -> detail.add(key, new JsonArray()));
            detail.add("share", share(article, text(article, "summary")));
            backend.records("articleDetails").add(detail);
            return detail;
        }
        return found;
    }

    /** The article's share block: its title, the summary, and the path of its page that PageApi serves. */
    private static JsonObject share(JsonObject article, String summary) {
        return record("shareTitle", text(article, "articleTitle"), "shareSummary", summary,
            "shareUrl", "/api/page/shareArticle?articleId=" + text(article, "articleId"));
    }

    /** The comments on the article with the given referenceId ("" for top-level), newest first. */
    private static List<JsonObject> comments(Backend backend, String articleId, String referenceId) {
        return backend.records("comments").stream()
            .filter(c -> text(c, "articleId").equals(articleId) && text(c, "referenceId").equals(referenceId))
            .sorted(Comparator.comparing((JsonObject c) -> text(c, "createTime")).reversed()).collect(Collectors.toList());
    }

    /** A comment as the app reads it: its author's name and avatar, its count of replies. */
    private static JsonObject comment(Backend backend, JsonObject comment) {
        JsonObject view = comment.deepCopy();
        JsonObject author = backend.find("users", "personId", text(comment, "personId"));
        String name = author == null ? "" : text(author, "nickName");
        view.addProperty("userName", name);
        view.addProperty("nickName", name);
        view.addProperty("headPath", author == null ? "" : text(author, "headPath"));
        long replies = backend.records("comments").stream().filter(c -> text(c, "referenceId").equals(text(comment, "commentId"))).count();
        view.addProperty("count", replies);
        view.addProperty("replyNum", replies);
        return view;
    }

    private static boolean follows(Backend backend, String me, String other) {
        return backend.records("follows").stream()
            .anyMatch(f -> text(f, "personId").equals(me) && text(f, "subscriptionId").equals(other));
    }

    private static boolean has(JsonObject record, String key, String value) {
        JsonElement list = record.get(key);
        return list != null && list.getAsJsonArray().contains(new JsonPrimitive(value));
    }

    private static JsonArray list(String commaList) {
        return array(Arrays.stream(commaList.split(",")).filter(item -> !item.isEmpty()).map(JsonPrimitive::new));
    }

    private static JsonObject record(String... pairs) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            record.addProperty(pairs[i], pairs[i + 1]);
        }
        return record;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
