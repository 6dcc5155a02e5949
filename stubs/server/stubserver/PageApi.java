// The backend stand-in's H5 pages (api/page/...): agreements, object pages and share pages, and the web addresses (h5/...) its
// records give out, as small HTML made from its records.
package stubserver;

import static stubserver.Backend.text;

import com.google.gson.JsonObject;

final class PageApi {
    /** The records that give out a web address of the stand-in's: kind, the field holding it, the fields of its page's title and text. */
    private static final String[][] ADDRESSED = {{"services", "url", "title", "group"}, {"serviceBanners", "linkUrl", "title", ""},
        {"articles", "content", "articleTitle", "summary"}, {"mallGoods", "goodsUrl", "goodsTitle", "goodsPrice"},
        {"celebrities", "jumpUrl", "celebrityName", "createTime"}, {"homePages", "url", "pageName", ""},
        {"provinceNews", "articleUrl", "title", "countyName"}, {"politicsBanners", "hrefUrl", "title", ""}, {"popups", "floatUrl", "title", ""}};

    private PageApi() {
    }

    static void register(Backend backend) {
        // the agreements: user agreement (service) and privacy policy (yinsi)
        for (String name : new String[] {"service", "yinsi"}) {
            backend.on("api/page/" + name, call -> {
                JsonObject page = backend.find("pages", "name", name);
                return html(text(page, "title"), text(page, "content"));
            });
        }
        // an object's page: type 1 goods, 3 quiz, else an article
        backend.on("api/page/goPage", call -> object(backend, call.param("type", "").equals("1") ? "goods"
            : call.param("type", "").equals("3") ? "quiz" : "article", call.param("objectId", "")));
        backend.on("api/page/questionRank", call -> object(backend, "quiz", call.param("activityId", "")));
        // the share pages of posts, short videos, zones, TV channels; articles share by their own shareUrl
        backend.on("api/page/shareInfo", call -> object(backend, "post", call.param("infoId", "")));
        backend.on("api/page/shareVideoShort", call -> object(backend, "short video", call.param("shortId", "")));
        backend.on("api/page/shareZone", call -> object(backend, "zone", call.param("zoneId", "")));
        backend.on("api/page/shiroVideo", call -> object(backend, "TV channel", call.param("tvId", "")));
        backend.on("api/page/shareArticle", call -> object(backend, "article", call.param("articleId", "")));
        // the web addresses the records give out (h5/..., whole or as a path under the base URL): the page of the record
        // whose address field names the path; an article whose body is a web page, from its detail and its row
        backend.on("h5/", call -> {
            for (String address : new String[] {backend.server.url(call.path()), call.path()}) {
                for (String[] kind : ADDRESSED) {
                    JsonObject record = backend.find(kind[0], kind[1], address);
                    if (record != null) {
                        return html(text(record, kind[2]), text(record, kind[3]));
                    }
                }
                JsonObject detail = backend.find("articleDetails", "content", address);
                if (detail != null) {
                    return html(text(backend.find("articles", "articleId", text(detail, "articleId")), "articleTitle"), text(detail, "textContent"));
                }
            }
            return null;
        });
    }

    /** The page of one object: its title from the records where they hold it, else its kind and id. */
    private static String object(Backend backend, String kind, String id) {
        JsonObject goods = kind.equals("goods") ? backend.find("shopGoods", "goodsId", id) : null;
        if (goods != null) {
            return html(text(goods, "goodsTitle"), "提供商:" + text(goods, "sponsorName"));
        }
        JsonObject article = kind.equals("article") ? backend.find("articles", "articleId", id) : null;
        return article != null ? html(text(article, "articleTitle"), text(article, "publishName") + " " + text(article, "createTime"))
            : html(kind + " " + id, "");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
            + "</h1><p>" + body + "</p></body></html>";
    }
}
