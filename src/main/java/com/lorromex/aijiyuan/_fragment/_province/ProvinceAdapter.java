/*
 * Renders each NewsArticle as an item_province row by filling the title, county name and
 * view-count views.
 */
package com.lorromex.aijiyuan._fragment._province;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ProvinceAdapter extends BaseQuickAdapter<NewsArticle, BaseViewHolder> {
    public ProvinceAdapter() {
        super(R.layout.item_province);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsArticle item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_name, item.getCountyName());
        // The tv_time view shows the view count after a fixed label; for example, a count of 120
        // appears as the label followed by 120.
        helper.setText(R.id.tv_time, "浏览量：" + item.getViewsNum());
    }
}
