package com.lorromex.aijiyuan._activity._atlas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static phone.Ui.click;
import static phone.Ui.find;
import static phone.Ui.open;
import static phone.Ui.png;
import static phone.Ui.shows;
import static phone.Ui.text;
import static phone.Ui.until;
import static phone.Ui.visit;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorromex.aijiyuan.StandIn;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._atlas._comment.AtlasComment;
import com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity;
import com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity;
import com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity;
import com.lorromex.aijiyuan._activity._atlas._publish.PublishAtlasActivity;
import com.lorromex.aijiyuan._activity._atlas._type.AtlasItem;
import com.lorromex.aijiyuan._activity._collect.CollectActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.veldazo.library.widget.CheckedImageView;
import com.xsrm.news.mianchi.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import phone.Ui;
import stubserver.StubServer;

/** Albums by type, the photo viewer, collecting, comments and replies, publishing; against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumsTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void albumsByTypeOpenSwipeCollectAndQuickComment() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> shows(main, "春日油菜花海")); // the home feed's album (module 16)
        // Opens the album from the home feed; its first caption shows as index/total, two spaces,
        // then the photo's caption.
        tap(main, "春日油菜花海");
        assertEquals("1/3  山脚下的花田", text(open(AtlasDetailsActivity.class), R.id.tv_des));
        until(() -> shows(main, "图集"));
        tap(main, "图集");
        // Both albums of the first type must show, while the other type's album stays off screen
        // until its chip is tapped.
        until(() -> shows(main, "风光") && shows(main, "春日油菜花海") && shows(main, "雨后古桥"));
        assertFalse(shows(main, "老街手艺人"));
        tap(main, "人文");
        // Switching chips replaces the list: the other type's album appears and this one goes.
        until(() -> shows(main, "老街手艺人") && !shows(main, "春日油菜花海"));
        tap(main, "风光");
        tap(main, "春日油菜花海");
        AtlasDetailsActivity detail = open(AtlasDetailsActivity.class);
        assertEquals("1/3  山脚下的花田", text(detail, R.id.tv_des));
        // The comment count, which the quick comment below raises from 4 to 5.
        assertEquals("4", text(detail, R.id.tv_unread_num));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // Pages 1, 2 and then back to 0, so the caption is also checked on a backward move; page p
        // indexes the expected captions, e.g. page 2 gives 3/3.
        for (int page : new int[] {1, 2, 0}) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new String[] {"1/3  山脚下的花田", "2/3  航拍村庄", "3/3  傍晚的田埂"}[page], text(detail, R.id.tv_des));
        }

        click(detail, R.id.iv_collect);
        // The collect call's result is awaited through the checkbox state.
        until(() -> ((CheckedImageView) detail.findViewById(R.id.iv_collect)).isChecked());
        comment(detail, "油菜花开得正好");
        until(() -> text(detail, R.id.tv_unread_num).equals("5"));
        click(detail, R.id.iv_comment);
        // The comment button hands the album's id to the comment list.
        assertEquals("ph1", open(AtlasCommentActivity.class).getIntent().getStringExtra("atlasId"));
        // The album as stored: typeId 1 is the type it was listed under, its collect count
        // includes u1's new collect, and its comment count matches the 5 shown.
        AtlasItem album = albums(1).get(0);
        assertEquals("春日油菜花海", album.getTitle());
        assertEquals(1, album.getIsCollection());
        assertEquals(2, album.getCollectionNum());
        assertEquals(5, album.getCommentNum());

        // it is in the user's collection, on its 图集 tab
        CollectActivity.start(detail);
        CollectActivity collection = open(CollectActivity.class);
        // The collection screen lists albums under its own 图集 tab.
        until(() -> shows(collection, "图集"));
        tap(collection, "图集");
        until(() -> shows(collection, "春日油菜花海"));

        // the list keeps the collection: the album opens again collected
        detail.finish();
        tap(main, "春日油菜花海");
        AtlasDetailsActivity again = open(AtlasDetailsActivity.class);
        assertTrue(((CheckedImageView) again.findViewById(R.id.iv_collect)).isChecked());
    }

    @Test
    public void commentsOfAnAlbumAndRepliesToAComment() throws Exception {
        // Started from a bare launcher activity, with the album id ph1 as its argument.
        AtlasCommentActivity.start(launcher(), "ph1");
        AtlasCommentActivity comments = open(AtlasCommentActivity.class);
        // 2回复 is the reply count shown on a comment's row.
        until(() -> shows(comments, "下周再去拍") && shows(comments, "太美了！") && shows(comments, "2回复"));
        comment(comments, "拍得真好");
        until(() -> shows(comments, "拍得真好"));

        // The reply link in that comment's row opens its reply screen, which is headed by the
        // comment itself.
        row(comments, "太美了！").findViewById(R.id.tv_reply).performClick();
        AtlasCommentChildActivity replies = open(AtlasCommentChildActivity.class);
        until(() -> shows(replies, "太美了！") && shows(replies, "谢谢喜欢") && shows(replies, "期待更多"));
        comment(replies, "同感");
        until(() -> shows(replies, "同感"));
        // Index 2 of the stored list is the comment replied to; its reply count went from the 2
        // shown on its row to 3 with the reply just sent.
        AtlasComment first = AjyApplication.getService().getCommentList(query("type", 1, "id", "ph1")).blockingFirst().getData().get(2);
        assertEquals("太美了！", first.getContent());
        assertEquals(3, first.getReplyNum());
    }

    @Test
    public void publishPhotosWithTitleTypeAndCaptions() throws Exception {
        PublishAtlasActivity publish = publishScreen();
        // Chooses the second type, so the album is read back with albums(2).
        tap(publish, "人文");
        File[] photos = pick(publish, Color.RED, Color.BLUE);
        type(publish, R.id.et_title, "小城夜景");
        // Next turns to the caption pages, one per photo; the title counts them, here 1/2.
        click(publish, R.id.tv_next);
        assertEquals("1/2", text(publish, R.id.tv_title));
        // type picks the et_des that is on screen, since each page has its own.
        type(publish, R.id.et_des, "桥上灯火");
        ((androidx.recyclerview.widget.RecyclerView) publish.findViewById(R.id.rv_container)).scrollToPosition(2);
        // Position 2 is the second photo's page; idling lays it out before its field is typed
        // into.
        shadowOf(Looper.getMainLooper()).idle();
        type(publish, R.id.et_des, "夜市");
        // Publishes, after which the screen finishes with a toast.
        click(publish, R.id.tv_right);
        until(publish::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

        AtlasItem album = albums(2).get(0);
        assertEquals("小城夜景", album.getTitle());
        assertEquals("桥上灯火", album.getPhoto().get(0).getRemark());
        assertEquals("夜市", album.getPhoto().get(1).getRemark());
        for (int i = 0; i < 2; i++) {
            // Each stored photo URL is fetched and must return the picked file's bytes unchanged.
            try (InputStream in = new URL(album.getPhoto().get(i).getFileUrl()).openStream()) {
                assertArrayEquals(Files.readAllBytes(photos[i].toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void captionsStayWithTheirPhotosWhenAPhotoIsDeletedAfterTheNextStep() throws Exception {
        PublishAtlasActivity publish = publishScreen();
        // Three photos, so pages 1 to 3 of rv_container are their caption pages.
        pick(publish, Color.RED, Color.GREEN, Color.BLUE);
        type(publish, R.id.et_title, "河边散步");
        click(publish, R.id.tv_next);
        RecyclerView pages = publish.findViewById(R.id.rv_container);
        for (int page = 1; page <= 3; page++) {
            pages.scrollToPosition(page);
            shadowOf(Looper.getMainLooper()).idle();
            type(publish, R.id.et_des, new String[] {"a", "b", "c"}[page - 1]);
        }
        pages.scrollToPosition(0); // back to the grid, where the second photo is deleted
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) publish.findViewById(R.id.rv_photo)).getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // Publishes after the second photo was deleted from the grid.
        click(publish, R.id.tv_right);
        until(publish::isFinishing);
        AtlasItem album = albums(1).get(0);
        assertEquals("河边散步", album.getTitle());
        // Captions follow their photos: b went with the deleted photo, leaving a and c in order.
        assertEquals(List.of("a", "c"), album.getPhoto().stream().map(AtlasItem.AtlasPhoto::getRemark).toList());
    }

    @Test
    public void publishRefusesWithoutPhotosOrTitleAndTakesTheFirstTypeByDefault() throws Exception {
        PublishAtlasActivity publish = publishScreen();
        // Both next and publish refuse with the same toast while no photo is picked.
        for (int button : new int[] {R.id.tv_next, R.id.tv_right}) {
            click(publish, button);
            assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
        }
        pick(publish, Color.GREEN);
        // With a photo but no title, both refuse again, now asking for the title.
        for (int button : new int[] {R.id.tv_next, R.id.tv_right}) {
            click(publish, button);
            assertEquals("请填写标题！", ShadowToast.getTextOfLatestToast());
        }
        for (StubServer.Received r; (r = standIn.backend.server.take(0)) != null; ) {
            assertFalse(r.path, r.path.startsWith("/api/common/upload") || r.path.equals("/api/photo/publish"));
        }
        type(publish, R.id.et_title, "田间小路");
        // Publishes straight from the grid, with no type tapped and no caption typed.
        click(publish, R.id.tv_right);
        until(publish::isFinishing);
        // typeId 1, the first type, holds the album, and its one photo has an empty caption.
        AtlasItem album = albums(1).get(0);
        assertEquals("田间小路", album.getTitle());
        assertEquals("", album.getPhoto().get(0).getRemark());
    }

    private PublishAtlasActivity publishScreen() throws InterruptedException {
        PublishAtlasActivity.start(launcher());
        PublishAtlasActivity publish = open(PublishAtlasActivity.class);
        until(() -> shows(publish, "风光") && shows(publish, "人文"));
        return publish;
    }

    /** An activity to start a screen from, as the system's launcher does. */
    private static Activity launcher() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the grid's add cell and picks one photo a colour in the gallery. */
    private static File[] pick(Activity screen, int... colours) throws Exception {
        // One new PNG per colour, handed to the gallery in order, so photos[i] is the i-th photo
        // picked.
        File[] files = new File[colours.length];
        for (int i = 0; i < colours.length; i++) files[i] = png(colours[i]);
        screen.findViewById(R.id.iv_photo).performClick();
        Ui.pick(screen, files);
        return files;
    }

    /** Writes text in the screen's comment dialog and sends it. */
    private static void comment(FragmentActivity screen, String text) {
        // The comment button shows a DialogFragment tagged commentList; its dialog's views are
        // reached through the window's decor view.
        click(screen, R.id.tv_comment);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("commentList"))
            .getDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
        // Idles so the send's request starts; callers then wait for its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's albums of the type, as the logged-in user sees them. */
    private static List<AtlasItem> albums(int typeId) {
        // The first page of 20, as the service returns it; the tests take get(0) as the album they
        // just published or collected.
        return AjyApplication.getService().getListByUrl("api/photo/list", query("typeId", typeId, "page", 1, "size", 20))
            .blockingFirst().getData();
    }

    private static Map<String, Object> query(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Keys and values alternate and keep their call order; an odd count fails on its last key.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** Taps the shown text, as a finger lands on its row or chip. */
    private static void tap(Activity screen, String text) {
        // The found text is climbed to its first clickable ancestor, clicked, and the click's
        // posted work is run.
        View v = find(screen.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row that shows text. */
    private static View row(Activity screen, String text) {
        // Climbs to the ancestor whose parent is a RecyclerView, which is the row itself.
        View v = find(screen.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Types into the field of that id that is on the screen. */
    private static void type(Activity screen, int id, String text) {
        // A one-element array lets the lambda keep its match; of several visible fields with the
        // id, the last one visited wins.
        View[] shown = new View[1];
        visit(screen.getWindow().getDecorView(), v -> { if (v.getId() == id && v.getGlobalVisibleRect(new Rect())) shown[0] = v; });
        ((TextView) shown[0]).setText(text);
    }
}
