/*
 * Drives the app's shell through Robolectric against the StandIn rule's backend and checks what
 * leaves the app or opens next: performance reports posted to the crash-report URL, push
 * broadcasts that light tab dots and route to screens, the message centre's read calls, the web
 * screen's bridge, links and downloads, share URLs, the article font setting and the scanner's
 * vibration and torch. Each test drives real activities, then idles the main looper or polls with
 * until while backend requests arrive. Requests the backend took are gathered into one growing
 * list, so report and request search everything received since the test began.
 */
package com.lorromex.aijiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.alberio.muf.core.Constants;
import com.lorromex.aijiyuan._activity._launcher.LauncherActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._main.MainScreenTest;
import com.lorromex.aijiyuan._activity._message.MessageActivity;
import com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity;
import com.lorromex.aijiyuan._activity._scan.ScanActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._push.HWPushOpenActivity;
import com.lorromex.aijiyuan._utils.LinkedSpan;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.lorromex.aijiyuan._utils.WebViewHelper;
import com.veldazo.library.helper.PrefsUtils;
import com.xsrm.news.mianchi.R;
import com.veldazo.library.base.BaseApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import phone.Phone;

import stubserver.StubServer;

/** The shell's jobs: push, messages, web pages, share and font size, monitoring, QR scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShellJobsTest {
    /**
     * The Robolectric application; every started-activity check goes through its shadow, so
     * activities started from any screen queue up here in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Supplies the backend whose server URL, recorded requests and page URLs the tests read.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    /** the requests the stand-in received so far */
    private final List<StubServer.Received> received = new ArrayList<>();

    /**
     * Runs before each test so any report the app sends during the test reaches the backend.
     */
    @Before
    public void setUp() throws Exception {
        // Points crash and performance reports at the backend's /muf/report path, which is the
        // path report() filters on.
        Constants.CRASH_REPORT_URL = standIn.backend.server.url("/muf/report");
    }

    /**
     * Setting up the main screen loads the home feed; the test then polls until a report of type
     * apm-http naming the fuseList URL has arrived, and checks its method and status.
     */
    @Test
    public void theApmReportsTheHomeFeedRequestToTheCollector() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The report is posted off the main thread, so a single idle is not enough; until polls
        // the received list for up to about five seconds.
        until(() -> report("apm-http", "api/common/fuseList") != null);
        JSONObject feed = report("apm-http", "api/common/fuseList");
        assertEquals("GET", feed.getString("method"));
        assertEquals(200, feed.getInt("statusCode"));
    }

    /**
     * Covers alias binding on login, the home-tab dot on a received push, its persistence in
     * preferences, and routing of opened notifications by pushType.
     */
    @Test
    public void aReceivedPushLightsTheHomeDotAndAnOpenedOneOpensItsTarget() throws Exception {
        // Clearing the login first makes the alias removal log just before the alias for u1 is
        // set, so the last two JPush log lines have a known order whatever earlier tests logged.
        BaseApplication.getInstance().setLoginId("");
        BaseApplication.getInstance().setLoginId("u1");
        assertEquals(List.of("alias deleted", "alias set: u1"), jpush().subList(jpush().size() - 2, jpush().size()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(MainScreenTest.dotShown(main.findViewById(R.id.rb_homepage)));
        // badgeIndex 0 maps to the home tab, so only rb_homepage gains the dot and rb_visual stays
        // without one.
        broadcast("MESSAGE_RECEIVED", "{\"badgeIndex\":0}");
        assertTrue(MainScreenTest.dotShown(main.findViewById(R.id.rb_homepage)));
        assertFalse(MainScreenTest.dotShown(main.findViewById(R.id.rb_visual)));
        // The dot state is also written to preferences under pushMessageDot, so it can outlive
        // this activity.
        assertEquals("showHomeDot", PrefsUtils.get("pushMessageDot", ""));

        // pushType 1 opens the article screen with articleId passed on as newsID; pushType 13
        // passes proliticsId on as depId; pushType 9 starts nothing, which the last null check
        // confirms.
        broadcast("NOTIFICATION_OPENED", "{\"pushType\":\"1\",\"articleId\":\"a2\"}");
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a2", article.getStringExtra("newsID"));
        broadcast("NOTIFICATION_OPENED", "{\"pushType\":\"13\",\"proliticsId\":\"q1\"}");
        assertEquals("q1", shadowOf(app).getNextStartedActivity().getStringExtra("depId"));
        broadcast("NOTIFICATION_OPENED", "{\"pushType\":\"9\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Empty extras carry no pushType, and the opened-notification handler then falls back to
     * starting the main screen.
     */
    @Test
    public void anOpenedNotificationWithEmptyExtrasOpensTheMainScreen() {
        broadcast("NOTIFICATION_OPENED", "");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens a notification through the vendor-channel activity and checks that it finishes itself,
     * routes like an opened JPush notification and logs the click with the message id and
     * rom_type.
     */
    @Test
    public void aVendorChannelOpenRoutesAndReportsTheClick() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the activities the main screen started during setup, so the next started activity
        // is the one the open activity starts.
        shadowOf(app).clearNextStartedActivities();
        // n_extras is itself a JSON string inside the JSON extra, hence the escaped quotes; its
        // pushType 13 and proliticsId q1 give the depId checked below, and msg_id 8801 with
        // rom_type 2 give the logged line.
        Intent open = new Intent(app, HWPushOpenActivity.class).putExtra("JMessageExtra",
            "{\"msg_id\":\"8801\",\"rom_type\":2,\"n_title\":\"问政回复\",\"n_content\":\"县教育局回复了您\","
                + "\"n_extras\":\"{\\\"pushType\\\":\\\"13\\\",\\\"proliticsId\\\":\\\"q1\\\"}\"}");
        HWPushOpenActivity activity = Robolectric.buildActivity(HWPushOpenActivity.class, open).setup().get();
        assertTrue(activity.isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PoliticsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("q1", opened.getStringExtra("depId"));
        assertEquals("notification opened: 8801 from channel 2", jpush().get(jpush().size() - 1));
    }

    /**
     * The mine tab's dot appears while unread messages exist; opening one marks it read and opens
     * its article, read-all clears the rest, and after the message screen is torn down the dot is
     * gone.
     */
    @Test
    public void messagesOpenFromMineAreMarkedReadOneAndAllAndMinesDotFollows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        View dot = main.findViewById(R.id.iv_red);
        // The dot depends on an unread count fetched from the backend, so the test waits for it
        // instead of asserting straight away.
        until(() -> dot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_message).performClick();
        ActivityController<MessageActivity> controller =
            Robolectric.buildActivity(MessageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MessageActivity messages = controller.get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // Waits for the three message rows; the first two carry the unread mark and the third does
        // not.
        until(() -> list.getChildCount() == 3);
        assertEquals(List.of("您关注的新闻有更新", "您的问政已回复", "欢迎加入"), texts(list, R.id.tv_title));
        assertEquals(List.of(true, true, false), unread(list));

        // Tapping the first row posts pushId=m4 to /api/message/read, clears that row's mark and
        // opens article a1.
        list.getChildAt(0).performClick();
        until(() -> !unread(list).get(0));
        assertEquals("pushId=m4", request("/api/message/read").body);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a1", article.getStringExtra("newsID"));

        messages.findViewById(R.id.tv_right).performClick();
        // read-all reloads the list, so the wait also requires the three rows back before the test
        // checks that none is marked unread.
        until(() -> request("/api/message/readAll") != null && !unread(list).contains(true) && list.getChildCount() == 3);
        controller.pause().stop().destroy();
        until(() -> dot.getVisibility() == View.GONE);
    }

    /**
     * Follows the launcher's agreement link into the web screen, then works its JavaScript bridge,
     * link handling and APK download.
     */
    @Test
    public void theAgreementLinkOpensTheStandInsPageWhoseBridgeAndLinksWork() throws Exception {
        // Both Phone calls run before the launcher is built, so its startup and the page fetch
        // below find them in place.
        Phone.installCertificate(app);
        Phone.bindPermissionBridge(app);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // The notice dialog is shown after the launcher's own startup work, so the test polls the
        // shown dialogs for the one holding tv_notice.
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tv_notice) != null));
        TextView notice = ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.tv_notice))
            .filter(v -> v != null).findFirst().get();
        Spanned text = (Spanned) notice.getText();
        // The first LinkedSpan in the notice text is the agreement link; its onClick starts the
        // web screen intent that is built next.
        LinkedSpan agreement = text.getSpans(0, text.length(), LinkedSpan.class)[0];
        agreement.onClick(notice);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.tv_share).getVisibility());
        WebView webView = web.findViewById(R.id.webView);
        String page = shadowOf(webView).getLastLoadedUrl();
        // Fetches the loaded URL over the network to prove it is a real page on the backend whose
        // title matches the screen's title.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>用户协议</title>"));
        }

        WebViewHelper.JsBridge bridge = (WebViewHelper.JsBridge) shadowOf(webView).getJavascriptInterface("imageClickListener");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The bridge's token follows the page last started: a backend page gives u1-token-u1, a
        // page on another host gives "-".
        client.onPageStarted(webView, page, null);
        assertEquals("u1-token-u1", bridge.getTokenID());
        client.onPageStarted(webView, "https://example.org/", null);
        assertEquals("-", bridge.getTokenID());
        // logIn on the bridge starts the login screen.
        bridge.logIn();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        String other = standIn.backend.url() + "api/page/yinsi";
        // A link on the backend host is loaded in this WebView: the client returns true and starts
        // no activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, link(other)));
        assertEquals(other, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A tel: link is handed to the system as an ACTION_VIEW intent carrying the same URI.
        client.shouldOverrideUrlLoading(webView, link("tel:10086"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        String apk = standIn.backend.server.url("/files/app-release.apk");
        // The download listener turns the APK URL into a DownloadManager request; marking that
        // request successful and broadcasting completion lets the app's receiver start an install
        // intent with the package-archive MIME type.
        shadowOf(webView).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1024);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(apk, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The completion broadcast is delivered on the main looper, so it must be idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        // finish on the bridge closes the web screen.
        bridge.finish();
        assertTrue(web.isFinishing());
    }

    /**
     * Opens a page URL built with the app's marker as a sharable full web screen, shares it
     * through item 1 of the share dialog and checks the single share log line: the backend page
     * URL with personId=u1 and replace_sou=web_share appended.
     */
    @Test
    public void aSharedPageGoesOutWithTheWebShareMarkerInPlaceOfTheAppOne() {
        // as the fused feed opens a module-13 item: the page with the app's marker, sharable
        WebActivity.launchFull(app, ShareUrlUtil.buildAppUrl("/api/page/goPage?objectId=a1&type=2"), "县城新建三座口袋公园", "", true);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        web.findViewById(R.id.tv_share).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // The share runs from a posted task, so the log is read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shared = ShadowLog.getLogsForTag("UMShare").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("WEIXIN " + standIn.backend.url() + "api/page/goPage?objectId=a1&type=2&personId=u1&replace_sou=web_share"), shared);
    }

    /**
     * Opens article a1, picks the font option on its share board and drags the seek bar to 3; the
     * size 20 is stored under FONT_SIZE and applied to whichever view shows the body.
     */
    @Test
    public void theLargestFontChosenOnAnArticlesShareBoardIsKeptAndApplied() throws Exception {
        NewsDetailsActivity article = Robolectric.buildActivity(NewsDetailsActivity.class,
            new Intent(app, NewsDetailsActivity.class).putExtra("newsID", "a1")).setup().get();
        View page = article.getWindow().getDecorView();
        // The body can appear either as a WebView or as the tv_content TextView, so the wait
        // accepts either one.
        until(() -> page.findViewById(com.umeng.R.id.webView) != null || page.findViewById(R.id.tv_content) != null);
        tap(article.findViewById(R.id.iv_share));
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4); // 字号调整, after the four platforms
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar)).setProgress(3);
        assertEquals(20, (int) PrefsUtils.get("FONT_SIZE", 16));
        WebView body = page.findViewById(com.umeng.R.id.webView);
        // A WebView body is checked through its text zoom of 120. A TextView body is checked in
        // pixels: 20sp times scaledDensity, which is 2 on this xhdpi configuration at the default
        // font scale, giving 40px.
        if (body != null) assertEquals(120, body.getSettings().getTextZoom());
        else assertEquals(20 * app.getResources().getDisplayMetrics().scaledDensity,
            ((TextView) page.findViewById(R.id.tv_content)).getTextSize(), 0.01);
    }

    /**
     * Registers camera "0" so the scanner has a camera for its torch, then checks that a decode
     * vibrates for 100 ms and that the flash button toggles the torch.
     */
    @Test
    public void aScanVibratesAndTheTorchToggles() {
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0",
            ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = controller.get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
        ((QRCodeView) scan.findViewById(R.id.zxingview)).decoded("https://example.org/ticket/42");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());

        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        tap(scan.findViewById(R.id.iv_flash));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        tap(scan.findViewById(R.id.iv_flash));
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // This third tap turns the torch back on, so the pause that follows is what turns it off.
        tap(scan.findViewById(R.id.iv_flash));
        controller.pause(); // leaving the screen turns the torch off
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    /** The first report of the type whose URL holds path, null while none came. */
    private JSONObject report(String type, String path) throws Exception {
        // Walks every received request, including ones taken by earlier calls, and parses only
        // bodies posted to /muf/report as JSON.
        for (StubServer.Received request : received()) {
            if (request.path.equals("/muf/report")) {
                JSONObject report = new JSONObject(request.body);
                // optString returns an empty string for a missing key, so reports without type or
                // reqUrl do not match and do not throw.
                if (report.optString("type").equals(type) && report.optString("reqUrl").contains(path)) return report;
            }
        }
        return null;
    }

    /** The last request the stand-in received on path, null if none. */
    private StubServer.Received request(String path) throws InterruptedException {
        // Keeps overwriting last, so a path hit several times gives its most recent request.
        StubServer.Received last = null;
        for (StubServer.Received request : received()) if (request.path.equals(path)) last = request;
        return last;
    }

    /** A tap, and the main looper runs what it posted (ButterKnife takes one tap a frame). */
    private static void tap(View view) {
        // performClick only posts some handlers; idling the main looper runs them before the
        // caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** JPush delivers a push to the app's receivers. */
    private void broadcast(String action, String extra) {
        // The action gets the JPush intent prefix and the payload goes under its EXTRA key;
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName())
            .putExtra("cn.jpush.android.EXTRA", extra));
        // Receivers run on the main looper, so it is idled before returning and callers can assert
        // at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the JPush stand-in reported to its host. */
    private static List<String> jpush() {
        // Reads every JPush-tagged log line in order; callers index from the end to get the latest
        // entries.
        return ShadowLog.getLogsForTag("JPush").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Reads the given TextView in each visible row, in child order.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Whether each row shows the unread mark. */
    private static List<Boolean> unread(RecyclerView list) {
        // A row counts as unread while its iv_read view is VISIBLE; any other visibility counts as
        // read.
        List<Boolean> unread = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) unread.add(list.getChildAt(i).findViewById(R.id.iv_read).getVisibility() == View.VISIBLE);
        return unread;
    }

    /**
     * Builds the smallest request shouldOverrideUrlLoading needs: a main-frame GET with a user
     * gesture, no redirect and no headers.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Moves each request that take(0) yields into the field until it yields null, so every call
     * returns everything received so far.
     */
    private List<StubServer.Received> received() throws InterruptedException {
        for (StubServer.Received request; (request = standIn.backend.server.take(0)) != null; ) received.add(request);
        return received;
    }

    /** Lets the main looper and the network run until done holds. */
    public static void until(Check done) throws Exception {
        // Each round sleeps 10 ms of real time for network threads and advances the main looper by
        // 10 ms; 500 rounds give roughly 5 seconds of each before giving up.
        for (int i = 0; i < 500 && !done.holds(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checks once more after the loop, so a timeout fails with an assertion instead of passing
        // silently.
        assertTrue(done.holds());
    }

    /**
     * Lets a wait condition throw checked exceptions, such as the JSON parsing inside report.
     */
    public interface Check {
        boolean holds() throws Exception;
    }
}
