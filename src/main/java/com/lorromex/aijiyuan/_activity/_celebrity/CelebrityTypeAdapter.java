/*
 * Renders celebrity type tabs as checkable items and tracks a single selected position, which
 * CelebrityFragment sets from both tab taps and pager swipes.
 */
package com.lorromex.aijiyuan._activity._celebrity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CelebrityTypeAdapter extends BaseQuickAdapter<CelebrityType, BaseViewHolder> {
    /**
     * Starts at 0, so the first tab is drawn checked before any selection is made.
     */
    private int selectedPosition;

    public CelebrityTypeAdapter() {
        super(R.layout.item_atlas_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, CelebrityType item) {
        helper.setText(R.id.ctv_type, item.getTypeName());
        // An item is checked exactly when its layout position equals selectedPosition, so at most
        // one tab is checked at a time.
        helper.setChecked(R.id.ctv_type, helper.getLayoutPosition() == selectedPosition);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                helper.itemView.getLayoutParams();
        // Both side margins are set to 5 dp, converted to pixels, on every bind; this gives a 10
        // dp gap between neighbouring tabs.
        params.leftMargin = DisplayUtils.dpToPx(5.0F);
        params.rightMargin = DisplayUtils.dpToPx(5.0F);
        helper.itemView.setLayoutParams(params);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every item so the old tab unchecks and the new one checks. The position is
        // stored without a range check.
        notifyDataSetChanged();
    }
}
