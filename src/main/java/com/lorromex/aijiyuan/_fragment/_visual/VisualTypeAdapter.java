/*
 * Renders each DictItem as a checkable tab showing its label. The single selectedPosition decides
 * which one tab is drawn as selected.
 */
package com.lorromex.aijiyuan._fragment._visual;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VisualTypeAdapter extends BaseQuickAdapter<DictItem, BaseViewHolder> {
    private int selectedPosition = 0;

    public VisualTypeAdapter() {
        super(R.layout.item_plate_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, DictItem item) {
        helper.setText(R.id.ctv_category, item.getDictLabel());
        // The selected tab is checked and drawn at text size 16; every other tab is unchecked at
        // 14.
        helper.setChecked(R.id.ctv_category, helper.getLayoutPosition() == selectedPosition);
        ((CheckedTextView) helper.getView(R.id.ctv_category)).setTextSize(helper.getLayoutPosition() == selectedPosition ? 16 : 14);
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, since both the old and the new selected tab must be redrawn.
        notifyDataSetChanged();
    }
}
