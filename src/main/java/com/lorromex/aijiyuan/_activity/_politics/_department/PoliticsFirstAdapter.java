/*
 * Left list of the type dialog: shows each type's name, paints the selected row white and the
 * others white_f5.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsFirstAdapter extends BaseQuickAdapter<PoliticsType, BaseViewHolder> {

    public PoliticsFirstAdapter() {
        super(R.layout.item_focus_type);
    }

    /**
     * Starts at 0, so the first type is highlighted before any tap.
     */
    private int selectedPosition = 0;


    @Override
    protected void convert(BaseViewHolder helper, PoliticsType item) {
        helper.setText(R.id.tv_type, item.getTypeName());
        helper.setBackgroundColor(R.id.tv_type,
                helper.getView(R.id.tv_type).getContext().getResources().getColor(
                        selectedPosition == helper.getLayoutPosition() ? R.color.white : R.color.white_f5));
    }

    /**
     * Only stores the index; the caller must redraw, as the fragment does with
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
