/*
 * Fills each item_user_comment_child row from one VideoComment: avatar through ImageLoader, then
 * the like count, time, nickname and text.
 */
package com.lorromex.aijiyuan._activity._video._comment._child;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._video._player.VideoComment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VideoCommentChildAdapter extends BaseQuickAdapter<VideoComment, BaseViewHolder> {

    public VideoCommentChildAdapter() {
        super(R.layout.item_user_comment_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoComment item) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(item.getHeadPath(), iv_avatar);
        // The count is turned into a String so setText shows it as text and does not treat it as a
        // string resource id.
        holder.setText(R.id.tv_like, String.valueOf(item.getPraiseNum()));
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_username, item.getNickName());
        holder.setText(R.id.tv_content, item.getComment());
    }
}
