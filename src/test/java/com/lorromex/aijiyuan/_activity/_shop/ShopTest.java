/*
 * Drives the points shop, its orders, the point tasks, the mall goods and the services tab under
 * Robolectric against the StandIn backend. A tap is followed by next(), which reads the intent the
 * app started, checks its class and builds that activity from the same intent. until alternates
 * real sleeps with main-looper time so that network replies and posted UI work both advance.
 * received and poll drain the server's request queue in arrival order to check request bodies.
 * login sets the user directly on BaseApplication, so a test can switch users between steps
 * without going through screens.
 */
package com.lorromex.aijiyuan._activity._shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorromex.aijiyuan.StandIn;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity;
import com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity;
import com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity;
import com.lorromex.aijiyuan._activity._shop._convert.ConvertActivity;
import com.lorromex.aijiyuan._activity._shop._convert.ConvertSuccessActivity;
import com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity;
import com.lorromex.aijiyuan._activity._shop._order.OrderActivity;
import com.lorromex.aijiyuan._activity._shop._task.TaskActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._fragment._goods.GoodsListActivity;
import com.veldazo.library.base.BaseApplication;
import com.lorromex.aijiyuan._activity._main.BaseMainActivity;
import com.xsrm.news.mianchi.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopApi;
import stubserver.StubServer;

/** The points shop and its orders, the point tasks, the mall goods and the services tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopTest {
    /**
     * The rule's backend serves the user, goods, orders, tasks and services data, and records
     * every request the tests read back.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void tearDown() {
        // runs ButterKnife's click re-enabling, which a dropped queue would leave off for the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exchangeFromTheMineTabTakesThePointsAndTheShopShowsTheRest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_mine));
        until(() -> shows(main, "李明"));
        // The points figure on the mine tab opens the shop.
        tap(main.findViewById(R.id.tv_integral));
        ShopActivity shop = next(ShopActivity.class);
        // The user starts with 120 points, and both goods must be listed.
        until(() -> shows(shop, "120") && shows(shop, "保温杯") && shows(shop, "雨伞"));
        tapRow(shop, "保温杯");

        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        // 剩余:5 is the stock left, read from the backend.
        until(() -> shows(detail, "立即兑换") && shows(detail, "剩余:5"));
        // one more than the limit left (2, one exchanged before): the check refuses
        tap(detail.findViewById(R.id.tv_add));
        tap(detail.findViewById(R.id.tv_convert));
        until(() -> "超过兑换上限".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts no screen, so Robolectric holds no pending started intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(detail.findViewById(R.id.tv_subtract));
        tap(detail.findViewById(R.id.tv_convert));

        ConvertActivity convert = next(ConvertActivity.class);
        // Convert shows the backend's default address and the total: 1 item at 50 points.
        until(() -> shows(convert, "城关镇人民路8号") && shows(convert, "数量:1\n消耗积分:50"));
        tap(convert.findViewById(R.id.tv_convert));
        ConvertSuccessActivity success = next(ConvertSuccessActivity.class);
        // The body is compared as an exact form-encoded string, so field order and values must
        // match as sent.
        assertEquals("goodsId=g1&goodsNum=1&goodsPrice=50&addressId=ad1&goodsType=1", received("/api/shop/convert").body);
        tap(success.findViewById(R.id.tv_back_shop));
        // Going back to the shop finishes both the success screen and the detail screen behind it.
        assertTrue(success.isFinishing() && detail.isFinishing());
        shop.autoRefresh();
        // After the reload the shop shows 120 − 50 = 70 points.
        until(() -> shows(shop, "70"));
        tapRow(shop, "保温杯");
        GoodsDetailActivity again = next(GoodsDetailActivity.class);
        // Stock falls from 5 to 4, and with a limit of 2, one earlier exchange plus this one
        // reaches the limit, so the button reads 达到上限.
        until(() -> shows(again, "剩余:4") && shows(again, "达到上限"));
    }

    @Test
    public void detailButtonTellsSoldOutTooFewPointsAndLimitAndTheStandInRefusesTooFewPoints() throws Exception {
        // Each goods id is paired with the button text its state should give, and each detail is
        // opened with 120 points passed in.
        String[][] states = {{"g4", "已兑完"}, {"g3", "积分不足"}, {"g2", "达到上限"}};
        for (String[] state : states) {
            GoodsDetailActivity detail = detail(state[0], 120);
            until(() -> shows(detail, state[1]));
            assertFalse(detail.findViewById(R.id.tv_convert).isEnabled());
        }
        // the points passed from an older shop page: the stand-in's check refuses
        login("u2");
        GoodsDetailActivity detail = detail("g1", 120);
        until(() -> shows(detail, "立即兑换"));
        tap(detail.findViewById(R.id.tv_convert));
        until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void exchangeWithoutAnAddressIsRefusedAndLeadsToANewAddress() throws Exception {
        login("u2");
        // goodsNum is passed as a string extra here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertActivity.class)
            .putExtra("goodsId", "g1").putExtra("goodsNum", "1");
        ConvertActivity convert = Robolectric.buildActivity(ConvertActivity.class, intent).setup().get();
        // u2 has no saved address, so the empty-address panel is shown instead of an address.
        until(() -> convert.findViewById(R.id.rl_no_address).getVisibility() == View.VISIBLE && shows(convert, "保温杯"));
        tap(convert.findViewById(R.id.tv_convert));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        tap(convert.findViewById(R.id.rl_no_address));
        next(NewAddressActivity.class);
    }

    @Test
    public void ordersShowStateAndShipmentAndTheRightCodeWritesOff() throws Exception {
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        until(() -> shows(orders, "电影票") && shows(orders, "快递单号：SF1024") && shows(orders, "已发货"));
        // The write-off button on the 电影票 row opens a dialog, taken as the latest one Robolectric
        // recorded.
        tap(row(orders, "电影票").findViewById(R.id.tv_writeOff));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_writeoff_code)).setText("1234");
        tap(dialog.findViewById(R.id.tv_confirm));
        until(() -> "核销码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the dialog open so that it can be retried.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_writeoff_code)).setText("8866");
        ((EditText) dialog.findViewById(R.id.et_msg)).setText("已到店领取");
        tap(dialog.findViewById(R.id.tv_confirm));
        until(() -> !dialog.isShowing() && shows(orders, "已使用"));
        // received returns matching requests in arrival order, so the first call gets the failed
        // attempt with an empty message, and the second call gets the accepted one with the
        // message percent-encoded as UTF-8.
        assertEquals("orderId=1002&goodsId=g2&code=1234&content=", received("/api/shop/writeOff").body);
        assertEquals("orderId=1002&goodsId=g2&code=8866&content=%E5%B7%B2%E5%88%B0%E5%BA%97%E9%A2%86%E5%8F%96",
            received("/api/shop/writeOff").body);
    }

    @Test
    public void tasksShowProgressAndEachMarkGoesWhereItSays() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main ViewPager is static and is moved to page 3 so that the reading task can be seen
        // sending it back to page 0.
        BaseMainActivity.getViewPager().setCurrentItem(3, false);
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        until(() -> shows(tasks, "120积分") && shows(tasks, "每日任务/阅读新闻(2/5)") && shows(tasks, "已完成"));
        tap(row(tasks, "创作任务/发布图文(0/1)").findViewById(R.id.iv_complete));
        assertPublish(1);
        tap(row(tasks, "创作任务/发布小视频(0/1)").findViewById(R.id.iv_complete));
        // The record screen is checked by class name only, without being built.
        assertEquals("com.lorromex.aijiyuan._activity._video._record.VideoRecordActivity", nextStarted().getComponent().getClassName());
        tap(tasks.findViewById(R.id.tv_record));
        next(OrderActivity.class);
        tap(tasks.findViewById(R.id.iv_background));
        next(ShopActivity.class);
        tap(row(tasks, "每日任务/阅读新闻(2/5)").findViewById(R.id.iv_complete));
        // The reading task closes the task list and returns to page 0 of the main screen, which
        // stays open.
        assertTrue(tasks.isFinishing());
        assertEquals(0, BaseMainActivity.getViewPager().getCurrentItem());
        assertFalse(main.isFinishing());

        // without the publish right: the influencer prompt
        login("u2");
        TaskActivity other = Robolectric.buildActivity(TaskActivity.class).setup().get();
        until(() -> shows(other, "0积分"));
        tap(row(other, "创作任务/发布图文(0/1)").findViewById(R.id.iv_complete));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂无权限，\n去进行大V认证？"));
        tap(row(other, "互动任务/发布问政(0/1)").findViewById(R.id.iv_complete));
        assertPublish(2);
    }

    @Test
    public void aQuestionAskedFromTheTasksCompletesItsTaskAndAddsItsScoreToThePointsOnce() throws Exception {
        // The controller is kept so that the task list can be stopped and restarted, as when
        // another screen covers it and then closes.
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class).setup();
        TaskActivity tasks = controller.get();
        until(() -> shows(tasks, "120积分") && shows(tasks, "互动任务/发布问政(0/1)"));
        tap(row(tasks, "互动任务/发布问政(0/1)").findViewById(R.id.iv_complete));
        PublishTextActivity publish = next(PublishTextActivity.class);
        // Stopping the list means that its later restart triggers the reload that the final checks
        // depend on.
        controller.pause().stop();
        ((EditText) publish.findViewById(R.id.et_title)).setText("菜市场夜间噪音");
        ((EditText) publish.findViewById(R.id.et_content)).setText("凌晨卸货声音太大。");
        tap(publish.findViewById(R.id.tv_department));
        SelectDepartmentActivity select = next(SelectDepartmentActivity.class);
        until(() -> shows(select, "县住建局"));
        tapRow(select, "县住建局");
        tap(publish.findViewById(R.id.tv_right));
        until(publish::isFinishing);
        // back on the list, which loads again: done, and its 5 points added (not again on the later calls)
        controller.restart().start().resume();
        // The reload shows 120 + 5 = 125 points and the task counted 1/1.
        until(() -> shows(tasks, "125积分") && shows(tasks, "互动任务/发布问政(1/1)"));
        assertEquals("已完成", ((TextView) row(tasks, "互动任务/发布问政(1/1)").findViewById(R.id.iv_complete)).getText().toString());
    }

    @Test
    public void mallGoodsAsGridOrListAndATapRecordsTheClickAndOpensTaobaoOrTheWebPage() throws Exception {
        // mall() opens the goods list with the title 本地好物.
        GoodsListActivity mall = mall();
        until(() -> shows(mall, "小米粥礼盒") && shows(mall, "￥99") && shows(mall, "山药片"));
        assertTrue(shows(mall, "本地好物"));
        RecyclerView list = mall.findViewById(R.id.recyclerView);
        // With the backend's default mall type the staggered grid has 2 columns.
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        tapRow(mall, "小米粥礼盒");
        Intent web = next(WebActivity.class).getIntent();
        // A tap opens the goods' web page and also posts the goods id to the click endpoint.
        assertEquals(standIn.backend.server.url("/h5/mall/m1"), web.getStringExtra("url"));
        assertEquals("goodsId=m1", received("/api/mall/click").body);

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // With the Taobao package installed, the app starts an intent instead of WebActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        tapRow(mall, "小米粥礼盒");
        assertEquals("taobao://" + standIn.backend.server.url("/h5/mall/m1").substring("http://".length()), nextStarted().getDataString());
        // a goods of source 2 opens in the web page even with Taobao there
        tapRow(mall, "山药片");
        assertEquals(standIn.backend.server.url("/h5/mall/m2"), next(WebActivity.class).getIntent().getStringExtra("url"));

        // Mall type 1 makes the list one column wide, as checked at the end.
        ShopApi.setMallType(standIn.backend, 1);
        GoodsListActivity asList = mall();
        until(() -> shows(asList, "小米粥礼盒"));
        // the stand-in counted each click among the goods' views: 12 and 4 before
        assertEquals("14", ((TextView) row(asList, "小米粥礼盒").findViewById(R.id.tv_look_num)).getText().toString());
        assertEquals("5", ((TextView) row(asList, "山药片").findViewById(R.id.tv_look_num)).getText().toString());
        RecyclerView rows = asList.findViewById(R.id.recyclerView);
        assertEquals(1, ((StaggeredGridLayoutManager) rows.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aGoodsTapWhoseClickRecordFailsStillOpensThePageAndRaisesNoError() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add); // the StandIn rule resets it
        standIn.backend.server.route("/api/mall/click", request -> null); // 404
        GoodsListActivity mall = mall();
        until(() -> shows(mall, "小米粥礼盒"));
        tapRow(mall, "小米粥礼盒");
        assertEquals(standIn.backend.server.url("/h5/mall/m1"), next(WebActivity.class).getIntent().getStringExtra("url"));
        // Waiting for the failed request to arrive, then idling, lets any error from it be
        // delivered before the errors list is checked.
        received("/api/mall/click");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), errors);
    }

    @Test
    public void servicesAskForLoginThenRealNameThenOpenThePage() throws Exception {
        // An empty id also gives an empty token, so the user is logged out.
        login("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_convenient));
        until(() -> shows(main, "社保查询") && shows(main, "天气"));
        tapRow(main, "公积金");
        // 公积金 needs a logged-in user, so it opens the login screen.
        next(LoginActivity.class);
        tapRow(main, "天气");
        Intent weather = next(WebActivity.class).getIntent();
        assertEquals(standIn.backend.server.url("/h5/service/weather"), weather.getStringExtra("url"));
        // Weather needs no login and opens with sharing on.
        assertTrue(weather.getBooleanExtra("share", false));

        // logged in, not verified: the services that need it ask for real-name verification
        login("u2");
        // The event makes the services tab reload for the new user; received waits for that
        // request and idle applies its reply before any tap.
        EventBus.getDefault().post("freshConvenient");
        received("/api/common/convenient");
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(main, "社保查询");
        assertEquals("com.lorromex.aijiyuan._activity._auth._certification.CertificationActivity",
            nextStarted().getComponent().getClassName());
        tapRow(main, "公积金");
        Intent fund = next(WebActivity.class).getIntent();
        assertEquals("公积金", fund.getStringExtra("title"));
        // This service opens with its title and with sharing off.
        assertFalse(fund.getBooleanExtra("share", true));

        login("u1");
        EventBus.getDefault().post("freshConvenient");
        received("/api/common/convenient");
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(main, "社保查询");
        // Once u1 is logged in, the same service opens its web page directly.
        assertEquals(standIn.backend.server.url("/h5/service/social"), next(WebActivity.class).getIntent().getStringExtra("url"));
    }

    /** The publish screen started, for an article (flag 1) or a politics question (2). */
    private static void assertPublish(int flag) throws InterruptedException {
        Intent publish = nextStarted();
        // The class is compared by name, so the screen is not built.
        assertEquals("com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity", publish.getComponent().getClassName());
        assertEquals(flag, publish.getIntExtra("flag", 0));
    }

    private static void login(String personId) {
        // The token is derived as token- followed by the id, for example token-u2, and an empty id
        // gives an empty token.
        BaseApplication.getInstance().setLoginToken(personId.isEmpty() ? "" : "token-" + personId);
        BaseApplication.getInstance().setLoginId(personId);
    }

    private static GoodsDetailActivity detail(String goodsId, int points) {
        // integralNum is the user's points as the detail screen is told them, which is not
        // necessarily the backend's figure.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
            .putExtra("goodsId", goodsId).putExtra("integralNum", points);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    private static GoodsListActivity mall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("title", "本地好物");
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    /** The next screen started, waiting for the answer that starts it. */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array carries the result out of the lambda, and once it is set the short-circuit
        // stops polling, so a second started intent is never consumed.
        until(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The screen the last tap started, as the system would start it. */
    private static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent intent = nextStarted();
        // The class is checked before the screen is built, so a wrong screen fails here rather
        // than in a later lookup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next request to path that the stand-in receives (earlier ones to other paths are passed over). */
    private StubServer.Received received(String path) throws InterruptedException {
        StubServer.Received[] found = new StubServer.Received[1];
        until(() -> {
            // Requests to other paths are taken off the queue and dropped, and the loop ends on a
            // match or when the queue is empty, after which until tries again.
            for (StubServer.Received request; found[0] == null && (request = poll()) != null; ) {
                found[0] = request.path.equals(path) ? request : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private StubServer.Received poll() {
        try {
            // take(0) serves as a poll that does not wait, and its null ends the draining loop
            // above.
            return standIn.backend.server.take(0);
        } catch (InterruptedException e) {
            // BooleanSupplier cannot throw checked exceptions, so the interrupt is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the network run until done holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The real sleep gives the server and network threads time to answer, and idleFor
            // moves the looper clock so that delayed posts run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    private static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, even children that are themselves
        // VISIBLE.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals needs the full text to match, so a substring does not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that shows text. */
    private static View row(Activity screen, String text) {
        // Idling first lets pending list binding finish before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(screen.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        // The climb stops at the direct child of a RecyclerView, so the text must lie inside a
        // list row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tapRow(Activity screen, String text) {
        tap(row(screen, text));
    }

    /** A tap once the main looper has run what is due (ButterKnife takes one click a turn). */
    private static void tap(View view) {
        // Pending work is run first because, as the javadoc notes, ButterKnife takes one click per
        // turn and a click would otherwise be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }
}
