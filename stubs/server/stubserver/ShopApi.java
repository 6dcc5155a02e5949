// The backend stand-in's calls of the points shop, the point tasks and the mall: goods, exchanges that take the user's points, orders and their write-off, tasks with the user's progress of the day (a completed task adds its score to the points), mall goods and their clicks.
package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.number;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

public final class ShopApi {
    /**
     * What a point task counts, by its mark: the kind of record the app's own call writes for it, the key of the record's
     * author and that of its time (news: articles read, shareNews: articles shared, article, videoShort, politics: published).
     */
    private static final Map<String, String[]> TASKS = Map.of("news", new String[] {"reads", "personId", "createTime"},
        "shareNews", new String[] {"shares", "personId", "createTime"}, "article", new String[] {"articles", "publishId", "createTime"},
        "videoShort", new String[] {"videos", "personId", "createTime"}, "politics", new String[] {"politics", "personId", "pushTime"});

    private ShopApi() {
    }

    static void register(Backend backend) {
        // the user's points and a page of goods, filtered by title
        on(backend, "api/shop/goods", (call, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("integralNum", number(user, "integralNum"));
            data.add("goodsList", call.page(backend.records("shopGoods").stream()
                .filter(goods -> text(goods, "goodsTitle").contains(call.param("goodsTitle", "")))
                .map(goods -> goods(backend, goods, user)).collect(Collectors.toList()), "pageNum", "pageSize"));
            return ok(data);
        });
        on(backend, "api/shop/goodsDetail", (call, user) -> {
            JsonObject goods = backend.find("shopGoods", "goodsId", call.param("goodsId", ""));
            return goods == null ? fail(404, "商品不存在") : ok(goods(backend, goods, user));
        });
        on(backend, "api/shop/checkConvert", (call, user) -> {
            String refused = refusal(backend, call.param("goodsId", ""), call.number("num", 1), user);
            return refused == null ? ok(null) : fail(400, refused);
        });
        // the exchange: the goods' price (not the caller's) times the number is taken from the user's points
        on(backend, "api/shop/convert", (call, user) -> {
            JsonObject goods = backend.find("shopGoods", "goodsId", call.param("goodsId", ""));
            int num = call.number("goodsNum", 1);
            String refused = refusal(backend, text(goods == null ? new JsonObject() : goods, "goodsId"), num, user);
            JsonObject address = backend.find("addresses", "addressId", call.param("addressId", ""));
            if (refused == null && (address == null || !text(address, "personId").equals(text(user, "personId")))) {
                refused = "请选择收货地址";
            }
            if (refused != null) {
                return fail(400, refused);
            }
            user.addProperty("integralNum", number(user, "integralNum") - num * number(goods, "goodsPrice"));
            goods.addProperty("remaindNum", number(goods, "remaindNum") - num);
            JsonObject order = new JsonObject();
            order.addProperty("orderId", 1 + backend.records("shopOrders").stream().mapToLong(other -> other.get("orderId").getAsLong())
                .max().orElse(0));
            order.addProperty("personId", text(user, "personId"));
            order.addProperty("goodsId", text(goods, "goodsId"));
            order.addProperty("goodsNum", num);
            order.addProperty("goodsPrice", number(goods, "goodsPrice"));
            order.addProperty("goodsType", number(goods, "type"));
            order.addProperty("addressId", call.param("addressId", ""));
            order.addProperty("state", 1);
            order.addProperty("shipmentName", "");
            order.addProperty("shipmentNumber", "");
            order.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            backend.records("shopOrders").add(order);
            return ok(null);
        });
        // the user's orders, newest first, each with its goods
        on(backend, "api/shop/orders", (call, user) -> ok(call.page(orders(backend, user).stream()
            .sorted(Comparator.comparingLong(order -> -order.get("orderId").getAsLong())).map(order -> {
                JsonObject view = Backend.view(order, "personId");
                view.add("goods", Backend.view(backend.find("shopGoods", "goodsId", text(order, "goodsId")), "writeOffCode"));
                return view;
            }).collect(Collectors.toList()), "pageNum", "pageSize")));
        // a goods collected in person: its code marks the order used
        on(backend, "api/shop/writeOff", (call, user) -> {
            JsonObject order = orders(backend, user).stream()
                .filter(each -> text(each, "orderId").equals(call.param("orderId", ""))).findFirst().orElse(null);
            if (order == null) {
                return fail(404, "订单不存在");
            }
            JsonObject goods = backend.find("shopGoods", "goodsId", text(order, "goodsId"));
            if (number(order, "state") == 3) {
                return fail(400, "该订单已核销");
            }
            if (!text(goods, "writeOffCode").equals(call.param("code", ""))) {
                return fail(400, "核销码错误");
            }
            order.addProperty("state", 3);
            order.addProperty("writeOffContent", call.param("content", ""));
            return ok(null);
        });
        // the user's points and each task with what the user has done of it today
        on(backend, "api/shop/tasks", (call, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("score", number(user, "integralNum"));
            data.add("list", Backend.array(backend.records("pointTasks").stream().map(task -> {
                JsonObject view = task.deepCopy();
                long times = Math.min(done(backend, task, user), number(task, "num"));
                view.addProperty("myScore", times * number(task, "score"));
                view.addProperty("isComplete", times >= number(task, "num") ? 1 : 0);
                return view;
            })));
            return ok(data);
        });
        // whether the user may publish what the action names (1 articles)
        if (!backend.paths.contains("api/user/checkPermission")) {
            on(backend, "api/user/checkPermission", (call, user) -> ok(new JsonPrimitive(
                backend.records("publishRights").stream().anyMatch(right -> text(right, "personId").equals(text(user, "personId"))
                    && text(right, "action").equals(call.param("action", ""))))));
        }
        // the mall: its layout (1 list, 2 grid) and a page of goods
        backend.on("api/mall/goods", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("mallType", number(backend.records("mall").get(0), "mallType"));
            data.add("list", call.page(backend.records("mallGoods"), "page", "size"));
            return ok(data);
        });
        backend.on("api/mall/click", call -> {
            JsonObject goods = backend.find("mallGoods", "goodsId", call.param("goodsId", ""));
            if (goods == null) {
                return fail(404, "商品不存在");
            }
            goods.addProperty("viewNum", number(goods, "viewNum") + 1);
            return ok(null);
        });
    }

    /** Sets how the mall lays out its goods: 1 a list, 2 a grid. */
    public static void setMallType(Backend backend, int mallType) {
        synchronized (backend) {
            backend.records("mall").get(0).addProperty("mallType", mallType);
        }
    }

    /** Adds the score of each task the user has completed today to their points, once a day (records "pointRecords"). */
    static void credit(Backend backend, JsonObject user) {
        if (user == null) {
            return;
        }
        String today = LocalDate.now().toString();
        for (JsonObject task : backend.records("pointTasks")) {
            boolean credited = backend.records("pointRecords").stream().anyMatch(record -> text(record, "personId").equals(text(user, "personId"))
                && text(record, "mark").equals(text(task, "mark")) && text(record, "createTime").startsWith(today));
            if (!credited && done(backend, task, user) >= number(task, "num")) {
                JsonObject record = new JsonObject();
                record.addProperty("personId", text(user, "personId"));
                record.addProperty("mark", text(task, "mark"));
                record.addProperty("score", number(task, "score"));
                record.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                backend.records("pointRecords").add(record);
                user.addProperty("integralNum", number(user, "integralNum") + number(task, "score"));
            }
        }
    }

    /** How many times the user has done the task today: their records of the kind its mark names (TASKS), made today. */
    private static long done(Backend backend, JsonObject task, JsonObject user) {
        String[] counted = TASKS.get(text(task, "mark"));
        String today = LocalDate.now().toString();
        return counted == null ? 0 : backend.records(counted[0]).stream()
            .filter(record -> text(record, counted[1]).equals(text(user, "personId")) && text(record, counted[2]).startsWith(today)).count();
    }

    /** A call for the logged-in user only. */
    private static void on(Backend backend, String path, BiFunction<Call, JsonObject, String> handler) {
        backend.on(path, call -> {
            JsonObject user = call.user();
            return user == null ? fail(401, "请先登录") : handler.apply(call, user);
        });
    }

    private static List<JsonObject> orders(Backend backend, JsonObject user) {
        return backend.records("shopOrders").stream()
            .filter(order -> text(order, "personId").equals(text(user, "personId"))).collect(Collectors.toList());
    }

    /** The goods as the user sees it: personNum is how many more the user may exchange. */
    private static JsonObject goods(Backend backend, JsonObject goods, JsonObject user) {
        JsonObject view = Backend.view(goods, "writeOffCode");
        int exchanged = orders(backend, user).stream()
            .filter(order -> text(order, "goodsId").equals(text(goods, "goodsId"))).mapToInt(order -> number(order, "goodsNum")).sum();
        view.addProperty("personNum", number(goods, "maxNum") - exchanged);
        return view;
    }

    /** Why the user may not exchange num of the goods, null if they may. */
    private static String refusal(Backend backend, String goodsId, int num, JsonObject user) {
        JsonObject goods = backend.find("shopGoods", "goodsId", goodsId);
        if (goods == null) {
            return "商品不存在";
        }
        if (num < 1 || number(goods, "remaindNum") < num) {
            return "库存不足";
        }
        if (number(goods(backend, goods, user), "personNum") < num) {
            return "超过兑换上限";
        }
        return number(user, "integralNum") < num * number(goods, "goodsPrice") ? "积分不足" : null;
    }
}
