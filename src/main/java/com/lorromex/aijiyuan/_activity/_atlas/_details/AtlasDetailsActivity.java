/*
 * Shows the photos of one atlas item in a swipeable pager with a position caption, plus a
 * comment-count badge and a collect toggle. The item arrives as a Serializable extra through start
 * and is read in initData, which also fills in the badge and the checked state. Clicks go to the
 * presenter or to other screens, and commenting and the comment list both require a non-empty
 * login token. The presenter reports back through AtlasDetailsView: onCommentAdded raises the
 * local count, toggleCollect flips the collected flag and broadcasts the item, and showError only
 * ends the loading state.
 */
package com.lorromex.aijiyuan._activity._atlas._details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity;
import com.lorromex.aijiyuan._activity._atlas._type.AtlasItem;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.picture.PictureImageEngine;
import com.veldazo.library.widget.CheckedImageView;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("APP")
public class AtlasDetailsActivity extends BaseActivity<AtlasDetailPresenter> implements PictureSimpleFragmentAdapter.OnCallBackActivity,AtlasDetailsView {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_unread_num)
    TextView tvUnreadNum;
    @BindView(R.id.iv_collect)
    CheckedImageView ivCollect;

    /**
     * Set in initData from the intent; every click handler and presenter callback reads it, so the
     * screen depends on the extra being present.
     */
    private AtlasItem atlas;

    /**
     * The same list passed to showPhotos; onPageSelected indexes into it by pager position.
     */
    private List<AtlasItem.AtlasPhoto> photos;

    public static void start(Context context, AtlasItem item) {
        Intent intent = new Intent(context, AtlasDetailsActivity.class);
        intent.putExtra("atlasBean",item);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new AtlasDetailPresenter();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onCommentAdded(FollowEvent bean) {
        hideLoading();
        // Updates only the local copy of the count. Example: 0 becomes 1, the badge text becomes
        // 1, and the badge switches from GONE to VISIBLE.
        atlas.setCommentNum(atlas.getCommentNum()+1);
        tvUnreadNum.setText(String.valueOf(atlas.getCommentNum()));
        tvUnreadNum.setVisibility(atlas.getCommentNum() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(int code, String msg) {
        // Only ends the loading state, and the message is not shown; the dialog's empty-comment
        // check calls the single-argument showError overload instead.
        hideLoading();
    }

    @OnClick({R.id.iv_collect, R.id.tv_comment, R.id.iv_comment})
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity",
                view);
        switch (view.getId()) {
            case R.id.iv_collect:
                // Sends the photo id to presenter.collectPhoto. The checked state is flipped later
                // in toggleCollect, not here.
                presenter.collectPhoto(atlas.getPhotoId());
                break;
            case R.id.tv_comment://填写评论
                // An empty token counts as logged out: the login screen opens, and the monitor
                // exit is called before the early return so enter and exit stay paired.
                if(BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.CommentListener() {
                    @Override
                    public void onCommentSubmit(String message) {
                        if(message.length() == 0) {
                            showError("评论不能为空！");
                        } else {
                            showLoading();
                            hideKeyboard();
                            // The loading shown here ends in onCommentAdded or in showError(int,
                            // String).
                            presenter.addComment(message, atlas.getPhotoId());
                        }
                    }
                }).show(getSupportFragmentManager(), "commentList");
                break;
            case R.id.iv_comment:
                // Same login gate as the comment dialog; a logged-in user is sent to the comment
                // list for this photo id.
                if(BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                //评论列表
                AtlasCommentActivity.start(this,atlas.getPhotoId());
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onActivityBackPressed() {
        // Called by PictureSimpleFragmentAdapter, which gets this activity as its callback in
        // showPhotos; it forwards to the normal back handling.
        onBackPressed();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        lightStatusBar = true;
        atlas = (AtlasItem) getIntent().getSerializableExtra("atlasBean");
        // With no item there is nothing to show, so the screen closes and nothing below runs;
        // photos stays null.
        if(atlas == null) {
            onBackPressed();
            return;
        }
        tvUnreadNum.setText(String.valueOf(atlas.getCommentNum()));
        // A count of 0 hides the badge instead of showing 0.
        tvUnreadNum.setVisibility(atlas.getCommentNum() == 0 ? View.GONE : View.VISIBLE);
        photos = atlas.getPhoto();
        showPhotos(atlas.getPhoto());
        // Only the value 1 shows as collected; any other value leaves the icon unchecked.
        ivCollect.setChecked(atlas.getIsCollection() == 1);
    }

    private void showPhotos(List<AtlasItem.AtlasPhoto> photos) {
        // An empty list leaves the pager without an adapter and the caption unset.
        if(photos.size() == 0) return;
        List<LocalMedia> localMedias = new ArrayList<>();
        for(AtlasItem.AtlasPhoto photo : photos) {
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getFileUrl());
            localMedias.add(media);
        }
        // The caption is position/total, two spaces, then the remark. Example: with 3 photos it
        // starts as 1/3 followed by the first photo's remark.
        tvDes.setText("1/"+photos.size()+"  "+photos.get(0).getRemark());
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // Assigns a static image engine on PictureSelectionConfig before building the adapter, so
        // the setting is shared beyond this screen.
        PictureSelectionConfig.imageEngine = PictureImageEngine.getInstance();
        PictureSimpleFragmentAdapter adapter = new PictureSimpleFragmentAdapter(this,config,this);
        adapter.bindData(localMedias);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void toggleCollect() {
        // Any value other than 0 flips to 0. Example: 1 becomes 0, 0 becomes 1.
        atlas.setIsCollection(atlas.getIsCollection() == 0 ? 1 : 0);
        ivCollect.setChecked(atlas.getIsCollection() == 1);
        // Posts this same AtlasItem instance on the default EventBus, so subscribers for AtlasItem
        // see the new collected state.
        EventBus.getDefault().post(atlas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_atlas_details;
    }

    @OnPageChange(R.id.viewPager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this,
                "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity", position);
        // The pager position is 0-based: ++position turns it into the 1-based number shown, and
        // position-1 indexes back into photos. Example: position 2 of 5 shows 3/5 with the remark
        // of photos.get(2).
        tvDes.setText(++position+"/"+photos.size()+"  "+photos.get(position-1).getRemark());
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets its super call with WsAppMonitor begin and end calls
        // that name this class.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
