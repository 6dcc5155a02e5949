/*
 * Shows a list of keyword strings, each one as the text of a cell built from the type-chip layout.
 */
package com.lorromex.aijiyuan._activity._search._input;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

/**
 * One keyword per cell, for the search history and the hot keywords.
 */
@ModuleAnnotation("APP")
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter() {
        super(R.layout.item_atlas_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The string alone fills the cell, and no click handling is set here.
        holder.setText(R.id.ctv_type, item);
    }
}
