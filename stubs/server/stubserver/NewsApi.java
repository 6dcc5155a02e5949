// The backend stand-in's news calls: channel sub-types, feed blocks and zones, the news list with its follow filter,
// a user's published articles and their deletion, follows, province news, search and goods clicks.
package stubserver;

import static stubserver.Backend.array;
import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

final class NewsApi {
    private static final Comparator<JsonObject> BY_SORT = Comparator.comparingInt(record -> number(record, "sort"));
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject record) -> text(record, "createTime")).reversed();

    private NewsApi() {
    }

    static void register(Backend backend) {
        // the sub-types of channel pageId, each a tab whose feed is the blocks under its typeId
        backend.on("api/common/pageTypes", call -> ok(array(backend.records("pageTypes").stream()
            .filter(type -> text(type, "pageId").equals(call.param("pageId", ""))).sorted(BY_SORT))));
        // the news list, newest first; flag 1: only articles by those the caller follows
        backend.on("api/common/index", call -> {
            List<String> followed = followed(call);
            if (call.number("flag", 0) == 1 && call.user() == null) {
                return fail(401, "请先登录");
            }
            return ok(call.page(articles(call, article -> call.number("flag", 0) != 1
                || followed.contains(text(article, "publishId"))), "page", "size"));
        });
        // deletes one of the caller's own articles
        backend.on("api/sub/article/delete", call -> {
            JsonObject user = call.user();
            JsonObject article = backend.find("articles", "articleId", call.param("articleId", ""));
            if (user == null) {
                return fail(401, "请先登录");
            }
            if (article == null || !text(article, "publishId").equals(text(user, "personId"))) {
                return fail(403, "只能删除自己的文章");
            }
            backend.records("articles").remove(article);
            return ok(JsonNull.INSTANCE);
        });
        // a special zone: its header article and, page by page, its blocks
        backend.on("api/sub/article/zone", call -> {
            JsonObject zone = article(call, call.param("zoneId", ""));
            if (zone == null || !text(zone, "moduleId").equals("6")) {
                return fail(404, "专区不存在");
            }
            JsonObject data = new JsonObject();
            data.add("zone", zone);
            data.add("list", call.page(backend.records("fuseBlocks").stream()
                .filter(block -> text(block, "zoneId").equals(text(zone, "articleId")))
                .map(block -> block(call, block)).collect(Collectors.toList()), "page", "size"));
            return ok(data);
        });
        backend.on("api/common/provinceNews", call -> ok(array(backend.records("provinceNews").stream().sorted(BY_SORT))));
        backend.on("api/common/hotWords", call -> ok(array(backend.records("hotWords").stream().sorted(BY_SORT)
            .map(word -> word.get("word")))));
        backend.on("api/common/searchTypes", call -> ok(array(backend.records("searchTypes").stream().sorted(BY_SORT))));
        backend.on("api/common/search", NewsApi::search);
        // counts a click on the goods item goodsId among its views; a goods not among the articles is the mall's (ShopApi)
        backend.on("api/mall/click", call -> {
            JsonObject goods = backend.find("articles", "articleId", call.param("goodsId", ""));
            if (goods == null) {
                return null;
            }
            goods.addProperty("playNum", number(goods, "playNum") + 1);
            return ok(JsonNull.INSTANCE);
        });
    }

    /** Search by keyword, type 1 news, 2 politics questions, 3 politics TV, 4 users; each page by page. */
    private static String search(Call call) {
        String keyword = call.param("keyword", "");
        Backend backend = call.backend;
        switch (call.number("type", 1)) {
            case 1:
                return ok(call.page(articles(call, article -> text(article, "articleTitle").contains(keyword)), "page", "size"));
            case 2:
                return PoliticsApi.questions(call, 0);
            case 3:
                return ok(call.page(backend.records("politicsTvs").stream().filter(tv -> text(tv, "title").contains(keyword))
                    .sorted(NEWEST).map(tv -> PoliticsApi.tv(tv, PoliticsApi.me(call))).collect(Collectors.toList()), "page", "size"));
            case 4:
                List<String> followed = followed(call);
                return ok(call.page(backend.records("users").stream().filter(user -> text(user, "nickName").contains(keyword))
                    .map(user -> {
                        JsonObject view = new JsonObject();
                        Stream.of("personId", "headPath", "field").forEach(key -> view.add(key, user.get(key)));
                        view.add("userName", user.get("nickName"));
                        view.addProperty("articleNum", backend.records("articles").stream()
                            .filter(article -> text(article, "publishId").equals(text(user, "personId"))).count());
                        view.addProperty("isAttention", followed.contains(text(user, "personId")) ? 1 : 0);
                        return view;
                    }).collect(Collectors.toList()), "page", "size"));
            default:
                return fail(400, "不支持的搜索类型");
        }
    }

    /** The articles that pass filter, newest first, as the caller sees them. */
    private static List<JsonObject> articles(Call call, Predicate<JsonObject> filter) {
        return call.backend.records("articles").stream().filter(filter).sorted(NEWEST)
            .map(article -> article(call, text(article, "articleId"))).collect(Collectors.toList());
    }

    /** One article as the caller sees it: a zone with its article list, whether the caller follows its publisher. */
    static JsonObject article(Call call, String articleId) {
        JsonObject article = call.backend.find("articles", "articleId", articleId);
        if (article == null) {
            return null;
        }
        JsonObject view = Backend.view(article, "zoneArticleIds");
        if (article.has("zoneArticleIds")) {
            view.add("zoneArticleList", array(ids(article, "zoneArticleIds").map(id -> article(call, id))));
        }
        view.addProperty("isAttention", followed(call).contains(text(article, "publishId")) ? 1 : 0);
        return view;
    }

    /** A feed block with its articles, or (user blocks) its users in the article shape the feed reads. */
    static JsonObject block(Call call, JsonObject block) {
        JsonObject view = Backend.view(block, "articleIds", "userIds");
        List<String> followed = followed(call);
        view.add("data", array(Stream.concat(ids(block, "articleIds").map(id -> article(call, id)),
            ids(block, "userIds").map(id -> {
                JsonObject user = call.backend.find("users", "personId", id);
                JsonObject item = new JsonObject();
                item.addProperty("articleId", id);
                item.add("articleTitle", user.get("nickName"));
                item.add("cover", user.get("headPath"));
                item.addProperty("isAttention", followed.contains(id) ? 1 : 0);
                return item;
            }))));
        return view;
    }

    private static Stream<String> ids(JsonObject record, String key) {
        return record.has(key) ? StreamSupport.stream(record.getAsJsonArray(key).spliterator(), false).map(JsonElement::getAsString)
            : Stream.empty();
    }

    /** The ids of those the caller follows; none without a caller. */
    private static List<String> followed(Call call) {
        JsonObject user = call.user();
        return user == null ? List.of() : call.backend.records("follows").stream()
            .filter(follow -> text(follow, "personId").equals(text(user, "personId")))
            .map(follow -> text(follow, "subscriptionId")).collect(Collectors.toList());
    }
}
