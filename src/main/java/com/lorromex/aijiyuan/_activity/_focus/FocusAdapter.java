/*
 * Renders each FocusUser as one list row: name, field label, avatar and a follow button whose
 * clicks are forwarded to the activity's onItemChildClick.
 */
package com.lorromex.aijiyuan._activity._focus;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class FocusAdapter extends BaseQuickAdapter<FocusUser, BaseViewHolder> {
    public FocusAdapter() {
        super(R.layout.item_focus);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusUser item) {
        helper.addOnClickListener(R.id.tv_focus);
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_field, "认证领域：" + item.getField());
        ImageLoader.loadAvatar(item.getHeadPath(), (ImageView) helper.getView(R.id.iv_avatar));
        // Only isAttention 0 counts as not followed. For 0 the button reads "关注" and is checked;
        // any other value reads "已关注" and is unchecked.
        helper.setText(R.id.tv_focus, item.getIsAttention() == 0 ? "关注" : "已关注");
        helper.setChecked(R.id.tv_focus, item.getIsAttention() == 0);
    }
}
