/*
 * Fills each item_video_comment row from a VideoComment: nickname, text, time, like count, avatar
 * via ImageLoader, and the reply count followed by "回复". Only the reply text is registered as a
 * child click target, and it feeds VideoCommentActivity's onItemChildClick.
 */
package com.lorromex.aijiyuan._activity._video._comment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._video._player.VideoComment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VideoCommentAdapter extends BaseQuickAdapter<VideoComment, BaseViewHolder> {

  public VideoCommentAdapter() {
    super(R.layout.item_video_comment);
  }

  @Override
  protected void convert(BaseViewHolder helper, VideoComment item) {
    helper.setText(R.id.tv_username, item.getNickName());
    helper.setText(R.id.tv_content, item.getComment());
    helper.setText(R.id.tv_time, item.getCreateTime());
    // Appending "" turns the count into text; passing a bare int to setText would be treated as a
    // string resource id.
    helper.setText(R.id.tv_like, item.getPraiseNum() + "");
    ImageView iv_avatar = helper.getView(R.id.iv_avatar);
    ImageLoader.loadAvatar(item.getHeadPath(), iv_avatar);
    helper.setText(R.id.tv_reply, item.getCount() + "回复");
    helper.addOnClickListener(R.id.tv_reply);
  }
}
