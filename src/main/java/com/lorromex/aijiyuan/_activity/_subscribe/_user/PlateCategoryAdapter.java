/*
 * Grid adapter for the section tabs that shows each category name and marks one position as
 * selected, using the checked state and larger text.
 */
package com.lorromex.aijiyuan._activity._subscribe._user;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PlateCategoryAdapter extends BaseQuickAdapter<PlateCategory, BaseViewHolder> {

    /**
     * Starts at 0 so the first tab is highlighted before any click or page change.
     */
    private int selectedPosition = 0;

    public PlateCategoryAdapter() {
        super(R.layout.item_plate_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlateCategory item) {
        helper.setText(R.id.ctv_category, item.getSysName());
        helper.setChecked(R.id.ctv_category, helper.getLayoutPosition() == selectedPosition);
        ((CheckedTextView) helper.getView(R.id.ctv_category))
                .setTextSize(helper.getLayoutPosition() == selectedPosition ? 16 : 14);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row because both the old and the new selected row must change their look.
        notifyDataSetChanged();
    }
}
