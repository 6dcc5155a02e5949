/*
 * Renders each point of interest as one row of the item_location layout, with its label written
 * into the tv_name view.
 */
package com.lorromex.aijiyuan._activity._community._content._location;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoiSearchAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public PoiSearchAdapter() {
        super(R.layout.item_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // City, district and title are joined with no separator, so the row shows them as one run
        // of text.
        helper.setText(R.id.tv_name, item.getCityName() + item.getAdName() + item.getTitle());
    }
}
