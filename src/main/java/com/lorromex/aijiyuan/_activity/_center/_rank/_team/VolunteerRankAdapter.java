/*
 * Renders each ranked volunteer as one row from a fixed item layout, showing avatar, name and
 * total count.
 */
package com.lorromex.aijiyuan._activity._center._rank._team;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._center._rank.CenterRankTeam.RankVolunteer;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
class VolunteerRankAdapter extends BaseQuickAdapter<RankVolunteer, BaseViewHolder> {

    public VolunteerRankAdapter() {
        super(R.layout.item_center_volunteer_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankVolunteer item) {
        ImageLoader.loadAvatar(item.getHeadPath(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getVolunteerName());
        // The count is concatenated with a unit suffix, so a total of 5 is shown as 5 followed by
        // that suffix.
        helper.setText(R.id.tv_num, item.getTotalNum() + "次");
    }
}
