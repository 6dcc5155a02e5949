/*
 * Binds each ContentInfo to one feed row: avatar, name, time, optional location, text, collect and
 * comment counts, an optional @ mention, a pin marker, a photo grid and an optional video player.
 * The collect and share views are registered as child-click targets, so the host's item-child
 * listener handles them. Each bind builds a new PhotoAdapter for the row's nested grid and
 * forwards touches on that grid to the row itself.
 */
package com.lorromex.aijiyuan._activity._community._content;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ContentAdapter extends BaseQuickAdapter<ContentInfo, BaseViewHolder> {
    public ContentAdapter() {
        super(R.layout.item_has_content);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, ContentInfo item) {
        // 第一个
        if (helper.getLayoutPosition() == 0) {
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            params.topMargin = DisplayUtils.dpToPx(9.0F);
            helper.itemView.setLayoutParams(params);
        }
        ImageLoader.loadAvatar(item.getHeadPath(), helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_location, item.getAddress());
        helper.setVisible(R.id.tv_location, !TextUtils.isEmpty(item.getAddress()));
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_collect, String.valueOf(item.getCollectionNum()));
        // The collect view shows as checked only when isCollection is exactly 1; any other value
        // reads as not collected.
        helper.setChecked(R.id.tv_collect, item.getIsCollection() == 1);
        helper.setText(R.id.tv_comment, String.valueOf(item.getCommentNum()));
        boolean hasAite = !TextUtils.isEmpty(item.getUserName());
        // setGone shows the mention view only when a user name is present. The text below is set
        // either way but stays hidden when the name is empty.
        helper.setGone(R.id.tv_aite, hasAite);
        helper.setText(R.id.tv_aite, "@" + item.getUserName());
        helper.addOnClickListener(R.id.tv_collect);
        helper.setGone(R.id.tv_top, item.getIsTop());
        helper.addOnClickListener(R.id.tv_share);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A fresh PhotoAdapter is built on every bind and shows at most six images. It gets no
        // per-photo click handler; the touch listener below routes touches to the row instead.
        final PhotoAdapter photoAdapter = new PhotoAdapter(item.getImgs());
        photoAdapter.setMaxCount(6);
        photoAdapter.bindRecyclerView(recyclerView.getContext(), recyclerView);
        photoAdapter.setOnItemClickListener(null);
        // Each touch on the grid is replayed on the row view, so pressing the photos acts like
        // pressing the row. Returning false leaves the event to the grid's own handling as well.
        // The finally block pairs every monitor enter with an exit, even if forwarding throws.
        recyclerView.setOnTouchListener((v, event) -> {
            try {
                WsActionMonitor.onTouchEventEnter(ContentAdapter.class,
                        "com.lorromex.aijiyuan._activity._community._content.ContentAdapter", v, event);
                // 把图片列表上的触摸交给整个条目处理
                helper.itemView.onTouchEvent(event);
                return false;
            } finally {
                WsActionMonitor.onTouchEventExit(ContentAdapter.class);
            }
        });
        // 视频
        ContentInfo.VideoInfo videoObj = item.getVideoObj();
        FrameLayout frameLayout = helper.getView(R.id.frameLayout);
        // The video block appears only when a video object exists with a non-empty cover image
        // URL; otherwise it is removed from layout with GONE.
        if(videoObj != null && !TextUtils.isEmpty(videoObj.getImgUrl())) {
            frameLayout.setVisibility(View.VISIBLE);
            JzvdStd jzvdStd = helper.getView(R.id.jzvdStd);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            // The height is 60% of the screen width less 24 dp. If dpToPx(24) gives 72 on a 1080
            // px screen, the height is (1080 - 72) * 0.6 = 604.8, truncated to 604.
            params.height = (int)((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(24.0F)) * 0.6);
            frameLayout.setLayoutParams(params);
            // The player gets the video URL with an empty title and mode 0. The cover image is
            // loaded into its poster view and center-cropped to fill it.
            jzvdStd.setUp(videoObj.getVideoUrl(), "", 0);
            jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadPhoto(videoObj.getImgUrl(), jzvdStd.posterImageView);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }
}
