/*
 * Binds one answer under a question: the avatar is loaded through ImageLoader, and the user name,
 * the creation time as the raw string from the data, and the answer text are set.
 */
package com.lorromex.aijiyuan._activity._community._askbar._Details;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

/**
 * 问吧的二级评论列表
 */
@ModuleAnnotation("APP")
public class AskChildAdapter extends BaseQuickAdapter<AskBarDetail.AskQuestion.AskAnswer, BaseViewHolder> {

    public AskChildAdapter() {
        super(R.layout.item_ask_bar_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, AskBarDetail.AskQuestion.AskAnswer item) {
        ImageLoader.loadAvatar(item.getHeadPic(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_date, item.getCreateTime());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
