/*
 * A feedback form that takes text plus up to nine chosen photos, shown in a three-column grid.
 * Submitting checks the trimmed text is non-empty, shows a loading state, then asks
 * FeedBackPresenter to send it, either directly or after uploading the photos. The presenter hides
 * the loading and answers through onSubmitError or onFinishSuccess. selectedPhotos is handed to
 * the grid adapter, refilled from the picker result and read on submit. Back presses ask for
 * confirmation, while confirmed discard and successful submit call super.onBackPressed to leave
 * without the dialog.
 */
package com.lorromex.aijiyuan._activity._feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.picture.PictureHelper;
import com.veldazo.library.helper.picture.adapter.EditPhotoAdapter;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈（图片上传）
 */
@ModuleAnnotation("APP")
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    EditPhotoAdapter photoAdapter;

    /**
     * The list handed to the photo adapter at construction; onActivityResult refills it in place
     * rather than replacing it, and submission reads it.
     */
    private List<LocalMedia> selectedPhotos = new ArrayList<>();

    private void initPhotoList() {
        // The same column count drives both the grid layout and the spacing decoration, so the two
        // stay in step.
        final int NUM_COL = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, NUM_COL);
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.addItemDecoration(new EditPhotoAdapter.GridSpacingItemDecoration(NUM_COL));
        photoAdapter = new EditPhotoAdapter(selectedPhotos, 3);
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Calls super.onBackPressed, because the overridden onBackPressed would only open the
     * confirmation dialog again.
     */
    private void finishWithoutSaving(DialogInterface dialog, int which) {
        //放弃修改数据
        FeedBackActivity.super.onBackPressed();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        presenter = new FeedBackPresenter();
    }

    @Override
    public void onSubmitError(int action, String message) {
        showError(message);
    }

    @Override
    public void onFinishSuccess() {
        // Uses the superclass back press to close the form without asking for confirmation after a
        // successful submit.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST changes the selection; cancelling the picker leaves the
        // current photos as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    // The picker is opened with the current selection, so its result replaces the
                    // list entirely instead of being appended.
                    selectedPhotos.clear();
                    selectedPhotos.addAll(medias);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The negative button has no listener and only dismisses the dialog, leaving the form and
        // its contents in place.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认放弃提交？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialog, which) -> {
                    // The finally block makes the exit monitor call even if closing the activity
                    // throws.
                    try {
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._feedback.FeedBackActivity", dialog, which);
                        finishWithoutSaving(dialog, which);
                    } finally {
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                })
                .create().show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("意见反馈");
        tvLeft.setText("取消");
        tvRight.setText("提交");
        initPhotoList();
    }

    @Override
    public void lazyLoad() {

    }

    @OnClick(R.id.tv_right)
    public void onClick(View view) {
        // Every path out of this method must make the exit monitor call, which is why the
        // empty-content branch makes it before returning.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._feedback.FeedBackActivity", view);
        switch (view.getId()) {
            case R.id.tv_right:
                String content = etContent.getText().toString().trim();
                // Whitespace-only input such as "   " trims to an empty string and is rejected
                // here, so no request is sent.
                if (content.length() == 0) {
                    showError("请输入内容！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }

                // The presenter hides the loading state on both success and failure, so this must
                // run before either submit call.
                showLoading();
                hideKeyboard();
                if (selectedPhotos.size() == 0) {
                    // An empty list makes the presenter leave out the image field entirely.
                    presenter.submitFeedback(content, new ArrayList<>());
                } else {
                    presenter.submitFeedbackWithImages(content, selectedPhotos);
                }
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Removes the tapped photo by position and redraws the whole grid so later items
                // shift into place.
                photoAdapter.getData().remove(position);
                photoAdapter.notifyDataSetChanged();
                break;
            case com.luck.picture.lib.R.id.iv_photo:
                int type = photoAdapter.getItemViewType(position);
                // 类型 1 为添加图片的条目
                if (type == 1) {
                    hideKeyboard();
                    PictureHelper.selectPictures(this, 9, selectedPhotos);
                } else {
                    //把整体数据源传入预览图片的方法
                    PictureHelper.previewPictures((BaseActivity) view.getContext(), photoAdapter.getData(), position);
                }
                break;
        }
    }

    /**
     * Each lifecycle override places the super call between begin and end monitor calls that name
     * this class.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._feedback.FeedBackActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._feedback.FeedBackActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._feedback.FeedBackActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._feedback.FeedBackActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._feedback.FeedBackActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._feedback.FeedBackActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._feedback.FeedBackActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
