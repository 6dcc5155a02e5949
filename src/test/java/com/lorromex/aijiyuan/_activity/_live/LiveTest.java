/*
 * Covers the visual tab and the screens it leads to: the type tabs with retry after an error, TV
 * channels and their signed streams, scene lives with seats, posts and a polled chat, a news
 * video, and radio and podcast lists with a floating player. Started screens are built from the
 * application's next started intent by open, so each tap must be followed by exactly one open in
 * the same order. Players get a surface by hand through playing and are then awaited in the
 * playing state. Backend calls are drained into requests by received, because take removes each
 * call it returns.
 */
package com.lorromex.aijiyuan._activity._live;

import static com.lorromex.aijiyuan.ShellJobsTest.until;
import static com.lorromex.aijiyuan._activity._main.MainScreenTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorromex.aijiyuan.StandIn;
import com.lorromex.aijiyuan._activity._live._broadcast._activity.BroadcastActivity;
import com.lorromex.aijiyuan._activity._live._broadcast._details.BroadcastLiveDetailsActivity;
import com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity;
import com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramActivity;
import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity;
import com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity;
import com.lorromex.aijiyuan._fragment._visual.VisualFragment;
import com.lorromex.aijiyuan._witget.BroadCastPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.util.DigestUtil;
import com.xsrm.news.mianchi.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import stubserver.StubServer;

/** The visual tab and its lives: TV and radio, scene lives with chat, news video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Every call taken from the server is kept here, because take consumes them and later checks
     * must still see earlier ones.
     */
    private final List<StubServer.Received> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Media playback is set up for every test before any player is built.
        Phone.playMedia();
    }

    @Test
    public void theVisualTabHasATabForEachTypeAndRetriesAfterAnError() throws Exception {
        AppConfig.BASE_URL = AppConfig.baseUrl = "http://127.0.0.1:1/"; // the standIn.backend cannot be reached
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_visual).performClick();
        // The visual tab's content is the view of the VisualFragment found among the main screen's
        // fragments.
        View visual = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VisualFragment)
            .map(Fragment::getView).findFirst().get();
        View error = visual.findViewById(R.id.view_error);
        // The first load fails against the unreachable port and shows the error view.
        until(() -> error.getVisibility() == View.VISIBLE);

        AppConfig.BASE_URL = AppConfig.baseUrl = standIn.backend.url();
        // Tapping the error view retries, this time against the backend.
        error.performClick();
        RecyclerView types = visual.findViewById(R.id.rv_type);
        until(() -> types.getChildCount() == 5);
        // The tab order fixes the indexes used below: 3 is 电视, 4 is 电台 and 1 is 现场.
        assertEquals(List.of("快讯", "现场", "短视频", "电视", "电台"), texts(types, R.id.ctv_category));
        assertEquals(View.GONE, error.getVisibility());
        types.getChildAt(3).performClick();
        until(() -> shows(visual, "县融媒电视台") && shows(visual, "新春晚会"));
        types.getChildAt(4).performClick();
        // The radio tab replaces the TV channel: its list no longer shows the TV entry.
        until(() -> shows(visual, "交通广播") && !shows(visual, "县融媒电视台"));
        types.getChildAt(1).performClick();
        until(() -> shows(visual, "端午龙舟赛") && shows(visual, "春季运动会"));
    }

    @Test
    public void aLiveChannelPlaysItsSignedStreamAndOthersShowWhenTheyStartOrEnded() throws Exception {
        TVLiveActivity list = Robolectric.buildActivity(TVLiveActivity.class).setup().get();
        RecyclerView channels = list.findViewById(R.id.recyclerView);
        // Three channels: index 0 is live, index 1 has not started yet and index 2 has ended.
        until(() -> channels.getChildCount() == 3);
        channels.getChildAt(0).performClick();
        TVLiveDetailsActivity live = open(TVLiveDetailsActivity.class);
        JzvdStd player = live.findViewById(R.id.jzvdStd);
        until(() -> player.jzDataSource != null);
        playing(player);
        // Seconds since the epoch, the unit wsTime is compared in.
        long now = System.currentTimeMillis() / 1000;
        // The stream URL is the channel path with wsSecret and wsTime appended; the quoted prefix
        // must match exactly.
        Matcher signed = Pattern.compile(Pattern.quote(standIn.backend.server.url("/live/ajy/tv1.m3u8")) + "\\?wsSecret=(\\w+)&wsTime=(\\d+)")
            .matcher(player.jzDataSource.getCurrentUrl().toString());
        assertTrue(signed.matches());
        // wsTime must lie within 5 seconds of the test's clock.
        assertTrue(Math.abs(Long.parseLong(signed.group(2)) - now) <= 5);
        // wsSecret is the digest of the key, the stream path and wsTime joined in that order.
        assertEquals(DigestUtil.digest("YOUR_CDN_AUTH_KEY/live/ajy/tv1.m3u8" + signed.group(2)), signed.group(1));
        assertEquals("县融媒电视台", ((TextView) player.findViewById(cn.jzvd.R.id.title)).getText().toString());
        live.findViewById(R.id.rb_playbill).performClick();
        // The playbill tab lists the channel's programmes with their time ranges.
        until(() -> shows(live.getWindow().getDecorView(), "县城新闻") && shows(live.getWindow().getDecorView(), "18:30-19:00"));

        channels.getChildAt(1).performClick();
        open(TVLiveDetailsActivity.class);
        // A channel that has not started opens a dialog with its start time instead of playing.
        until(() -> message().equals("直播将于2099-01-28 20:00:00开始，请稍后再来"));
        channels.getChildAt(2).performClick();
        open(TVLiveDetailsActivity.class);
        until(() -> message().equals("直播已于2020-04-10 09:00:00结束，谢谢观看"));
    }

    @Test
    public void aSceneLivePlaysItsSeatsShowsItsPostsAndChatsWithOthers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_visual).performClick();
        View visual = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VisualFragment)
            .map(Fragment::getView).findFirst().get();
        RecyclerView types = visual.findViewById(R.id.rv_type);
        until(() -> types.getChildCount() == 5);
        types.getChildAt(1).performClick();
        until(() -> shows(visual, "乡村音乐节") && shows(visual, "春季运动会"));
        RecyclerView lives = visual.findViewById(R.id.rv_live);
        // Scene lives are laid out in a fixed order, so this index is the one that has not begun.
        lives.getChildAt(1).performClick(); // 乡村音乐节, not yet begun
        assertEquals("直播将于2099-07-01 19:00:00开始，请稍后再来", message());
        // Dismissed so later dialog checks do not read this message.
        ShadowDialog.getLatestDialog().dismiss();
        // The replay is tapped by its title, since its position in the list is not used.
        tap(visual, "春季运动会"); // a replay plays its recording
        Activity replay = open(com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity.class);
        JzvdStd recording = replay.findViewById(R.id.jzvdStd);
        until(() -> recording.jzDataSource != null);
        // A replay plays its signed recording from the vod path.
        assertTrue(recording.jzDataSource.getCurrentUrl().toString().startsWith(standIn.backend.server.url("/vod/scene/s3/full.mp4?wsSecret=")));
        lives.getChildAt(0).performClick();
        Activity scene = open(com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity.class);
        JzvdStd player = scene.findViewById(R.id.jzvdStd);
        until(() -> player.jzDataSource != null && shows(scene.getWindow().getDecorView(), "首轮比赛结束，东关队领先"));
        // The scene first plays its main seat's signed stream.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().startsWith(standIn.backend.server.url("/live/scene/s1-main.m3u8?wsSecret=")));
        playing(player);
        RecyclerView seats = scene.findViewById(R.id.rv_seats);
        // The seat list names the main seat first and the finish-line seat second.
        assertEquals(List.of("主机位", "终点机位"), texts(seats, R.id.tv_name));
        // Choosing the second seat switches the player to that seat's stream once the main looper
        // has run.
        seats.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.jzDataSource.getCurrentUrl().toString().startsWith(standIn.backend.server.url("/live/scene/s1-finish.m3u8?wsSecret=")));

        scene.findViewById(R.id.rb_chat).performClick();
        View root = scene.getWindow().getDecorView();
        until(() -> shows(root, "东关队加油！") && shows(root, "现场好热闹"));
        // another user writes in the chat; the next poll (every 5 s) brings it
        HttpURLConnection post = (HttpURLConnection) new URL(standIn.backend.url() + "api/live/chat").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("token", "token-u2");
        // The body is URL-encoded as UTF-8, the form the backend reads.
        post.getOutputStream().write("liveId=s1&content=%E5%86%B2%E5%88%BA%E4%BA%86".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        // A real five-second wait covers one poll interval; until then waits for the message to
        // show.
        Thread.sleep(5000);
        until(() -> shows(root, "冲刺了"));

        scene.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_content)).setText("x".repeat(151));
        input.findViewById(R.id.tv_send).performClick();
        assertEquals("留言内容过长~", ShadowToast.getTextOfLatestToast());
        scene.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_content)).setText("龙舟真精彩");
        input.findViewById(R.id.tv_send).performClick();
        until(() -> shows(root, "龙舟真精彩"));
        // The app's own message goes out with token-u1 and a body with the encoded content first
        // and liveId after it.
        assertTrue(received("/api/live/chat").stream().anyMatch(r -> r.headers.getFirst("token").equals("token-u1")
            && r.body.equals("content=%E9%BE%99%E8%88%9F%E7%9C%9F%E7%B2%BE%E5%BD%A9&liveId=s1")));
    }

    @Test
    public void aNewsVideoPlaysAndBackClosesIt() throws Exception {
        String video = standIn.backend.server.url("/vod/news/park.mp4");
        // The start helper is called from a plain screen, and the intent it starts is built by
        // open.
        NewsVideoPlayActivity.start(caller(), video, standIn.backend.server.url("/files/news.png")); // as the feed's module 23
        NewsVideoPlayActivity screen = open(NewsVideoPlayActivity.class);
        JzvdStd player = screen.findViewById(R.id.videoPlayer);
        // The video URL is played unchanged, without signing.
        assertEquals(video, player.jzDataSource.getCurrentUrl().toString());
        playing(player);
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void radioChannelsAndPodcastsWithTheirProgrammes() throws Exception {
        BroadcastActivity.start(caller()); // as the fused feed's 广播 header
        // rows waits until both radio channels are shown.
        RecyclerView channels = rows(open(BroadcastActivity.class), 2);
        assertEquals(List.of("交通广播", "文艺广播"), texts(channels, R.id.tv_title));
        channels.getChildAt(0).performClick();
        BroadcastLiveDetailsActivity live = open(BroadcastLiveDetailsActivity.class);
        BroadCastPlayer player = live.findViewById(R.id.broadcastPlayer);
        // The radio player is awaited in GSY's playing state rather than through playing.
        until(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_logo).getVisibility());

        PodcastTypeActivity.start(caller(), "pt1", "有声读物");
        RecyclerView podcasts = rows(open(PodcastTypeActivity.class), 2);
        assertEquals(List.of("县志故事", "乡音乡情"), texts(podcasts, R.id.tv_title));
        podcasts.getChildAt(0).performClick();
        RecyclerView list = rows(open(PodcastProgramActivity.class), 2);
        assertEquals(List.of("第一集 建县", "第二集 古城墙"), texts(list, R.id.tv_title));
        // without the overlay right the system's setting opens; with it the programme plays in the floating window
        list.getChildAt(1).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // Once overlays may be drawn, the same tap plays in a floating window instead of opening
        // the setting.
        ShadowSettings.setCanDrawOverlays(true);
        list.getChildAt(1).performClick();
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The floating window is found among the views added to the window manager as the one
        // holding a GSY player.
        View window = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
            .filter(v -> v.findViewById(R.id.jzvdStd) instanceof StandardGSYVideoPlayer).findFirst().get();
        StandardGSYVideoPlayer audio = window.findViewById(R.id.jzvdStd);
        until(() -> audio.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals("第二集 古城墙", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
    }

    private <T extends Activity> T open(Class<T> type) {
        // Each call consumes the next started intent, so screens must be opened in the order they
        // were started.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The screen shows the player's surface, and the player goes on to play. */
    private static void playing(JzvdStd player) throws Exception {
        // Gives the player a 360 by 200 surface through its texture listener, then waits for the
        // playing state.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 360, 200);
        until(() -> player.state == Jzvd.STATE_PLAYING);
    }

    /** The screen's list, once it shows count rows. */
    private static RecyclerView rows(Activity screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Returns only once the list shows exactly count rows.
        until(() -> list.getChildCount() == count);
        return list;
    }

    /** A tap on the text shown in root. */
    private static void tap(View root, String text) {
        // Finds the first TextView whose text equals text exactly, then clicks the clickable view
        // Phone.clickable gives for it.
        View view = Phone.first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        Phone.clickable(view).performClick();
    }

    /** The screen a start helper is called from. */
    private static Activity caller() {
        // A plain set-up activity, used only as the context a start helper is called with.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The message of the dialog shown last, "" while none is. */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is missing, hidden or without a message view gives "".
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The requests the stand-in received on path so far. */
    private List<StubServer.Received> received(String path) throws InterruptedException {
        // take(0) is called until it returns null; every call it hands back is added to requests
        // before filtering by path.
        for (StubServer.Received request; (request = standIn.backend.server.take(0)) != null; ) requests.add(request);
        return requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Every row must hold a TextView with that id, or the cast or getText fails.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }
}
