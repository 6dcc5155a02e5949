/*
 * Exercises the short-video screens end to end under Robolectric: the home channel's 视频 grid, the
 * player, comments and replies, the cutter and publish screens, and the VIP recorder path. Helpers
 * do the navigation. player() opens the grid and its first video. cutter() goes from the grid's 发布
 * button through CameraActivity and a faked gallery pick to the cutter. clip() copies the
 * backend's seed video into the cache dir. ThisBuild is installed as a shadow, and its static
 * vipVideo flag chooses which recorder 发布 starts. Results are checked on screen and in the
 * backend's records.
 */
package com.lorromex.aijiyuan._activity._video;

import static com.lorromex.aijiyuan.Ui.comment;
import static com.lorromex.aijiyuan.Ui.find;
import static com.lorromex.aijiyuan.Ui.item;
import static com.lorromex.aijiyuan.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.Ui.open;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.aijiyuan.StandIn;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._video._camera.CameraActivity;
import com.lorromex.aijiyuan._activity._video._camera.CutVideoActivity;
import com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity;
import com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity;
import com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity;
import com.lorromex.aijiyuan._activity._video._player.VideoPlayActivity;
import com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity;
import com.lorromex.aijiyuan._activity._video._music.MusicAdapter;
import com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity;
import com.lorromex.aijiyuan._activity._video._record.PlaybackActivity;
import com.lorromex.aijiyuan._activity._video._record.VideoRecordActivity;
import com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity;
import com.lorromex.aijiyuan._activity._video._record._compose.VideoTrimActivity;
import com.lorromex.aijiyuan._utils.ThisBuild;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.veldazo.cameraview.camera.RecordConfig;
import com.veldazo.cameraview.cut.RangeSeekBar;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.FileUtils;
import com.xsrm.news.mianchi.R;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import stubserver.Backend;

/**
 * Short videos watched from the home channel, collected, commented on and replied to; picked, cut and published;
 * in VIP video builds joined on the recorder's path, with music.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ThisBuild.class, instrumentedPackages = ThisBuild.CLASS)
public class ShortVideoTest {
    /**
     * A fresh rule for each test; its backend records what the screens upload, read here through
     * records() and find().
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // vipVideo is static, so without this reset a test that sets it true would carry VIP mode
        // into the next test.
        ThisBuild.vipVideo = false;
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
    }

    @Test
    public void watchFromTheHomeChannelAndCollectBothWays() throws Exception {
        VideoPlayActivity player = player();
        // The count goes 1, 2, 1, 2 while the checked state follows it; collect() looks the button
        // up afresh each time, so later checks see the row as the player redraws it.
        TextView collect = collect(player);
        assertTrue("1".contentEquals(collect.getText()) && !((Checkable) collect).isChecked());
        collect.performClick();
        until(() -> "2".contentEquals(collect(player).getText()) && ((Checkable) collect(player)).isChecked());
        collect(player).performClick();
        until(() -> "1".contentEquals(collect(player).getText()) && !((Checkable) collect(player)).isChecked());
        collect(player).performClick();
        until(() -> "2".contentEquals(collect(player).getText()));
        // the stand-in keeps it: the grid read again shows the count
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> find(main, "视频") != null);
        // The grid's cell reads 2赞 only if the backend kept the last collect.
        item(find(main, "视频")).performClick();
        until(() -> find(main, "2赞") != null);
    }

    @Test
    public void commentOnAVideoRaisesThePlayersCountAndReply() throws Exception {
        VideoPlayActivity player = player();
        // The count sits on the player's first page; it starts at 1 while the list shows 太美了.
        TextView count = player.findViewById(R.id.rv_videoplay).findViewById(R.id.tv_comment);
        assertEquals("1", count.getText().toString());
        count.performClick();
        VideoCommentActivity comments = Robolectric.buildActivity(VideoCommentActivity.class,
            shadowOf(player).getNextStartedActivity()).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        until(() -> find(list, "太美了") != null);
        comments.findViewById(R.id.tv_comment).performClick();
        comment("好看");
        // The player, still alive behind the comments screen, must also show the raised total of
        // 2, so both screens share the new count.
        until(() -> find(list, "好看") != null
            && "2".contentEquals(((TextView) player.findViewById(R.id.rv_videoplay).findViewById(R.id.tv_comment)).getText()));

        // A comment's tv_reply opens its reply thread, built from the Intent the comments screen
        // started.
        item(find(list, "太美了")).findViewById(R.id.tv_reply).performClick();
        VideoCommentChildActivity replies = Robolectric.buildActivity(VideoCommentChildActivity.class,
            shadowOf(comments).getNextStartedActivity()).setup().get();
        RecyclerView replyList = replies.findViewById(R.id.recyclerView);
        until(() -> find(replyList, "在哪拍的？") != null);
        replies.findViewById(R.id.tv_comment).performClick();
        comment("河滨公园");
        until(() -> find(replyList, "河滨公园") != null);
    }

    @Test
    public void theVipVideoSwitchChoosesTheRecorder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Camera and audio are granted before the 发布 taps below.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        until(() -> find(main, "视频") != null);
        item(find(main, "视频")).performClick();
        until(() -> find(main, "河滨日落") != null);
        for (boolean vip : new boolean[] {false, true}) {
            ThisBuild.vipVideo = vip;
            // Idles between loop rounds for the same reason as in tearDown, so the second click on
            // the same 发布 button is taken.
            shadowOf(Looper.getMainLooper()).idle();
            publish(find(main, "河滨日落")).performClick();
            // false starts CameraActivity and true starts VideoRecordActivity; the flag is read
            // when the button is clicked, not when MainActivity was built.
            assertEquals((vip ? VideoRecordActivity.class : CameraActivity.class).getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickCutAndPublishAVideoWithATitle() throws Exception {
        // The seed clip lasts 2 s, shown as 时长：2s; tv_over with the range untouched passes the
        // whole clip on.
        CutVideoActivity cut = cutter(clip());
        until(() -> "时长：2s".contentEquals(((TextView) cut.findViewById(R.id.tv_duration)).getText()));
        cut.findViewById(R.id.tv_over).performClick();
        // The cutter starts the next screen only later, so the test waits for a started activity
        // before taking it.
        until(() -> shadowOf(cut).peekNextStartedActivity() != null);
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class, shadowOf(cut).getNextStartedActivity()).setup().get();
        // The number of video records before publishing, to prove the refused tap added none.
        int videos = standIn.backend.records("videos").size();
        publish.findViewById(R.id.bt_publish).performClick(); // without a title the screen refuses
        // Runs pending main-looper work so the toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入标题~", ShadowToast.getTextOfLatestToast());
        assertEquals(videos, standIn.backend.records("videos").size());
        ((EditText) publish.findViewById(R.id.et_content)).setText("夜市灯火");
        publish.findViewById(R.id.bt_publish).performClick();
        until(() -> standIn.backend.find("videos", "videoTitle", "夜市灯火") != null);
        JsonObject video = standIn.backend.find("videos", "videoTitle", "夜市灯火");
        assertEquals("u1", video.get("personId").getAsString());
        // The uploaded file, fetched back from videoUrl, has exactly the clip's size in bytes, so
        // the uncut 2 s clip went up whole.
        assertEquals(Files.size(clip().toPath()), new java.net.URL(video.get("videoUrl").getAsString()).openStream().readAllBytes().length);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> find(main, "视频") != null);
        item(find(main, "视频")).performClick();
        until(() -> find(main, "夜市灯火") != null);
    }

    @Test
    public void theCutterOnAMissingVideoSaysSoAndCloses() {
        // A path in the cache dir that nothing writes, so the file does not exist.
        File missing = new File(BaseApplication.getInstance().getCacheDir(), "missing.mp4");
        Intent intent = new Intent(BaseApplication.getInstance(), CutVideoActivity.class).putExtra("videoPath", missing.getPath());
        ActivityController<CutVideoActivity> controller = Robolectric.buildActivity(CutVideoActivity.class, intent).setup();
        // setup() runs the activity through resume, and by then the cutter has already finished
        // itself and shown the toast.
        assertTrue(controller.get().isFinishing());
        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());
        // Ends the activity's lifecycle explicitly, from pause through destroy.
        controller.pause().stop().destroy();
    }

    @Test
    public void aCutRangeIsNoShorterThanTheShortestCut() throws Exception {
        File longer = new File(BaseApplication.getInstance().getCacheDir(), "longer.mp4"); // the clip five times: 10 s
        // Only the clip's first track is taken; appending it five times gives one 10 s track (5 ×
        // 2 s).
        Track track = MovieCreator.build(clip().getPath()).getTracks().get(0);
        Movie movie = new Movie();
        movie.addTrack(new AppendTrack(track, track, track, track, track));
        try (FileOutputStream out = new FileOutputStream(longer)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        CutVideoActivity cut = cutter(longer);
        until(() -> "时长：10s".contentEquals(((TextView) cut.findViewById(R.id.tv_duration)).getText()));
        // phone.Ui.first returns the first view in the tree that passes the test; the bar has no
        // width until layout runs, hence the wait.
        View bar = phone.Ui.first(cut.getWindow().getDecorView(), v -> v instanceof RangeSeekBar);
        until(() -> bar.getWidth() > 0);
        // the right thumb dragged onto the left one stops the shortest cut (3 s) after it
        float y = bar.getHeight() / 2f, right = bar.getWidth() - 35 * bar.getResources().getDisplayMetrics().density;
        // right is 35 dp in from the bar's right edge, where the right thumb is pressed; at xhdpi
        // density 2 that is 70 px. The gesture presses there, moves halfway, then to x 0, and
        // lifts.
        for (float[] touch : new float[][] {{MotionEvent.ACTION_DOWN, right}, {MotionEvent.ACTION_MOVE, right / 2}, {MotionEvent.ACTION_MOVE, 0},
            {MotionEvent.ACTION_UP, 0}}) {
            // obtain() takes the action as an int, hence the cast out of the float table; down
            // time, event time and meta state are all 0.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) touch[0], touch[1], y, 0));
        }
        cut.findViewById(R.id.tv_over).performClick();
        PublishVideoActivity publish = open(PublishVideoActivity.class);
        // The published file lasts exactly RecordConfig.MIN_CUT_TIME, so the range was held at the
        // minimum instead of shrinking to nothing.
        assertEquals(RecordConfig.MIN_CUT_TIME, new PLMediaFile(publish.getIntent().getStringExtra("videoPath")).getDurationMs());
    }

    @Test
    public void vipRecorderJoinsPickedClipsWithMusicAndPublishes() throws Exception {
        // Set after setUp, so only this test takes the VIP recorder path.
        ThisBuild.vipVideo = true;
        Phone.playMedia();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        until(() -> find(main, "视频") != null);
        item(find(main, "视频")).performClick();
        until(() -> find(main, "河滨日落") != null);
        publish(find(main, "河滨日落")).performClick();
        VideoRecordActivity record = open(VideoRecordActivity.class);
        // the stand-in's music: a row previews its track, downloaded; 使用 hands another one back to the recorder
        record.findViewById(R.id.tv_music).performClick();
        ChooseMusicActivity music = open(ChooseMusicActivity.class);
        RecyclerView tracks = music.findViewById(R.id.recyclerView);
        until(() -> find(tracks, "晨光") != null && find(tracks, "河畔") != null);
        item(find(tracks, "晨光")).performClick();
        // Tapping a row previews its track: 晨光, first in the list, becomes the adapter's playing
        // position 0.
        until(() -> ((MusicAdapter) tracks.getAdapter()).getPlayingPosition() == 0);
        item(find(tracks, "河畔")).findViewById(R.id.tv_use).performClick();
        until(() -> "河畔".contentEquals(((TextView) record.findViewById(R.id.tv_music)).getText()));
        // Choosing 河畔 leaves its track in the music cache as m2.mp3, checked by its size of 1413
        // bytes.
        assertEquals(1413, new File(FileUtils.getMusicCacheDir(), "m2.mp3").length());
        // 相册: two clips joined, trimmed, published with a title
        record.findViewById(R.id.tv_gallery).performClick();
        // The gallery pick is faked by answering the started Intent with RESULT_OK and the paths
        // of the two copies.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK,
            Phone.picked(clip("a.mp4").getPath(), clip("b.mp4").getPath()));
        VideoComposeActivity compose = open(VideoComposeActivity.class);
        assertEquals(3, ((RecyclerView) compose.findViewById(R.id.VideoListView)).getAdapter().getItemCount());
        compose.findViewById(R.id.tv_right).performClick();
        VideoTrimActivity trim = open(VideoTrimActivity.class);
        trim.findViewById(R.id.save_button).performClick();
        PlaybackActivity playback = open(PlaybackActivity.class);
        playback.findViewById(R.id.tv_choose_cover).performClick(); // the frame chosen comes back as the cover
        open(ChooseCoverActivity.class).findViewById(R.id.save_button).performClick();
        until(() -> ((ImageView) playback.findViewById(R.id.iv_cover)).getDrawable() != null);
        ((EditText) playback.findViewById(R.id.et_content)).setText("双城记");
        playback.findViewById(R.id.upload_btn).performClick();
        // Waits until the record exists and the playback screen has finished itself after the
        // upload.
        until(() -> standIn.backend.find("videos", "videoTitle", "双城记") != null && playback.isFinishing());
        // videoTime is 4: two copies of the 2 s clip joined end to end.
        assertEquals(4, standIn.backend.find("videos", "videoTitle", "双城记").get("videoTime").getAsInt());
    }

    /** CameraActivity (no VIP) opened from the home channel's 发布, its 相册 answered with the seed clip: the cutter on it. */
    private CutVideoActivity cutter(File video) throws Exception {
        // Each call builds its own MainActivity and walks the whole path again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Unlike player(), this path also grants the storage permissions.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        until(() -> find(main, "视频") != null);
        item(find(main, "视频")).performClick();
        until(() -> find(main, "河滨日落") != null);
        publish(find(main, "河滨日落")).performClick();
        // vipVideo is false from setUp, so 发布 starts CameraActivity, which is built from the
        // started Intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        camera.findViewById(R.id.tv_gallery).performClick();
        // Phone.picked builds the result data for the given path, and receiveResult hands it to
        // the camera as the gallery's answer.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, Phone.picked(video.getPath()));
        return Robolectric.buildActivity(CutVideoActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
    }

    /** The seed's clip as a file on the device. */
    private static File clip() throws IOException {
        return clip("clip.mp4");
    }

    private static File clip(String name) throws IOException {
        // Each call writes a fresh copy under the given name and overwrites any earlier file, so
        // a.mp4 and b.mp4 are byte-identical copies of the seed clip.
        File file = new File(BaseApplication.getInstance().getCacheDir(), name);
        // The seed is read from the classpath, next to Backend.
        try (InputStream in = Backend.class.getResourceAsStream("clip.mp4")) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        return file;
    }

    /** The 发布 button of the page that shows view. */
    private static View publish(View view) {
        while (view.findViewById(R.id.iv_publish) == null) view = (View) view.getParent();
        // The walk up stops at the first ancestor whose subtree holds iv_publish, so it returns
        // the button of the page that shows view rather than one from another page.
        return view.findViewById(R.id.iv_publish);
    }

    /** The home channel 视频, its grid, and the player opened on its first video. */
    private static VideoPlayActivity player() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> find(main, "视频") != null);
        item(find(main, "视频")).performClick();
        // Both grid titles must show before the click, so the grid has loaded.
        until(() -> find(main, "河滨日落") != null && find(main, "早市一角") != null);
        item(find(main, "河滨日落")).performClick();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the player's pages to lay out, since collect() is null until then.
        until(() -> collect(player) != null);
        return player;
    }

    private static TextView collect(VideoPlayActivity player) {
        RecyclerView pages = player.findViewById(R.id.rv_videoplay);
        // Returns null while the RecyclerView is missing or has no children, which lets until()
        // keep polling; only the first child is read, the page of the video that was opened.
        return pages == null || pages.getChildCount() == 0 ? null : pages.getChildAt(0).findViewById(R.id.tv_collect);
    }
}
