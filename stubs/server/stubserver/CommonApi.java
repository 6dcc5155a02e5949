// The backend stand-in's common calls: launch config, app version, home channels, their feeds and popup, quick news, visual tabs, the services page.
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

final class CommonApi {
    private CommonApi() {
    }

    static void register(Backend backend) {
        // the latest launch config, with the paths this server serves as its API list
        backend.on("api/common/launcher", call -> {
            if (backend.launcherFails) {
                return fail(500, "启动配置加载失败");
            }
            JsonObject config = backend.records("launchers").get(backend.records("launchers").size() - 1).deepCopy();
            config.add("apiList", array(backend.paths.stream().map(JsonPrimitive::new)));
            return ok(config);
        });
        // the version of the platform named by type
        backend.on("api/common/version", call -> {
            JsonObject version = backend.find("versions", "type", call.param("type", "android"));
            return version == null ? fail(404, "没有该平台的版本") : ok(version);
        });
        // the home channels that are on, in their order
        backend.on("api/common/homePages", call -> ok(array(backend.records("homePages").stream()
            .filter(page -> number(page, "status") == 1).sorted(Comparator.comparingInt(page -> number(page, "sort"))))));
        // the blocks of the channel pageId in seed order, each with its articles (or users)
        backend.on("api/common/fuseList", call -> ok(call.page(backend.records("fuseBlocks").stream()
            .filter(block -> text(block, "pageId").equals(call.param("pageId", "")))
            .map(block -> NewsApi.block(call, block)).collect(Collectors.toList()), "page", "size")));
        // the articles of the channel pageId, newest first
        backend.on("api/common/quickNews", call -> ok(call.page(backend.records("articles").stream()
            .filter(article -> text(article, "pageId").equals(call.param("pageId", "")))
            .sorted(Comparator.comparing((JsonObject article) -> text(article, "createTime")).reversed())
            .collect(Collectors.toList()), "page", "size")));
        // the first popup that is on; an empty one when none is
        backend.on("api/common/popup", call -> ok(backend.records("popups").stream()
            .filter(popup -> number(popup, "status") == 1).findFirst().orElseGet(JsonObject::new)));
        // the visual tabs: dictionary items in the normal state ("0"), by dictSort
        backend.on("api/common/visualTypes", call -> ok(array(backend.records("visualTypes").stream()
            .filter(item -> text(item, "status").equals("0")).sorted(Comparator.comparingInt(item -> number(item, "dictSort"))))));
        backend.on("api/common/convenient", CommonApi::convenient);
    }

    /**
     * The services page: banners by sort (their images also as cover), services grouped by their group in seed
     * order; smrzState is 0 where a service needs a certified user and the caller is not one.
     */
    private static String convenient(Call call) {
        JsonObject user = call.user();
        boolean certified = user != null && number(user, "certified") == 1;
        JsonObject data = new JsonObject();
        JsonArray banners = array(call.backend.records("serviceBanners").stream()
            .sorted(Comparator.comparingInt(banner -> number(banner, "sort"))).map(banner -> withCert(banner, certified)));
        data.add("coverJump", banners);
        JsonArray cover = new JsonArray();
        banners.forEach(banner -> cover.add(text(banner.getAsJsonObject(), "bannerUrl")));
        data.add("cover", cover);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        call.backend.records("services").forEach(service ->
            groups.computeIfAbsent(text(service, "group"), title -> new JsonArray()).add(withCert(service, certified)));
        JsonArray group = new JsonArray();
        groups.forEach((title, list) -> {
            JsonObject item = new JsonObject();
            item.addProperty("title", title);
            item.add("list", list);
            group.add(item);
        });
        data.add("group", group);
        return ok(data);
    }

    private static JsonObject withCert(JsonObject service, boolean certified) {
        JsonObject view = service.deepCopy();
        view.addProperty("smrzState", number(service, "needCert") == 1 && !certified ? 0 : 1);
        return view;
    }
}
