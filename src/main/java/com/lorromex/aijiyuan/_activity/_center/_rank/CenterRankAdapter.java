/*
 * Renders one rank row per team: a position number, the team name, and the total count followed by
 * the suffix 次.
 */
package com.lorromex.aijiyuan._activity._center._rank;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
class CenterRankAdapter extends BaseQuickAdapter<CenterRankTeam, BaseViewHolder> {
    public CenterRankAdapter() {
        super(R.layout.item_center_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, CenterRankTeam item) {
        // The rank number comes from the holder's layout position, which counts header rows. With
        // the single header CenterRankActivity adds, the first team sits at layout position 1 and
        // shows 1, the second shows 2.
        helper.setText(R.id.tv_ranking, String.valueOf(helper.getLayoutPosition()));
        helper.setText(R.id.tv_name, item.getTeamName());
        helper.setText(R.id.tv_num, item.getTotalNum() + "次");
    }
}
