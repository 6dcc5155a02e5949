/*
 * Binds a list of AtlasComment replies to rows inflated from one item layout, filling in avatar,
 * creation time, nickname and text for each row. Header views are added by the activity, not here.
 */
package com.lorromex.aijiyuan._activity._atlas._comment._child;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._atlas._comment.AtlasComment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AtlasCommentChildAdapter extends BaseQuickAdapter<AtlasComment,BaseViewHolder> {

    /**
     * Passes the single row layout to BaseQuickAdapter, which inflates it for every row.
     */
    public AtlasCommentChildAdapter(){
        super(R.layout.item_user_comment_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, AtlasComment bean) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(bean.getHeadPath(),ivAvatar);
        holder.setText(R.id.tv_time,bean.getCreateTime());
        holder.setText(R.id.tv_username,bean.getNickName());
        holder.setText(R.id.tv_content,bean.getContent());
    }
}
