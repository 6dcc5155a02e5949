/*
 * Lists follow categories by their labels. The row whose layout position equals selectedPosition
 * gets a white background, and every other row gets white_f5. setSelectedPosition only stores the
 * index and redraws nothing, so the caller has to refresh the rows afterwards.
 */
package com.lorromex.aijiyuan._activity._subscribe._add;

import com.lorromex.aijiyuan._fragment._visual.DictItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class FocusTypeAdapter extends BaseQuickAdapter<DictItem, BaseViewHolder> {
    private int selectedPosition = 0;

    public FocusTypeAdapter() {
        super(R.layout.item_focus_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, DictItem item) {
        helper.setText(R.id.tv_type, item.getDictLabel());
        helper.setBackgroundColor(R.id.tv_type, helper.getView(R.id.tv_type).getContext().getResources().getColor(selectedPosition == helper.getLayoutPosition() ? R.color.white : R.color.white_f5));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
