/*
 * Renders one row per Volunteer in item_dialog_join_person, loading the avatar from the head path
 * and showing the volunteer name.
 */
package com.lorromex.aijiyuan._activity._center._details;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
class DialogJoinPersonAdapter extends BaseQuickAdapter<Volunteer, BaseViewHolder> {
    public DialogJoinPersonAdapter() {
        super(R.layout.item_dialog_join_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, Volunteer data) {
        // The head path goes straight to ImageLoader.loadAvatar without a null or empty check
        // here.
        ImageLoader.loadAvatar(data.getHeadPath(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, data.getVolunteerName());
    }
}
