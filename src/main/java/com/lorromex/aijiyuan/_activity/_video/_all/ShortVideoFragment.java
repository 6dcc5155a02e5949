/*
 * Shows a refreshable grid of short videos and has VideoPresenter load or delete them. The
 * arguments set by the two factory methods choose the mode: flag sets the column count and which
 * list is requested, and otherId is sent with the request and compared with the logged-in id to
 * enable long-press editing. A long press saves the position and opens a bottom dialog. Choosing
 * delete calls the presenter, whose success callback onVideoDeleted removes that same position.
 * The publish button checks login, then asks for camera and audio permission before opening a
 * recorder.
 */
package com.lorromex.aijiyuan._activity._video._all;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._video._camera.CameraActivity;
import com.lorromex.aijiyuan._activity._video._player.VideoPlayActivity;
import com.lorromex.aijiyuan._activity._video._record.VideoRecordActivity;
import com.lorromex.aijiyuan._utils.AppConfig;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class ShortVideoFragment extends BaseRefreshFragment<VideoItem, VideoPresenter>
        implements VideoListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ShortVideoAdapter adapter;
    AlertDialog editDialog;
    private int flag = 0; //0:有全部,话题；1:为我发布
    private String otherId;
    /**
     * Set by onItemLongClick and read by the delete action and by onVideoDeleted; -1 until the
     * first long press.
     */
    private int selectedPosition = -1;

    /**
     * Uses flag 0 and no otherId, so initData reads otherId as null and long-press editing stays
     * off.
     */
    public static Fragment newInstance() {
        Fragment fragment = new ShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstanceWithOtherId(String otherId, int flag) {
        Fragment fragment = new ShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("otherId", otherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        // Flag 0 gives 2 columns and any other flag gives 3. The same count goes to
        // SpaceItemDecoration so its column math matches.
        int spanCount = flag != 0 ? 3 : 2;
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
        recyclerView.addItemDecoration(new ShortVideoAdapter.SpaceItemDecoration(spanCount));
        adapter = new ShortVideoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Builds the dialog once and reuses it. Clicks on its edit, cancel and delete views all go to
     * this fragment's onClick.
     */
    private void showEditDialog() {
        if (editDialog == null) {
            editDialog = new AlertDialog.Builder(getContext(), R.style.MatchParentDialog).create();
            View contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_edit, null, false);
            contentView.findViewById(R.id.tv_edit).setOnClickListener(this);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.tv_delete).setOnClickListener(this);
            editDialog.getWindow().setGravity(Gravity.BOTTOM);
            editDialog.setView(contentView);
        }
        editDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video;
    }

    @Override
    public void initView() {
        // loadData() calls presenter, so the presenter has to exist before the first load.
        presenter = new VideoPresenter();
    }

    @Override
    public void showVideoList(List<VideoItem> list) {
        bindAdapterData(adapter, list);
    }

    @Override
    protected void loadData() {
        // The "-1" typeId is only added to the request when flag is 0; pageOffset is inherited
        // from the refresh base class.
        presenter.loadVideoList(pageOffset, flag, otherId, "-1");
    }

    @Override
    public void showError(int code, String errMsg) {
        showAdapterError(adapter, code, errMsg);
    }

    @OnClick({R.id.iv_publish})
    @Override
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._video._all.ShortVideoFragment", view);
        switch (view.getId()) {
            case R.id.iv_publish:
                // Without a login token, opens login and returns early. The exit monitor call
                // comes first so each enter call still has a matching exit.
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // The outcome arrives in onPermissionResult.
                requestStoragePermission(new String[][]{permissions});
                break;
            case R.id.tv_edit:
                break;
            case R.id.tv_cancel:
                editDialog.dismiss();
                break;
            case R.id.tv_delete:
                editDialog.dismiss();
                // Uses the position saved by the last long press. The loading shown here is hidden
                // by the presenter's success or failure callback.
                VideoItem item = adapter.getItem(selectedPosition);
                showActivityLoading();
                presenter.deleteVideo(item.getVideoId());
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the whole loaded list with the tapped position and the current page offset.
        VideoPlayActivity.start(getActivity(), "0", position, pageOffset, this.adapter.getData());
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        showEditDialog();
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before setupRecyclerView because the span count depends on flag.
        flag = getArguments().getInt("flag");
        otherId = getArguments().getString("otherId");
        initRefreshLayout(R.id.refreshLayout);
        setupRecyclerView();
        // Long-press editing is enabled only when the logged-in id equals otherId; a null otherId
        // makes equals return false.
        if (BaseApplication.getInstance().getLoginId().equals(otherId)) {
            adapter.setOnItemLongClickListener(this);
        }
    }

    @Override
    public void onVideoDeleted() {
        // Removes the entry at the long-pressed position and animates only that row instead of
        // rebinding the whole list.
        adapter.getData().remove(selectedPosition);
        adapter.notifyItemRemoved(selectedPosition);
    }

    // 拍摄短视频监听事件
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    @Override
    public void onPermissionResult(boolean allGranted, List<String> index) {
        super.onPermissionResult(allGranted, index);
        if (allGranted) {
            // Both launchers get the same 992 argument; AppConfig.isVipVideo chooses between
            // VideoRecordActivity and CameraActivity.
            if (AppConfig.isVipVideo())
                VideoRecordActivity.launch(getContext(), 992);
            else
                CameraActivity.launch(getContext(), 992);
        } else {
            // Shown when either the camera or the audio permission is refused.
            showError("拍摄视频需要相机和音频权限，请允许！");
        }
    }
}
