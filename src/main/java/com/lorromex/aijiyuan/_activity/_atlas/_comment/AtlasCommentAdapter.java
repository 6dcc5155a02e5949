/*
 * Fills each row of the comment list from an AtlasComment using the item_video_comment layout, and
 * BaseQuickAdapter calls convert for each row it binds.
 */
package com.lorromex.aijiyuan._activity._atlas._comment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AtlasCommentAdapter extends BaseQuickAdapter<AtlasComment, BaseViewHolder> {
    public AtlasCommentAdapter() {
        super(R.layout.item_video_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, AtlasComment item) {
        helper.setText(R.id.tv_username, item.getNickName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(item.getHeadPath(), ivAvatar);

        // A replyNum of 3 shows as "3回复". Registering tv_reply as a child click target is what
        // makes the activity's onItemChildClick fire.
        helper.setText(R.id.tv_reply, item.getReplyNum() + "回复");
        helper.addOnClickListener(R.id.tv_reply);
    }
}
