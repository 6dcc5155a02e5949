/*
 * Draws one account per row with the item_focus layout: the name, the field prefixed with a fixed
 * caption, and the avatar. The follow button shows the unfollowed label and is checked when
 * getIsAttention is 0, and shows the followed label otherwise. Its click is registered as a child
 * click, so AddFocusActivity's onItemChildClick receives it.
 */
package com.lorromex.aijiyuan._activity._subscribe._add;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AddFocusAdapter extends BaseQuickAdapter<FocusUser, BaseViewHolder> {

    public AddFocusAdapter() {
        super(R.layout.item_focus);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusUser item) {
        helper.addOnClickListener(R.id.tv_focus);
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_field, "认证领域：" + item.getField());
        ImageLoader.loadAvatar(item.getHeadPath(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_focus, item.getIsAttention() == 0 ? "关注" : "已关注");
        helper.setChecked(R.id.tv_focus, item.getIsAttention() == 0);
    }
}
