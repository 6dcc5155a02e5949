/*
 * Drives the community screens under Robolectric against the rule's backend, then checks the
 * request bodies that backend received to see what the app sent. Each test builds its activities
 * directly and waits with until for text, toasts or counts to appear. Started activities are not
 * followed: a test takes the next started intent from the activity's shadow and builds that screen
 * from it, and it answers picker requests with receiveResult. The helpers at the end write media
 * files (an MP4, PNG photos), find the posts page, send text through the newest dialog, and
 * URL-decode form bodies so assertions can match plain text.
 */
package com.lorromex.aijiyuan._activity._community._content;

import static com.lorromex.aijiyuan.Ui.find;
import static com.lorromex.aijiyuan.Ui.row;
import static com.lorromex.aijiyuan.Ui.shows;
import static com.lorromex.aijiyuan.Ui.tap;
import static com.lorromex.aijiyuan.Ui.text;
import static com.lorromex.aijiyuan.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorromex.aijiyuan.StandIn;
import com.lorromex.aijiyuan.Ui;
import com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity;
import com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity;
import com.lorromex.aijiyuan._activity._community._content._location.LocationActivity;
import com.lorromex.aijiyuan._activity._community._content._publish.PublishContentActivity;
import com.lorromex.aijiyuan._activity._community._content._reporter.ReporterActivity;
import com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.veldazo.library.http.AppConfig;
import com.xsrm.news.mianchi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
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
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import stubserver.StubServer;

/** Community posts, a post and its comments, publishing one with photos, a place and a reporter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentTest {
    /**
     * The rule holds the backend that request() reads received requests from; JUnit creates a
     * fresh test instance, and so a fresh rule, for each test method.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The AndPermission bridge service is bound before any activity is built, so permission
        // requests the screens make reach a bound service.
        Phone.bindPermissionBridge(RuntimeEnvironment.getApplication());
    }

    @Test
    public void postsWithTypesAndReportersCollectAndMyOwnDeleted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> shows(main, "有料"));
        tap(find(main, "有料"));
        // the pinned post first, the types and the reporters above
        until(() -> shows(main, "周末果园采摘开始啦") && shows(main, "仰韶广场的晚霞") && shows(main, "张晓"));
        // Comparing getTop of the two rows checks their order in the list: the pinned post lies
        // above the other.
        assertTrue(row(main, "周末果园采摘开始啦").getTop() < row(main, "仰韶广场的晚霞").getTop());
        View post = row(main, "仰韶广场的晚霞");
        assertEquals("@张晓", text(post, R.id.tv_aite));
        tap(post.findViewById(R.id.tv_collect));
        // The row is looked up again inside the condition rather than reusing post, so the check
        // reads whichever view shows that post when its count changes.
        until(() -> "1".equals(text(row(main, "仰韶广场的晚霞"), R.id.tv_collect)));
        // Post i1 is the one shown as "仰韶广场的晚霞"; the detail test opens the same id.
        assertEquals("infoId=i1", request("/api/info/collect").body);
        // page() climbs from a post row to the page that holds the type strip; two children means
        // two types are laid out, and the second one is tapped.
        RecyclerView types = page(main).findViewById(R.id.rv_content_type);
        assertEquals(2, types.getChildCount());
        tap(types.getChildAt(1));
        // The shadow only records the started intent, so the test builds the type list from that
        // same intent to carry the chosen type's extras.
        Intent type = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentTypeListActivity.class.getName(), type.getComponent().getClassName());
        Activity typeList = Robolectric.buildActivity(ContentTypeListActivity.class, type).setup().get();
        // The type list shows one post and not the other, so it is filtered by the tapped type.
        until(() -> shows(typeList, "南街路口的红绿灯坏了") && !shows(typeList, "仰韶广场的晚霞"));
        tap(row(main, "仰韶广场的晚霞").findViewById(R.id.tv_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share board

        // my publications on my homepage: a long press deletes one
        Activity mine = Robolectric.buildActivity(UserHomepageActivity.class, new Intent().putExtra("userID", "u1")).setup().get();
        until(() -> shows(mine, "社区"));
        tap(find(mine, "社区"));
        until(() -> shows(mine, "南街路口的红绿灯坏了"));
        // A long press on the row opens a dialog, and its tv_delete item is tapped next.
        row(mine, "南街路口的红绿灯坏了").performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        until(() -> !shows(mine, "南街路口的红绿灯坏了"));
        assertEquals("infoId=i2", request("/api/info/delete").body);
    }

    @Test
    public void aPostWithItsCommentsTakesACommentAndAReply() throws Exception {
        // The detail screen reads the post to load from the infoId extra.
        Activity detail = Robolectric.buildActivity(ContentDetailsActivity.class, new Intent().putExtra("infoId", "i1")).setup().get();
        // tv_unread_num holds the comment count here: 2 before the new comment and 3 after it.
        until(() -> shows(detail, "仰韶广场的晚霞") && shows(detail, "@张晓") && shows(detail, "三门峡市渑池县仰韶广场")
            && shows(detail, "真美！") && "2".equals(text(detail.getWindow().getDecorView(), R.id.tv_unread_num)));
        // The tap opens the comment dialog that comment() fills and sends.
        tap(detail.findViewById(R.id.tv_comment));
        comment("拍得真好");
        until(() -> shows(detail, "拍得真好") && "3".equals(text(detail.getWindow().getDecorView(), R.id.tv_unread_num)));
        // A comment on the post itself is sent with referenceId=0; the reply below sends pc1 in
        // its place.
        assertTrue(form(request("/api/common/comment")).contains("referenceId=0&content=拍得真好"));
        tap(detail.findViewById(R.id.iv_collect));
        assertEquals("infoId=i1", request("/api/info/collect").body);

        tap(row(detail, "真美！").findViewById(R.id.tv_reply));
        Intent replies = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContentComChildActivity.class.getName(), replies.getComponent().getClassName());
        // The reply screen is built from the started intent, so it loads the replies of the tapped
        // comment, which include "谢谢".
        Activity child = Robolectric.buildActivity(ContentComChildActivity.class, replies).setup().get();
        until(() -> shows(child, "谢谢"));
        tap(child.findViewById(R.id.tv_comment));
        comment("不客气");
        until(() -> shows(child, "不客气"));
        assertTrue(form(request("/api/common/comment")).contains("referenceId=pc1&content=不客气"));
    }

    @Test
    public void shareIsIgnoredWhenThePostFailedToLoad() throws Exception {
        // The backend knows no post "gone"; the screen toasts "内容不存在", and a share tap after that
        // must show no dialog.
        Activity detail = Robolectric.buildActivity(ContentDetailsActivity.class, new Intent().putExtra("infoId", "gone")).setup().get();
        until(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail.findViewById(R.id.iv_share));
        // getLatestDialog is null when no dialog has been shown; both that and a dismissed dialog
        // pass.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void publishWithPhotosTypePlaceAndReporterShowsInTheList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> shows(main, "有料"));
        tap(find(main, "有料"));
        until(() -> shows(main, "仰韶广场的晚霞"));
        tap(page(main).findViewById(R.id.iv_publish));
        assertEquals(PublishContentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Permissions are granted and a fix is set before the publish screen is built, so the
        // address can be resolved when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is latitude 34.7700, longitude 111.7590; the publish form later carries them as
        // 34.77 and 111.759, since a double prints without trailing zeros.
        Phone.location(RuntimeEnvironment.getApplication(), new String[] {"34.7700", "111.7590"});
        PublishContentActivity publish = Robolectric.buildActivity(PublishContentActivity.class).setup().get();
        // the fix's address: the place nearest it
        until(() -> shows(publish, "三门峡市渑池县县人民医院") && shows(publish, "爆料"));
        ((EditText) publish.findViewById(R.id.et_content)).setText("医院门口新开了便民药房");
        tap(find(publish, "爆料"));
        // The reporter list is built without the started intent; tapping a reporter's row has to
        // change the publish screen's text.
        tap(publish.findViewById(R.id.tv_at_reporter));
        assertEquals(ReporterActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        Activity reporters = Robolectric.buildActivity(ReporterActivity.class).setup().get();
        until(() -> shows(reporters, "张晓"));
        tap(row(reporters, "张晓"));
        // Running posted main-looper work lets the reporter choice reach the publish screen before
        // its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The text gets "@张晓 " with a trailing space, yet the publish form's content holds only
        // the typed text and the reporter goes as relationId=r3.
        assertEquals("医院门口新开了便民药房@张晓 ", Ui.text(publish.getWindow().getDecorView(), R.id.et_content));
        tap(publish.findViewById(R.id.tv_image));
        // Answers the picker that tv_image started with two PNG photos.
        pickPhotos(publish, 2);
        // The counter starts at 9 photos and 500 characters: 2 photos leave 7, and the text is 11
        // characters plus "@张晓 " (4), leaving 500 - 15 = 485.
        until(() -> shows(publish, "可添加7图485字"));

        // Sending uploads the photos first as multipart (a file-1 part and a type field), then
        // posts the publish form.
        tap(publish.findViewById(R.id.tv_right));
        String upload = request("/api/common/uploadImages").body;
        assertTrue(upload, upload.contains("name=\"file-1\"; filename=") && upload.contains("name=\"type\""));
        String sent = form(request("/api/info/publish"));
        // typeId=pt2 comes from the tapped "爆料" type.
        assertTrue(sent, sent.contains("content=医院门口新开了便民药房&address=三门峡市渑池县县人民医院&longitude=111.759&latitude=34.77&typeId=pt2&relationId=r3&coverString="));
        until(() -> shows(main, "医院门口新开了便民药房") && publish.isFinishing());
        assertEquals("@张晓", text(row(main, "医院门口新开了便民药房"), R.id.tv_aite));
    }

    @Test
    public void theTextLimitAndAPostWithoutAPlace() throws Exception {
        PublishContentActivity publish = Robolectric.buildActivity(PublishContentActivity.class).setup().get();
        until(() -> shows(publish, "随手拍"));
        EditText content = publish.findViewById(R.id.et_content);
        // 520 characters are set but the field keeps 500, so input is capped and the counter shows
        // 0 characters left.
        content.setText("长".repeat(520));
        assertEquals(500, content.length());
        assertTrue(shows(publish, "可添加9图0字"));
        content.setText("无位置的帖子");

        // tv_location opens the place list; choosing "不显示位置" finishes it and shows that text on
        // the publish screen.
        tap(publish.findViewById(R.id.tv_location));
        Intent places = shadowOf(publish).getNextStartedActivity();
        Activity location = Robolectric.buildActivity(LocationActivity.class, places).setup().get();
        until(() -> shows(location, "不显示位置") && shows(location, "三门峡市湖滨区黄河公园"));
        tap(find(location, "不显示位置"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(location.isFinishing());
        assertEquals("不显示位置", Ui.text(publish.getWindow().getDecorView(), R.id.tv_location));
        tap(publish.findViewById(R.id.tv_right));
        String sent = form(request("/api/info/publish"));
        // With no place, type or reporter: an empty address, 0.0 coordinates, typeId 0, an empty
        // relationId and videoTime 0.
        assertTrue(sent, sent.contains("address=&longitude=0.0&latitude=0.0&typeId=0&relationId=&videoTime=0"));
    }

    @Test
    public void aPlaceSearchThatFailsSaysSoAndOneAnsweredAfterLeavingIsDropped() throws Exception {
        // BASE_URL is a static that later screens and tests read, so the working value is saved
        // and put back before the second screen is built.
        String service = AppConfig.BASE_URL;
        AppConfig.BASE_URL = "http://127.0.0.1:1/"; // the place service cannot be reached
        LocationActivity failed = Robolectric.buildActivity(LocationActivity.class).setup().get();
        until(() -> shows(failed, "定位失败"));

        AppConfig.BASE_URL = service;
        // The controller is kept so the test can drive the screen through pause, stop and destroy.
        ActivityController<LocationActivity> screen = Robolectric.buildActivity(LocationActivity.class).setup();
        until(() -> shows(screen.get(), "三门峡市湖滨区黄河公园"));
        ((EditText) screen.get().findViewById(R.id.et_search)).setText("黄河");
        screen.pause().stop().destroy(); // the user goes back before the answer comes
        // Running queued main-looper work after destroy delivers any search answer to the
        // destroyed screen; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneVideoAtATimeGoesUpWithItsCover() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        // No fix is set here, so the form goes out with an empty address and 0.0 coordinates.
        PublishContentActivity publish = Robolectric.buildActivity(PublishContentActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("果园视频");
        tap(publish.findViewById(R.id.tv_video));
        LocalMedia video = new LocalMedia();
        video.setPath("file://" + video().getPath());
        // The for-result request that tv_video made is answered with the one video.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
            PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(video))));
        assertTrue(publish.findViewById(R.id.rl_video).isShown());
        // The same start is still queued as a plain started activity, so it is drained here;
        // otherwise the null check after the second tap would see it.
        shadowOf(publish).getNextStartedActivity(); // the picker, answered above
        tap(publish.findViewById(R.id.tv_video));
        assertEquals("已存在一个视屏，添加前请先删除！", ShadowToast.getTextOfLatestToast());
        // A second video tap only toasts and starts nothing.
        assertEquals(null, shadowOf(publish).getNextStartedActivity());

        tap(publish.findViewById(R.id.tv_right));
        String upload = request("/api/common/uploadVideo").body;
        assertTrue(upload.contains("name=\"cover\"; filename=") && upload.contains("name=\"video\"; filename="));
        String sent = form(request("/api/info/publish"));
        // videoTime=1: the file has two samples of 500 units at timescale 1000, 1000 units or one
        // second; video and cover are links under /files/ ending in .mp4 and .png.
        assertTrue(sent, sent.matches("content=果园视频&address=&longitude=0.0&latitude=0.0&typeId=0&video=http://[^&]+/files/[^&]+\\.mp4&videoCover=http://[^&]+/files/[^&]+\\.png&videoTime=1"));
    }

    /** An MP4 of two plain frames, 0.5 s each. */
    private static File video() throws Exception {
        // The sample entry and the track metadata both carry the 64×48 size.
        VisualSampleEntry avc1 = new VisualSampleEntry("avc1");
        avc1.setWidth(64);
        avc1.setHeight(48);
        TrackMetaData meta = new TrackMetaData();
        meta.setTimescale(1000);
        meta.setWidth(64);
        meta.setHeight(48);
        Track frames = new AbstractTrack("frames") {
            public List<SampleEntry> getSampleEntries() { return List.of(avc1); }
            // Durations are in timescale units: 500 of 1000 per sample.
            public long[] getSampleDurations() { return new long[] {500, 500}; }
            public TrackMetaData getTrackMetaData() { return meta; }
            public String getHandler() { return "vide"; }
            public List<Sample> getSamples() {
                // Each sample is 16 zero bytes, referring to the single avc1 entry.
                return List.of(new SampleImpl(ByteBuffer.wrap(new byte[16]), avc1), new SampleImpl(ByteBuffer.wrap(new byte[16]), avc1));
            }
            public void close() { }
        };
        File file = File.createTempFile("video", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream before the file is returned.
            new DefaultMp4Builder().build(new Movie(List.of(frames))).writeContainer(out.getChannel());
        }
        return file;
    }

    /** The posts page on the home screen. */
    private static View page(Activity main) {
        // The page lies three parents above a post row, so this needs that post on screen and
        // breaks if the nesting changes.
        return (View) row(main, "仰韶广场的晚霞").getParent().getParent().getParent();
    }

    /** The user writes text into the open comment dialog and sends it. */
    private static void comment(String text) {
        // Running posted work first lets the dialog the last tap opened exist before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        tap(dialog.findViewById(R.id.tv_send));
    }

    /** The picker's answer to the open request: count PNG photos from the device. */
    private static void pickPhotos(Activity activity, int count) throws Exception {
        // Each photo is an 8×8 PNG, and its compress path points at the same file as its path.
        List<LocalMedia> photos = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia photo = new LocalMedia();
            photo.setPath(file.getPath());
            photo.setCompressPath(file.getPath());
            photos.add(photo);
        }
        Intent result = PictureSelector.putIntentResult(photos);
        // This answers the last for-result request the activity started, which has to be the
        // picker.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    private StubServer.Received request(String path) throws InterruptedException {
        // Looks up the request to path that the rule's backend received.
        return Ui.request(standIn.backend, path);
    }

    private static String form(StubServer.Received request) {
        // The bodies are form-URL-encoded; decoding them as UTF-8 restores the Chinese text, so
        // contains checks can match it.
        return URLDecoder.decode(request.body, StandardCharsets.UTF_8);
    }
}
