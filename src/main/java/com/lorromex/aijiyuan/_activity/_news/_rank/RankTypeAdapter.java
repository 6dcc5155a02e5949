/*
 * Draws the category tabs with their labels and shows the line view only on the selected tab;
 * selectPosition moves the selection and redraws.
 */
package com.lorromex.aijiyuan._activity._news._rank;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._fragment._visual.DictItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class RankTypeAdapter extends BaseQuickAdapter<DictItem, BaseViewHolder> {
    /**
     * Starts at 0 to match the first ViewPager page.
     */
    private int selectedPosition = 0;

    public RankTypeAdapter() {
        super(R.layout.item_rank_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, DictItem item) {
        helper.setText(R.id.tv_name, item.getDictLabel());
        helper.setVisible(R.id.line, selectedPosition == helper.getLayoutPosition());
    }

    public void selectPosition(int position) {
        // Skips the full redraw when the position is unchanged, which happens when a tap and the
        // page change it causes both select the same tab.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
