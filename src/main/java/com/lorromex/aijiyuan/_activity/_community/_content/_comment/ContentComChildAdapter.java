/*
 * BaseQuickAdapter for the reply rows, using one item layout for every Comment. convert fills the
 * avatar, nickname, like count, content and time of each row from the Comment. Header views are
 * added and removed by ContentComChildActivity, not here.
 */
package com.lorromex.aijiyuan._activity._community._content._comment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._community._content._details.Comment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ContentComChildAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    public ContentComChildAdapter(){
        super(R.layout.item_user_comment_child);
    }
    @Override
    protected void convert(BaseViewHolder holder, Comment item) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // Loading the avatar image is delegated to ImageLoader.loadAvatar with the Comment's head
        // path.
        ImageLoader.loadAvatar(item.getHeadPath(), ivAvatar);



        holder.setText(R.id.tv_username, item.getNickName());
        // The count is turned into a String because BaseViewHolder also has a setText overload
        // that takes an int string resource id.
        holder.setText(R.id.tv_like, String.valueOf(item.getPraiseNum()));
        holder.setText(R.id.tv_content, item.getContent());
        // Shows whatever getCreateTime returns, with no extra formatting here.
        holder.setText(R.id.tv_time, item.getCreateTime());
    }


}
