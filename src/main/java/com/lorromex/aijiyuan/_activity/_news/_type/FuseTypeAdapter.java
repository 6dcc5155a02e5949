/*
 * Lists news types as checkable items, where the item whose layout position equals
 * selectedPosition is shown as checked.
 */
package com.lorromex.aijiyuan._activity._news._type;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class FuseTypeAdapter extends BaseQuickAdapter<NewsType, BaseViewHolder> {

    /**
     * Starts at 0, so the first type shows as checked before any selection is made.
     */
    private int selectedPosition;

    public FuseTypeAdapter() {
        super(R.layout.item_atlas_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsType item) {
        holder.setText(R.id.ctv_type, item.getTypeName());
        // The selection is worked out on each bind. A row is checked only while its layout
        // position matches selectedPosition.
        holder.setChecked(R.id.ctv_type, holder.getLayoutPosition() == selectedPosition);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Both margins are reset on every bind, so recycled rows always keep the 5dp spacing.
        lp.leftMargin = DisplayUtils.dpToPx(5.0F);
        lp.rightMargin = DisplayUtils.dpToPx(5.0F);
        holder.itemView.setLayoutParams(lp);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh lets the previously checked row rebind and become unchecked.
        notifyDataSetChanged();
    }
}
