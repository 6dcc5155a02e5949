package com.lorromex.aijiyuan._activity._video._record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.lorromex.aijiyuan._activity._video._camera.CameraActivity;
import com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity;
import com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;

/**
 * The short-video screen of VIP video builds. Its recorder is not part of this build, so the
 * recording controls do nothing: the gallery leads to joining videos, the music button to the
 * music list.
 */
@ModuleAnnotation("APP")
public class VideoRecordActivity extends BaseActivity {

    /**
     * sourceId goes where the publishing screens read it, as with CameraActivity.launch.
     */
    public static void launch(Context context, int sourceId) {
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
    }

    @Override
    public void lazyLoad() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gallery:
                VideoComposeActivity.start(this, new ArrayList<>());
                break;
            case R.id.tv_music:
                startActivity(new Intent(this, ChooseMusicActivity.class));
                break;
        }
    }
}
