/*
 * Drives the atlas publish screen, a horizontal pager. Its first page collects the title, type and
 * photos, and each later page takes the description for one photo. items, selectedPhotos and
 * descriptions are shared by reference with the adapter and the header item, so an edit from
 * either side is seen by both. A submit validates the input, rebuilds stale photo pages and
 * uploads through the presenter; onUploadSuccess hands the URLs to publishAtlas, and
 * onPublishSuccess closes the screen. pagesStale records that the photo selection changed after
 * the pages were built.
 */
package com.lorromex.aijiyuan._activity._atlas._publish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._atlas.AtlasType;
import com.lorromex.aijiyuan._activity._atlas.AtlasTypeAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.picture.PictureHelper;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("APP")
public class PublishAtlasActivity extends BaseActivity<AtlasPublishPresenter> implements AtlasPublishView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_container)
    RecyclerView rvContainer;
    @BindView(R.id.view_error)
    View viewError;

    /**
     * Index 0 holds the header. The entries from index 1 are photo pages, in selectedPhotos order.
     */
    private List<AtlasPublishItem> items = new ArrayList<>();
    /**
     * Same instance as the header's photo list, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<LocalMedia> selectedPhotos = new ArrayList<>();
    /**
     * Maps photo path to description. It is kept across page rebuilds, so typed text comes back
     * while a photo stays selected.
     */
    private Map<String, String> descriptions = new HashMap<>();
    private AtlasContainerAdapter adapter;
    /** True when the photo pages no longer match selectedPhotos. */
    private boolean pagesStale;

    private void initContainer() {
        // 初始化RecyclerView
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvContainer.setLayoutManager(layoutManager);
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                              int velocityY) {
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // Refuses to snap past the last page; returning -1 tells the snap helper not to
                // snap.
                if (targetPos >= items.size()) {
                    return -1;
                }
                // Landing on the header restores the screen title and rebinds every page. Other
                // pages show a counter; for example, page 2 with 3 photos shows 2/3.
                if (targetPos == 0) {
                    setToolbarTitle("发布图集");
                    adapter.notifyDataSetChanged();
                } else {
                    setToolbarTitle(targetPos + "/" + selectedPhotos.size());
                }
                return targetPos;
            }
        }.attachToRecyclerView(rvContainer);

        // 第一个条目为表头
        AtlasPublishItem addPhoto = new AtlasPublishItem(1);
        // The header shares selectedPhotos, so later picks reach the grid without copying.
        addPhoto.setPhotoList(selectedPhotos);
        items.add(addPhoto);

        // The adapter reads and writes the same descriptions map.
        adapter = new AtlasContainerAdapter(items, descriptions);
        // These listeners also receive the clicks forwarded from the nested type list and photo
        // grid.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rvContainer.setAdapter(adapter);
    }

    /**
     * Checks the same conditions as the next button, then uploads. The presenter hides the loading
     * shown here on failure or after publishing.
     */
    private void submitPublish() {
        if (selectedPhotos.size() == 0) {
            showError("请选择图片！");
            return;
        }
        AtlasPublishItem header = adapter.getItem(0);
        if (header.getTitle().isEmpty()) {
            showError("请填写标题！");
            return;
        }
        // Rebuilding first makes publishAtlas pair the URLs with descriptions of the current
        // selection.
        if (pagesStale) {
            rebuildPhotoPages();
        }
        showLoading();
        presenter.uploadPhotos(selectedPhotos);
    }

    /** One photo page per selected photo, after the header. */
    private void rebuildPhotoPages() {
        // 清空旧图集
        for (int i = items.size() - 1; i >= 1; i--) {
            // Counting down from the end to index 1 leaves the header in place and keeps every
            // remaining index valid while items are removed.
            items.remove(i);
        }
        for (LocalMedia item : selectedPhotos) {
            AtlasPublishItem photoItem = new AtlasPublishItem(2);
            String photoPath = item.getPath();
            photoItem.setPhotoPath(photoPath);
            // A path with no saved text gives null, which setPhotoDes turns into an empty
            // description.
            photoItem.setPhotoDes(descriptions.get(photoPath));
            items.add(photoItem);
        }
        // Cleared here so submitPublish skips a second rebuild.
        pagesStale = false;
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PublishAtlasActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onError(int code, String error) {
        showError(error);
        // The revealed error view retries loadAtlasTypes when tapped, through onViewClicked.
        viewError.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        presenter = new AtlasPublishPresenter();
    }

    @Override
    public void lazyLoad() {
        presenter.loadAtlasTypes();
    }

    @Override
    public void onAtlasTypesLoaded(List<AtlasType> typeList) {
        viewError.setVisibility(View.GONE);
        adapter.setAtlasTypes(typeList);
        // With no types, the header's tag id keeps its earlier value. Otherwise it defaults to the
        // first type, matching tagPosition 0.
        if (typeList.size() > 0) {
            // 加载分类后设置默认分类ID
            items.get(0).setTagID(typeList.get(0).getTypeId());
        }
    }

    @Override
    public void onPublishSuccess() {
        hideLoading();
        showError("发布成功！");
        finish();
    }

    @Override
    public void onUploadSuccess(List<String> result) {
        // publishAtlas reads the header and the description pages from items as they stand at this
        // moment.
        presenter.publishAtlas(items, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; a cancelled pick leaves the selection and
        // the pages unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> pictureList = PictureSelector.obtainMultipleResult(data);
                    // Replaced in place to keep the shared instance. Only the header is rebound;
                    // photo pages are rebuilt on the next step or at publish.
                    selectedPhotos.clear();
                    selectedPhotos.addAll(pictureList);
                    pagesStale = true;
                    adapter.notifyItemChanged(0);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. Only the positive button runs the superclass back handling; the
        // negative button just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认放弃发布？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The click is bracketed by WsActionMonitor enter and exit calls.
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._atlas._publish.PublishAtlasActivity$2", dialog, which);
                        PublishAtlasActivity.super.onBackPressed();
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                })
                .create()
                .show();
    }

    /**
     * The adapter parameter is whichever adapter raised the click and shadows the field, so
     * this.adapter is used below for the container.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {
            case R.id.iv_delete:
                // Removes the entry from the raising adapter's data and marks the photo pages
                // stale for the next rebuild.
                adapter.getData().remove(position);
                pagesStale = true;
                adapter.notifyDataSetChanged();
                break;
            case com.luck.picture.lib.R.id.iv_photo:
                // A cell whose view type is 1 opens the picker, seeded with selectedPhotos. Any
                // other cell previews that adapter's data from the clicked position.
                if (adapter.getItemViewType(position) == 1) {
                    // 选择图片
                    hideKeyboard();
                    PictureHelper.selectPictures(this, 9, selectedPhotos);
                } else {
                    PictureHelper.previewPictures((BaseActivity) view.getContext(), adapter.getData(), position);
                }
                break;
            case R.id.tv_next:
                // 下一步
                if (selectedPhotos.size() == 0) {
                    showError("请选择图片！");
                    return;
                }
                AtlasPublishItem header = this.adapter.getItem(0);
                if (header.getTitle().isEmpty()) {
                    showError("请填写标题！");
                    return;
                }

                // Unlike submitPublish, this branch always rebuilds, then moves to the first photo
                // page with the counter 1/n.
                setToolbarTitle("1/" + selectedPhotos.size());
                rebuildPhotoPages();
                rvContainer.scrollToPosition(1);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only type-list clicks are handled. The stored position restores the highlight on rebind,
        // and the type id is what publishAtlas sends.
        if (adapter instanceof AtlasTypeAdapter) {
            AtlasTypeAdapter adapter1 = ((AtlasTypeAdapter) adapter);
            adapter1.setSelectedPosition(position);
            AtlasPublishItem header = items.get(0);
            header.setTagPosition(position);
            header.setTagID(adapter1.getItem(position).getTypeId());
        }
    }

    /**
     * Wired by PublishAtlasActivity_ViewBinding. Tapping the error view retries loading the types.
     */
    @OnClick({R.id.tv_left, R.id.tv_right, R.id.view_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                // 上传
                submitPublish();
                break;
            case R.id.view_error:
                presenter.loadAtlasTypes();
                break;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        setToolbarTitle("发布图集");
        tvRight.setText("发布");
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        // Creates the header item and the adapter that later callbacks reach through items and
        // adapter.
        initContainer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_atlas;
    }

    /**
     * Each lifecycle override below brackets the superclass call with WsAppMonitor begin and end
     * calls that carry the class name.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._atlas._publish.PublishAtlasActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._atlas._publish.PublishAtlasActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._atlas._publish.PublishAtlasActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._atlas._publish.PublishAtlasActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._atlas._publish.PublishAtlasActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._atlas._publish.PublishAtlasActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._atlas._publish.PublishAtlasActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
