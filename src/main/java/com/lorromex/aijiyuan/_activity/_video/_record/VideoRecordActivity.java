/*
 * Sends the user from the short-video screen to the gallery, to the music list, or back. launch
 * records the source id in CameraActivity's static field before starting the screen. The gallery
 * returns the picked clips through onActivityResult, which forwards them to VideoComposeActivity,
 * and the music list's choice arrives as an EventBus event. The screen registers with EventBus
 * while its data is set up and unregisters when it is destroyed, so events reach it only in
 * between.
 */
package com.lorromex.aijiyuan._activity._video._record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.lorromex.aijiyuan._activity._video._camera.CameraActivity;
import com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity;
import com.lorromex.aijiyuan._activity._video._music.MusicItem;
import com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity;
import com.lorromex.shortvideolibrary.activity._record._compose.VideoAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The short-video screen of VIP video builds. Its recorder is not part of this build, so the
 * recording controls do nothing: the gallery picks the clips to join in VideoComposeActivity, the
 * music button opens the music list, whose chosen track comes back by EventBus.
 */
@ModuleAnnotation("APP")
public class VideoRecordActivity extends BaseActivity {

    /**
     * sourceId goes where the publishing screens read it, as with CameraActivity.launch.
     */
    public static void launch(Context context, int sourceId) {
        // Set before startActivity so the value is in place once the new screen runs; being
        // static, the value from the latest launch wins.
        CameraActivity.sourceId = sourceId;
        context.startActivity(new Intent(context, VideoRecordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onMusicChosen receives nothing until this runs. EventBus throws on a second register of
        // the same object, so initData must run only once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void lazyLoad() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gallery:
                // Starts with an empty selection and allows up to 9 clips.
                VideoAdapter.pickVideos(this, new ArrayList<>(), 9);
                break;
            case R.id.tv_music:
                ChooseMusicActivity.start(this);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /** The picked clips go to be joined. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results of other requests are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            VideoComposeActivity.start(this, PictureSelector.obtainMultipleResult(data));
        }
    }

    /** The track chosen in ChooseMusicActivity, downloaded: its name shows on the music button. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicChosen(MusicItem music) {
        ((TextView) findViewById(R.id.tv_music)).setText(music.getMusicName());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered to the finishing screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
