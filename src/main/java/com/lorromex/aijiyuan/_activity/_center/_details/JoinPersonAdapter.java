/*
 * Shows Volunteer avatars only, in item_join_person rows, and caps the visible row count at three
 * whatever the list size.
 */
package com.lorromex.aijiyuan._activity._center._details;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
class JoinPersonAdapter extends BaseQuickAdapter<Volunteer, BaseViewHolder> {
    public JoinPersonAdapter() {
        super(R.layout.item_join_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, Volunteer data) {
        ImageLoader.loadAvatar(data.getHeadPath(), helper.getView(R.id.iv_avatar));
    }

    @Override
    public int getItemCount() {
        // With more than two volunteers the count is fixed at 3, so for example 7 volunteers show
        // rows 0 to 2; otherwise the superclass count is used.
        if (getData().size() > 2) {
            return 3;
        } else {
            return super.getItemCount();
        }
    }
}
