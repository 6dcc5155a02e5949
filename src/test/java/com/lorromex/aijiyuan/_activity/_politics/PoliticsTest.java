/*
 * Drives the politics screens under Robolectric against the backend held by the StandIn rule,
 * which serves fixed questions, departments and TV items and records what the app sends. A test
 * moves from screen to screen by reading the intent a tap launched with started(...) and building
 * the next activity from that same intent, so each screen gets exactly the extras the previous one
 * sent. Between steps, until waits for asynchronous loads, while visible, row and top search the
 * live view tree by shown text. Assertions read the screens, the launched intents, or the
 * backend's stored records and last requests.
 */
package com.lorromex.aijiyuan._activity._politics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorromex.aijiyuan._activity._main.MainScreenTest.shows;
import static com.lorromex.aijiyuan._activity._main.MainScreenTest.until;
import static org.robolectric.Shadows.shadowOf;
import static phone.Ui.first;
import static phone.Ui.lastRequest;
import static phone.Ui.row;
import static phone.Ui.started;
import static phone.Ui.tap;
import static phone.Ui.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity;
import com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity;
import com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity;
import com.lorromex.aijiyuan._activity._politics._tv.PoliticsTvFragment;
import com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailsActivity;
import com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity;
import com.lorromex.aijiyuan._activity._search._input.SearchInputActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.veldazo.library.base.BaseApplication;
import com.lorromex.aijiyuan.StandIn;
import com.xsrm.news.mianchi.R;


import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Ui;

/** Questions and rankings, a question and its reply, asking a department, politics TV. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PoliticsTest {
    /**
     * Every test reads this rule's backend: its base url, its stored records by collection name
     * and the requests it has received, and the expected texts below depend on the data it serves.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void tabShowsQuestionsDepartmentsBannerTypesAndRanking() throws Exception {
        MainActivity main = politicsTab();
        // Waiting for both a department row and a satisfaction figure means the department list
        // and the question list have loaded before anything is tapped.
        until(() -> visible(main, "县教育局") && visible(main, "满意度：96%"));
        // first walks the banner's tree and takes the first clickable image, and its tap must open
        // WebActivity on the guide page built from the backend's base url.
        tap(first(main.findViewById(R.id.banner), v -> v instanceof ImageView && v.hasOnClickListeners()));
        assertEquals(standIn.backend.url() + "h5/politics/guide", started(main, WebActivity.class).getStringExtra("url"));

        // the type dialog: 交通出行 checked, confirmed: only questions of that sub-type
        click(main, R.id.tv_classify);
        // The type picker is the most recent dialog Robolectric recorded, and its rows arrive
        // asynchronously, hence the wait on a type name before touching it.
        Dialog types = ShadowDialog.getLatestDialog();
        until(() -> shows(types.getWindow().getDecorView(), "城乡建设"));
        // 交通出行, the first sub-type of the first type
        first(types.getWindow().getDecorView(), v -> v.getId() == R.id.iv_select).performClick();
        types.findViewById(R.id.tv_confirm).performClick();
        until(() -> visible(main, "公交站牌更新") && !visible(main, "校车线路咨询"));
        // The query is URL-encoded and %2C is an encoded comma, so the chosen sub-type ids go out
        // comma-terminated, for example typeId=11, for a single choice.
        assertTrue(lastRequest(standIn.backend, "api/politics/depList").query.contains("typeId=11%2C"));

        // a department asks login-free users to log in, and a logged-in user to ask it
        tap(row(main, "县住建局"));
        // Flag 2 is the politics-question mode of the publish screen, the same value that
        // ShopTest's assertPublish checks for politics.
        Intent ask = started(main, PublishTextActivity.class);
        assertEquals(2, ask.getIntExtra("flag", 0));

        click(main, R.id.tv_filtrate);
        assertEquals(1, started(main, SearchInputActivity.class).getIntExtra("position", 0));

        // RefreshListView reloads the list
        lastRequest(standIn.backend, "api/politics/depList");
        // A plain string is posted on the default EventBus, and the wait below only ends once the
        // backend holds a depList request again.
        EventBus.getDefault().post("RefreshListView");
        until(() -> lastRequest(standIn.backend, "api/politics/depList") != null);

        click(main, R.id.tv_rank);
        // The ranking screen is built from the intent the tab launched, so it receives the same
        // extras the app sent.
        SatisfactionActivity rank = Robolectric.buildActivity(SatisfactionActivity.class,
            started(main, SatisfactionActivity.class)).setup().get();
        until(() -> visible(rank, "县交通局"));
        // top gives each row's on-screen y, so the strict comparisons prove that the three
        // departments are listed in this order from top to bottom.
        assertTrue(top(rank, "县教育局") < top(rank, "县住建局") && top(rank, "县住建局") < top(rank, "县交通局"));
        tap(row(rank, "县住建局"));
        Intent homepage = started(rank, UserHomepageActivity.class);
        // The ranking row opens the department's homepage, and the department id d2 travels as the
        // userID extra.
        assertEquals("d2", homepage.getStringExtra("userID"));

        // the department's homepage: its publications are the questions put to it, and 关注 follows it
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class, homepage).setup().get();
        // The publish count and its label are one text with a line break, so the line break is
        // part of the match.
        until(() -> visible(page, "1\n发布") && visible(page, "小区路灯损坏"));
        click(page, R.id.ctv_focus);
        until(() -> "已关注".equals(text(page, R.id.ctv_focus)));
        // Exactly one follow record for d2 means the tap sent a single follow, not zero and not a
        // repeat.
        assertEquals(1, standIn.backend.records("follows").stream()
            .filter(f -> f.get("subscriptionId").getAsString().equals("d2")).count());
    }

    @Test
    public void answeredFilterListsOnlyAnsweredOrOnlyWaitingQuestions() throws Exception {
        MainActivity main = politicsTab();
        click(main, R.id.tv_answer);
        // The absence check is needed because the old list can still be on screen until the
        // filtered reply replaces it.
        until(() -> visible(main, "学校门口上学时段拥堵") && visible(main, "公交站牌更新") && !visible(main, "小区路灯损坏"));
        assertTrue(visible(main, "回答：已回复，请点击查看"));
        click(main, R.id.tv_no_answer);
        until(() -> visible(main, "小区路灯损坏") && visible(main, "校车线路咨询") && !visible(main, "公交站牌更新"));
        assertFalse(visible(main, "回答：已回复，请点击查看"));
    }

    @Test
    public void likeThenDislikeOnOneQuestionTogglesOnTheStandIn() throws Exception {
        MainActivity main = politicsTab();
        // This view serves only the first tap; later steps look the row up again with row(...) so
        // that they read the row as currently bound.
        View q3 = row(main, "校车线路咨询");
        tap(q3.findViewById(R.id.tv_star));
        until(() -> text(row(main, "校车线路咨询"), R.id.tv_star).equals("1"));
        // The backend names the like count pariseNum, and its stored value must match the count
        // shown on screen.
        assertEquals(1, question("q3").get("pariseNum").getAsInt());

        // liked: the dislike is refused on the screen and not sent
        tap(row(main, "校车线路咨询").findViewById(R.id.tv_unstar));
        // The refusal shows only as this toast, and the counts below prove that no dislike reached
        // the backend.
        assertEquals("已选择~", ShadowToast.getTextOfLatestToast());
        // a second like takes it back, then the dislike counts
        tap(row(main, "校车线路咨询").findViewById(R.id.tv_star));
        until(() -> text(row(main, "校车线路咨询"), R.id.tv_star).equals("0"));
        tap(row(main, "校车线路咨询").findViewById(R.id.tv_unstar));
        until(() -> text(row(main, "校车线路咨询"), R.id.tv_unstar).equals("1"));
        assertEquals(0, question("q3").get("pariseNum").getAsInt());
        // After the like is retracted and the dislike is counted, the record holds 0 likes and 1
        // dislike.
        assertEquals(1, question("q3").get("stampNum").getAsInt());

        // logged out, a like opens the login screen
        BaseApplication.getInstance().setLoginToken("");
        tap(row(main, "校车线路咨询").findViewById(R.id.tv_star));
        // started asserts that the last launched screen is LoginActivity.
        started(main, LoginActivity.class);
    }

    @Test
    public void questionOpensWithItsReplyPageAndShares() throws Exception {
        MainActivity main = politicsTab();
        tap(row(main, "学校门口上学时段拥堵"));
        Intent open = started(main, PoliticsDetailActivity.class);
        // The detail screen's key extra is named depId, although it carries a question id such as
        // q1.
        assertEquals("q1", open.getStringExtra("depId"));
        PoliticsDetailActivity detail = Robolectric.buildActivity(PoliticsDetailActivity.class, open).setup().get();
        until(() -> visible(detail, "希望高峰时段安排疏导。") && visible(detail, "2024-05-03 10:00:00"));
        assertEquals("县教育局", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The question's single photo is rendered as one child of rv_photo.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.rv_photo)).getChildCount());
        // The reply is shown in a WebView, and Robolectric's shadow records the url it was last
        // asked to load.
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(standIn.backend.url() + "h5/politics/reply/q1.html", page);
        // Fetching that url from the backend proves that the reply page really carries the reply
        // text.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("已安排交警在上下学时段值守。"));
        }
        click(detail, R.id.iv_right);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // unanswered: no reply part
        Intent waiting = new Intent(main, PoliticsDetailActivity.class).putExtra("depId", "q3");
        PoliticsDetailActivity unanswered = Robolectric.buildActivity(PoliticsDetailActivity.class, waiting).setup().get();
        until(() -> visible(unanswered, "新学期校车是否经过南街？"));
        assertEquals(View.GONE, unanswered.findViewById(R.id.webView).getVisibility());
        assertEquals(View.GONE, unanswered.findViewById(R.id.tv_name_an).getVisibility());
    }

    @Test
    public void backInLandscapeLeavesTheQuestionAndShareBeforeItLoadsDoesNothing() throws Exception {
        // The + prefix adds landscape to the current qualifiers before the activity is built.
        RuntimeEnvironment.setQualifiers("+land");
        PoliticsDetailActivity detail = Robolectric.buildActivity(PoliticsDetailActivity.class,
            new Intent().putExtra("depId", "q1")).setup().get();
        until(() -> visible(detail, "希望高峰时段安排疏导。"));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        PoliticsDetailActivity missing = Robolectric.buildActivity(PoliticsDetailActivity.class,
            new Intent().putExtra("depId", "q99")).setup().get();
        until(() -> "问政不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(missing, R.id.iv_right);
        // Every dialog Robolectric has seen must be closed, so a share dialog opened here would
        // fail the check even if an earlier one exists.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // nothing to share yet
    }

    @Test
    public void askADepartmentWithPhotosAddsOneWaitingQuestion() throws Exception {
        MainActivity main = politicsTab();
        click(main, R.id.iv_publish);
        PublishTextActivity publish = Robolectric.buildActivity(PublishTextActivity.class,
            started(main, PublishTextActivity.class)).setup().get();
        ((EditText) publish.findViewById(R.id.et_title)).setText("菜市场夜间噪音");
        ((EditText) publish.findViewById(R.id.et_content)).setText("凌晨卸货声音太大。");

        click(publish, R.id.tv_department);
        SelectDepartmentActivity select = Robolectric.buildActivity(SelectDepartmentActivity.class,
            started(publish, SelectDepartmentActivity.class)).setup().get();
        until(() -> visible(select, "县住建局"));
        tap(row(select, "县住建局"));
        // Idling lets the chosen department be delivered back to the publish screen before its
        // label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("县住建局", ((TextView) publish.findViewById(R.id.tv_department)).getText().toString());

        // the picker (played by Robolectric) gives two photos
        tap(publish.findViewById(R.id.rv_photo).findViewById(com.luck.picture.lib.R.id.iv_photo));
        // Ui.png writes a single-colour PNG file, and this file is kept so that the uploaded bytes
        // can be compared with it.
        File photo = Ui.png(0xFF00FF00);
        Ui.pick(publish, photo, Ui.png(0xFF0000FF));

        // Counting the records first means the new question must sit at index before once it is
        // appended.
        int before = standIn.backend.records("politics").size();
        click(publish, R.id.tv_right);
        until(publish::isFinishing);
        assertEquals(before + 1, standIn.backend.records("politics").size());
        JsonObject asked = standIn.backend.records("politics").get(before);
        assertEquals("d2", asked.get("adminId").getAsString());
        assertEquals("u1", asked.get("personId").getAsString());
        assertEquals(2, asked.getAsJsonArray("img").size());
        // The stored image url is served by the backend, and its bytes must equal the first picked
        // file exactly.
        try (InputStream in = new URL(asked.getAsJsonArray("img").get(0).getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }

        // A new question has no reply yet, so it must appear under the no-answer filter.
        click(main, R.id.tv_no_answer);
        until(() -> visible(main, "菜市场夜间噪音"));
    }

    @Test
    public void publishingWithoutADepartmentIsRefusedOnTheScreen() throws Exception {
        // Flag 2 is set directly and no department is picked, so only the screen's own check
        // stands between the tap and a request.
        PublishTextActivity publish = Robolectric.buildActivity(PublishTextActivity.class,
            new Intent().putExtra("flag", 2)).setup().get();
        ((EditText) publish.findViewById(R.id.et_title)).setText("标题");
        ((EditText) publish.findViewById(R.id.et_content)).setText("内容");
        click(publish, R.id.tv_right);
        assertEquals("请选择问政部门！", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        // take with a timeout returns null when no request arrives within it, which proves that
        // nothing was sent.
        assertNull(standIn.backend.server.take(300));
    }

    @Test
    public void politicsTvListLikesAndDetailWithRelatedQuestions() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A bare AppCompatActivity hosts the fragment, and commitNow attaches it before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PoliticsTvFragment.newInstance()).commitNow();
        until(() -> visible(host, "|  问政面对面：校园周边交通") && visible(host, "|  问政面对面：城市照明"));
        tap(row(host, "|  问政面对面：校园周边交通").findViewById(R.id.tv_star));
        // The like raises the TV item's count from 3 to 4, and the backend record must hold the
        // same 4.
        until(() -> text(row(host, "|  问政面对面：校园周边交通"), R.id.tv_star).equals("4"));
        assertEquals(4, tv("tv1").get("pariseNum").getAsInt());

        tap(row(host, "|  问政面对面：校园周边交通"));
        PoliticsTvDetailsActivity detail = Robolectric.buildActivity(PoliticsTvDetailsActivity.class,
            started(host, PoliticsTvDetailsActivity.class)).setup().get();
        until(() -> visible(detail, "学校门口上学时段拥堵") && visible(detail, "校车线路咨询"));
        tap(row(detail, "校车线路咨询").findViewById(R.id.tv_unstar));
        until(() -> text(row(detail, "校车线路咨询"), R.id.tv_unstar).equals("1"));
        // A dislike from the TV detail updates the same q3 record that the question list uses.
        assertEquals(1, question("q3").get("stampNum").getAsInt());
        tap(row(detail, "校车线路咨询"));
        assertEquals("q3", started(detail, PoliticsDetailActivity.class).getStringExtra("depId"));
    }

    /** The main screen on its 问政 tab, the questions shown. */
    private MainActivity politicsTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the radio button switches the main screen to the politics tab.
        main.findViewById(R.id.rb_politics).performClick();
        // A question title is awaited so that callers start with the list loaded.
        until(() -> visible(main, "校车线路咨询"));
        return main;
    }

    private JsonObject question(String id) {
        // The backend's id field is spelled proliticsId, and get() throws when no record carries
        // the id.
        return standIn.backend.records("politics").stream().filter(q -> q.get("proliticsId").getAsString().equals(id)).findFirst().get();
    }

    private JsonObject tv(String id) {
        // TV records are keyed by tvId, and get() throws here in the same way when the id is
        // absent.
        return standIn.backend.records("politicsTvs").stream().filter(q -> q.get("tvId").getAsString().equals(id)).findFirst().get();
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        // The match must also have a visible rect on screen, which skips views with the same id
        // that sit on pages not currently shown.
        tap(first(activity.getWindow().getDecorView(), v -> v.getId() == id && v.getGlobalVisibleRect(new Rect())));
    }

    private static int top(Activity activity, String text) {
        int[] at = new int[2];
        // getLocationOnScreen fills x and y, and only the y at index 1 is returned.
        row(activity, text).getLocationOnScreen(at);
        return at[1];
    }

    private static boolean visible(Activity activity, String text) {
        // shows searches the whole window, dialogs excluded, for a view showing exactly this text.
        return shows(activity.getWindow().getDecorView(), text);
    }
}
