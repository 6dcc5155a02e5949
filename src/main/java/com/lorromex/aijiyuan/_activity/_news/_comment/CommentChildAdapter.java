/*
 * Renders each reply row with its avatar, name, like count, text and time. It registers the delete
 * button for child-click callbacks and shows that button only on replies whose author id matches
 * the logged-in id.
 */
package com.lorromex.aijiyuan._activity._news._comment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._news._details.CommentInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

/***
 * 说明：查看更多评论Adapter
 */
@ModuleAnnotation("APP")
public class CommentChildAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
    public CommentChildAdapter() {
        super(R.layout.item_user_comment_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(item.getHeadPath(), ivAvatar);
        helper.setText(R.id.tv_username, item.getUserName());
        // The like count is converted to a String so it is set as text.
        helper.setText(R.id.tv_like, String.valueOf(item.getPraiseNum()));
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Registering the click here is what makes the activity's onItemChildClick fire for the
        // delete button.
        helper.addOnClickListener(R.id.tv_delete);
        // setGone shows the view when the flag is true and hides it otherwise, so only the author
        // sees the delete button. getPersonId is dereferenced, so a reply with no person id fails
        // here.
        helper.setGone(R.id.tv_delete, item.getPersonId().equals(BaseApplication.getInstance().getLoginId()));
    }
}
