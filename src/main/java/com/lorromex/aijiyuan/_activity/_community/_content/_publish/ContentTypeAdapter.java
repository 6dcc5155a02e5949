/*
 * Lists content types with one checkable name view per row and tracks a single selected row.
 * Clicks on the name view go through the adapter's child-click handling, and the caller marks a
 * choice with setSelectedPosition.
 */
package com.lorromex.aijiyuan._activity._community._content._publish;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ContentTypeAdapter extends BaseQuickAdapter<ContentType, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no row starts checked.
     */
    private int selectedPosition = -1;

    public ContentTypeAdapter() {
        super(R.layout.item_content_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentType item) {
        helper.addOnClickListener(R.id.tv_name);
        helper.setText(R.id.tv_name, item.getTypeName());
        helper.setChecked(R.id.tv_name, helper.getLayoutPosition() == selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds every row, which unchecks the old selection and checks the new
        // one.
        notifyDataSetChanged();
    }
}
