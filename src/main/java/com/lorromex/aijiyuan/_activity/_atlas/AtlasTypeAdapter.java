/*
 * Binds atlas types to checkable tab rows with one row marked. Callers move the mark with
 * setSelectedPosition, which rebinds every row.
 */
package com.lorromex.aijiyuan._activity._atlas;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

/**
 * Atlas type tabs; the row at selectedPosition (0 at first) is shown checked.
 */
@ModuleAnnotation("APP")
public class AtlasTypeAdapter extends BaseQuickAdapter<AtlasType, BaseViewHolder> {
    private int selectedPosition;

    public AtlasTypeAdapter() {
        super(R.layout.item_atlas_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, AtlasType item) {
        holder.setText(R.id.ctv_type, item.getTypeName());
        // Compares the layout position, not the item, so the mark follows an index. Index 2 stays
        // checked even if the data changes.
        holder.setChecked(R.id.ctv_type, holder.getLayoutPosition() == selectedPosition);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds all rows so that both the old checked row and the new one update.
        notifyDataSetChanged();
    }
}
