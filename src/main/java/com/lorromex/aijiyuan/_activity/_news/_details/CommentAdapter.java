/*
 * Binds each CommentInfo into an item_user_comment row of a BaseQuickAdapter list: avatar, user
 * name, like count, text, relative time, a reply label and a delete action. Clicks on reply and
 * delete are not handled here. They are registered as child clicks, so whoever owns the adapter
 * receives them along with the row.
 */
package com.lorromex.aijiyuan._activity._news._details;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.item_user_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentInfo item) {
        ImageView imageView = holder.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(item.getHeadPath(), imageView);
        holder.setText(R.id.tv_username, item.getUserName());
        holder.setText(R.id.tv_like, String.valueOf(item.getPraiseNum()));
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.addOnClickListener(R.id.tv_reply);
        // A count of 3 shows "3回复" over the rounded gray background; a count of 0 shows plain
        // "回复", and background resource 0 removes the background.
        holder.setText(R.id.tv_reply, item.getCount() != 0 ? (item.getCount() + "回复") : "回复");
        holder.setBackgroundRes(R.id.tv_reply, item.getCount() == 0 ? 0 : R.drawable.gray_d1_round_3);
        holder.addOnClickListener(R.id.tv_delete);
        // The delete action is only shown on the logged-in user's own comments
        holder.setGone(R.id.tv_delete, item.getPersonId().equals(BaseApplication.getInstance().getLoginId()));
    }
}
