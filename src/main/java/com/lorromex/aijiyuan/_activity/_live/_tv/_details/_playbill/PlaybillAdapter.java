/*
 * Binds each programme entry of a playbill list to one item_playbill row.
 */
package com.lorromex.aijiyuan._activity._live._tv._details._playbill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._live._tv.TVLive;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PlaybillAdapter extends BaseQuickAdapter<TVLive.ProgramBean, BaseViewHolder> {
    public PlaybillAdapter() {
        super(R.layout.item_playbill);
    }

    @Override
    protected void convert(BaseViewHolder helper, TVLive.ProgramBean item) {
        // Start and end are joined with a hyphen, so a start of "08:00" and an end of "09:00" show
        // as "08:00-09:00"; the programme name goes in its own text view.
        helper.setText(R.id.tv_time, item.getStartTime() + "-" + item.getEndTime());
        helper.setText(R.id.tv_playbill, item.getProgramName());
    }

}
