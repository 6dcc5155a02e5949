/*
 * Exercises the article detail screen, the comment reply screen, the home feed's listen button and
 * the text publishing screen against the backend that the StandIn rule supplies. The shadow
 * ThisBuild carries static vip and canPublish flags; setUp resets both to false and registers this
 * test on EventBus so onEvent records every String event. request() reads the server's queue in
 * arrival order and drops every request of another path it passes. Requests for different paths
 * must therefore be checked in the order they are sent.
 */
package com.lorromex.aijiyuan._activity._news._details;

import static com.lorromex.aijiyuan.Ui.comment;
import static com.lorromex.aijiyuan.Ui.find;
import static com.lorromex.aijiyuan.Ui.item;
import static com.lorromex.aijiyuan.Ui.row;
import static com.lorromex.aijiyuan.Ui.shows;
import static com.lorromex.aijiyuan.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.aijiyuan.StandIn;
import com.lorromex.aijiyuan._activity._collect.CollectActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity;
import com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity;
import com.lorromex.aijiyuan._utils.ThisBuild;
import com.lorromex.aijiyuan._witget.DraggableFloatWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldazo.library.base.BaseApplication;
import com.xsrm.news.mianchi.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import stubserver.StubServer;

/** An article read, liked, collected and commented on, listened to; an article published or edited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ThisBuild.class, instrumentedPackages = ThisBuild.CLASS)
public class ArticleTest {
    /**
     * A JUnit rule whose backend field provides the server queue read by request() and the url
     * checked for the web article.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * String events received by onEvent during the test, in order.
     */
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Both flags are static, so every test starts them at false and only the tests that need
        // them turn them on.
        ThisBuild.vip = ThisBuild.canPublish = false;
        // Registering needs a @Subscribe method, which onEvent provides. tearDown unregisters it,
        // so a finished test receives nothing.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // lets ButterKnife take clicks again in the next test (it re-enables them on the main looper)
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Default thread mode: runs on whatever thread posts the String.
     */
    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    @Test
    public void readAnArticleLikeCollectFollowReportReadAndShareOpenARecommendation() throws Exception {
        // Article a1 starts with 12 likes and 2 comments, neither liked nor collected by u1, as
        // the checks below require.
        ActivityController<NewsDetailsActivity> controller = Robolectric.buildActivity(NewsDetailsActivity.class, article("a1")).setup();
        NewsDetailsActivity screen = controller.get();
        // newsDetail becomes non-null once the detail answer is bound, so the views checked below
        // are filled.
        until(() -> screen.newsDetail != null);
        assertNotNull(find(screen, "县城新建三座口袋公园"));
        assertNotNull(find(screen, "城南、城西和河滨三座口袋公园本月开放。"));
        assertEquals("2", screen.tvUnreadNum.getText().toString());
        // praise and focus keep their view references, so the later checks read these same views'
        // changed text.
        TextView praise = find(screen, "12点赞"), focus = find(screen, "已关注"); // u1 follows its author 融媒体中心
        assertTrue(screen.ivCollect.isChecked() == false && !((Checkable) praise).isChecked());

        praise.performClick();
        until(() -> "13点赞".contentEquals(praise.getText()) && ((Checkable) praise).isChecked());
        screen.ivCollect.performClick();
        until(screen.ivCollect::isChecked);
        focus.performClick();
        until(() -> "关注".contentEquals(focus.getText()));

        // after its 5 seconds, the read is reported
        assertNull(request("api/sub/article/readTime", 0));
        // Advances the main looper's clock by 5 s, which runs the delayed report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(request("api/sub/article/readTime", 5000).body.contains("readTime=5"));
        // back from a share, the share is reported
        find(screen, "微信").performClick();
        // Stopping and restarting is how coming back from the share target looks to the activity,
        // and the share report is sent on that return.
        controller.pause().stop().restart().start().resume();
        assertTrue(request("api/sub/article/share", 5000).body.contains("articleId=a1"));

        // the stand-in keeps them: the article read again shows them
        NewsDetailsActivity again = Robolectric.buildActivity(NewsDetailsActivity.class, article("a1")).setup().get();
        until(() -> again.newsDetail != null);
        assertTrue(again.ivCollect.isChecked() && ((Checkable) find(again, "13点赞")).isChecked() && find(again, "关注") != null);

        // a recommended article opens in place of this one
        View item = find(screen, "夏粮收购工作全面启动");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        assertFalse(item.findViewById(R.id.iv_read).isShown()); // no listen button in the recommendations
        item.performClick();
        Intent next = null;
        // Drains every started activity and keeps the last one, which must be the recommended
        // article.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) next = started;
        assertEquals("a2", next.getStringExtra("newsID"));
        // The detail screen finishes itself, so the recommended article replaces it instead of
        // stacking on it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void likeAndCollectToggleBothWaysAndAskForLogin() throws Exception {
        NewsDetailsActivity screen = open("a1");
        TextView praise = find(screen, "12点赞");
        // With no token, liking starts LoginActivity instead of sending a request.
        BaseApplication.getInstance().setLoginToken("");
        praise.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        BaseApplication.getInstance().setLoginToken("token-u1");
        praise.performClick();
        until(() -> "13点赞".contentEquals(praise.getText()));
        praise.performClick();
        // A second tap unlikes, taking the count from 13 back to 12.
        until(() -> "12点赞".contentEquals(praise.getText()) && !((Checkable) praise).isChecked());
        screen.ivCollect.performClick();
        until(screen.ivCollect::isChecked);
        screen.ivCollect.performClick();
        until(() -> !screen.ivCollect.isChecked());

        // Reopening shows both toggles undone, so both directions reached the Backend.
        NewsDetailsActivity again = open("a1");
        assertTrue(find(again, "12点赞") != null && !again.ivCollect.isChecked());
    }

    @Test
    public void anArticleCollectedFromItsDetailIsInMyCollection() throws Exception {
        NewsDetailsActivity screen = open("a3");
        screen.ivCollect.performClick();
        until(screen.ivCollect::isChecked);
        Activity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // Once a3 is collected, the collection screen must list both titles.
        until(() -> shows(collect, "夏粮收购工作全面启动") && shows(collect, "本周末全县天气晴好"));
    }

    @Test
    public void commentDeleteMyOwnAndReply() throws Exception {
        NewsDetailsActivity screen = open("a1");
        // only my own comment offers 删除
        assertEquals(View.GONE, row(screen.rvComments, "公园离家很近，期待！").findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, row(screen.rvComments, "希望多种些树。").findViewById(R.id.tv_delete).getVisibility());

        screen.tvComment.performClick();
        comment("绿化也要跟上");
        // Sending a comment raises the count from 2 to 3 and adds its row.
        until(() -> "3".contentEquals(screen.tvUnreadNum.getText()) && row(screen.rvComments, "绿化也要跟上") != null);
        assertTrue(request("api/common/comment", 5000).body.contains("articleId=a1"));

        row(screen.rvComments, "希望多种些树。").findViewById(R.id.tv_delete).performClick();
        // confirm taps the dialog's positive button and idles, so the delete request is sent.
        confirm();
        until(() -> row(screen.rvComments, "希望多种些树。") == null);
        assertTrue(request("api/sub/article/deleteComment", 5000).body.contains("commentId=c2"));
        NewsDetailsActivity again = open("a1");
        // A fresh screen counts 2: one comment added and one deleted.
        assertEquals("2", again.tvUnreadNum.getText().toString());

        // 回复: the comment on top, its replies below, and a reply posted there
        row(screen.rvComments, "公园离家很近，期待！").findViewById(R.id.tv_reply).performClick();
        Intent replies = shadowOf(screen).getNextStartedActivity();
        // Robolectric does not launch started activities by itself, so the captured intent is
        // built into one here.
        CommentChildActivity child = Robolectric.buildActivity(CommentChildActivity.class, replies).setup().get();
        RecyclerView list = child.findViewById(R.id.recyclerView);
        until(() -> row(list, "我也住附近。") != null && row(list, "周末一起去。") != null);
        // The parent comment sits at adapter position 0, above its replies.
        assertEquals(0, list.getChildAdapterPosition(row(list, "公园离家很近，期待！")));
        child.findViewById(R.id.tv_comment).performClick();
        comment("带上孩子");
        until(() -> row(list, "带上孩子") != null);
        // The reply carries the parent comment's id c1 as referenceId.
        assertTrue(request("api/common/comment", 5000).body.contains("referenceId=c1"));
    }

    @Test
    public void aWebArticleWithCommentsClosedOpensNoDialog() throws Exception {
        NewsDetailsActivity screen = open("a2");
        // The web article loads the Backend's h5 page for a2 with the reader's personId appended.
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().startsWith(standIn.backend.url() + "h5/article/a2?personId=u1"));
        screen.tvComment.performClick();
        assertEquals("博主设置不可评论(ノへ￣、)", ShadowToast.getTextOfLatestToast());
        // With comments closed, the tap only shows a toast and adds no fragment tagged comment.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("comment"));
    }

    @Test
    public void backInLandscapeWithNoFullscreenVideoLeavesTheArticle() throws Exception {
        // +land puts activities created after this call in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        NewsDetailsActivity screen = open("a2"); // a web page article
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listenPlaysAndPausesTheText() throws Exception {
        NewsDetailsActivity screen = open("a1");
        Checkable listen = screen.findViewById(R.id.iv_listen_top);
        screen.findViewById(R.id.iv_listen_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting playback checks the toggle.
        assertTrue(listen.isChecked()); // begun
        screen.findViewById(R.id.iv_listen_top).performClick(); // pause
        // 30 s of looper time while paused must not reach the completion toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_listen_top).performClick(); // resume
        // Once resumed, 30 s of looper time is enough to finish reading the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("朗读完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listenWithVipOpensTheFloatWindowOnceOverlaysAreAllowed() throws Exception {
        ThisBuild.vip = true;
        // vip sends listening to the float window, and overlays are refused first so the
        // permission dialog appears.
        ShadowSettings.setCanDrawOverlays(false);
        NewsDetailsActivity screen = open("a1");
        WindowManager windows = (WindowManager) screen.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        screen.findViewById(R.id.iv_listen_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "您的手机没有授予悬浮窗权限，请开启后再试"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the overlay permission settings for a result.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        assertNull(floatWindow(windows));

        ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed, the same tap adds the float window at once, without idling the
        // looper.
        screen.findViewById(R.id.iv_listen_top).performClick();
        View window = floatWindow(windows);
        assertEquals("县城新建三座口袋公园", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("朗读完成", ShadowToast.getTextOfLatestToast());
        window.findViewById(R.id.iv_close).performClick();
        // Closing removes the window from the WindowManager.
        assertNull(floatWindow(windows));
    }

    @Test
    public void listenFromTheHomeFeedFetchesTheTextFirst() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WindowManager windows = (WindowManager) main.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        until(() -> find(main, "夏粮收购工作全面启动") != null);
        // The home feed row's listen button is shown, unlike the recommendation rows on the detail
        // screen.
        View read = item(find(main, "夏粮收购工作全面启动")).findViewById(R.id.iv_read);
        assertTrue(read.isShown());
        read.performClick();
        until(() -> floatWindow(windows) != null);
        assertEquals("夏粮收购工作全面启动", ((TextView) floatWindow(windows).findViewById(R.id.tv_title)).getText().toString());
        // The feed has no article text, so a detail request for a2 is sent before the window shows
        // the title.
        assertTrue(request("api/sub/article/detail", 5000).query.contains("articleId=a2"));
        floatWindow(windows).findViewById(R.id.iv_close).performClick();
    }

    @Test
    public void publishAnArticleWithAPhoto() throws Exception {
        // flag 1 without articleID starts a new article; the edit test below adds articleID.
        PublishTextActivity screen = Robolectric.buildActivity(PublishTextActivity.class,
            new Intent(BaseApplication.getInstance(), PublishTextActivity.class).putExtra("flag", 1)).setup().get();
        ((EditText) screen.findViewById(R.id.et_title)).setText("新书上架");
        screen.findViewById(R.id.tv_right).performClick();
        // A title alone is refused locally with a prompt for content.
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_content)).setText("图书馆新到一批绘本。");
        pick(screen);
        // Ticking cb_comment makes the publish request carry isComment=1.
        screen.findViewById(R.id.cb_comment).performClick();
        screen.findViewById(R.id.tv_right).performClick();
        until(screen::isFinishing);

        // The multipart part named type must hold 1. (?s) lets .* cross line breaks, and an
        // optional Content-Length header line is allowed.
        assertTrue(request("api/common/uploadImages", 5000).body.matches("(?s).*name=\"type\"\r\n(Content-Length: 1\r\n)?\r\n1\r\n.*"));
        // Read after uploadImages, because request drops whatever it passes by.
        StubServer.Received publish = request("api/sub/article/publish", 5000);
        assertTrue(publish.body.contains("articleTitle=" + URLEncoder.encode("新书上架", "UTF-8"))
            && publish.body.contains("moduleId=2") && publish.body.contains("isComment=1"));
        // No articleId, so this is a new article and not an edit.
        assertFalse(publish.body.contains("articleId"));
        // the cover is the photo uploaded, as the stand-in keeps it
        String cover = URLDecoder.decode(publish.body.replaceAll(".*covers=([^&]*).*", "$1"), "UTF-8");
        try (InputStream in = new URL(cover).openStream()) {
            // The served bytes equal the temp file's content PHOTO, so the upload is the picked
            // photo.
            assertEquals("PHOTO", new String(in.readAllBytes()));
        }
        // Exactly one String event, FRESHFRESH, was posted during the whole test.
        assertEquals(Collections.singletonList("FRESHFRESH"), posted);
    }

    @Test
    public void editingMyArticleKeepsItsIdOnTheEverybodyPath() throws Exception {
        // canPublish is on here, and the edit must then go through publishEveryBody.
        ThisBuild.canPublish = true;
        Intent edit = new Intent(BaseApplication.getInstance(), PublishTextActivity.class).putExtra("flag", 1).putExtra("articleID", "a6");
        PublishTextActivity screen = Robolectric.buildActivity(PublishTextActivity.class, edit).setup().get();
        EditText title = screen.findViewById(R.id.et_title);
        // The edit screen first loads the existing title from the Backend.
        until(() -> "河滨公园随拍".contentEquals(title.getText()));
        title.setText("河滨公园夜景");
        screen.findViewById(R.id.tv_right).performClick();
        until(screen::isFinishing);
        StubServer.Received publish = request("api/sub/article/publishEveryBody", 5000);
        // The edit keeps a6's id and sends an http cover URL.
        assertTrue(publish.body.contains("articleId=a6") && publish.body.contains("covers=http"));

        NewsDetailsActivity again = open("a6");
        assertNotNull(find(again, "河滨公园夜景"));
    }

    /**
     * Scans every view added through the WindowManager shadow for a DraggableFloatWindow, and
     * returns null when none is attached.
     */
    private static View floatWindow(WindowManager windows) {
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
            .filter(view -> view instanceof DraggableFloatWindow).findFirst().orElse(null);
    }

    /**
     * NewsDetailsActivity reads the article id from the newsID extra.
     */
    private Intent article(String id) {
        return new Intent(BaseApplication.getInstance(), NewsDetailsActivity.class).putExtra("newsID", id);
    }

    /**
     * Builds the screen and waits for the detail answer, since most tests need the bound article
     * before acting.
     */
    private NewsDetailsActivity open(String id) throws InterruptedException {
        NewsDetailsActivity screen = Robolectric.buildActivity(NewsDetailsActivity.class, article(id)).setup().get();
        until(() -> screen.newsDetail != null);
        return screen;
    }

    /** Opens the picture picker from the add tile and hands its answer back: one photo, compressed as the picker does. */
    private static void pick(PublishTextActivity screen) throws Exception {
        // Lets the photo list lay out, so its first child, the add tile, exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView photos = screen.findViewById(R.id.rv_photo);
        photos.getChildAt(0).findViewById(com.luck.picture.lib.R.id.iv_photo).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A real temp file with known bytes, so the upload can later be compared with what the
        // server serves.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), "PHOTO".getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Both path and compress path name the same file, so whichever one the app uploads has the
        // content PHOTO.
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        // Delivers the result to onActivityResult as if the picker had returned this one item.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
            PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /**
     * Taps the latest dialog's positive button, then runs what the tap posted.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first request to path the stand-in received within timeoutMs, passing others by. */
    private StubServer.Received request(String path, long timeoutMs) throws InterruptedException {
        // Takes requests in arrival order, waiting up to timeoutMs for each. A non-matching
        // request is dropped and not kept for later calls.
        for (StubServer.Received r; (r = standIn.backend.server.take(timeoutMs)) != null; ) {
            // Received paths start with /, and the argument is given without it.
            if (r.path.equals("/" + path)) return r;
        }
        return null;
    }
}
