/*
 * Binds each Comment into an item_user_comment row: avatar, name, like count, text and relative
 * time. It also registers the reply label as a child-click target, so the hosting activity's
 * onItemChildClick receives taps on it.
 */
package com.lorromex.aijiyuan._activity._community._content._details;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ContentCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public ContentCommentAdapter() {
        super(R.layout.item_user_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, Comment item) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(item.getHeadPath(), ivAvatar);
        holder.setText(R.id.tv_username, item.getNickName());
        holder.setText(R.id.tv_like, String.valueOf(item.getPraiseNum()));
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, item.getCreateTime());

        // Routes taps on tv_reply to the adapter's OnItemChildClickListener, which
        // ContentDetailsActivity sets to open the reply thread.
        holder.addOnClickListener(R.id.tv_reply);
        holder.setText(R.id.tv_reply, item.getReplyNum() == 0 ? "0回复" : item.getReplyNum() + "回复");
        // A background resource of 0 clears the rounded gray drawable; for example, replyNum 3
        // shows "3回复" on gray_d1_round_3, while 0 shows "0回复" with no background.
        holder.setBackgroundRes(R.id.tv_reply, item.getReplyNum() == 0 ? 0 : R.drawable.gray_d1_round_3);
    }
}
