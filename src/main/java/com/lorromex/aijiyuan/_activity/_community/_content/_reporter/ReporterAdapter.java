/*
 * Renders each ReporterInfo as one item_reporter row of the picker. convert sets the name and
 * field texts and loads the head image into the avatar through ImageLoader.loadAvatar. It runs on
 * every bind, so a recycled row always shows the current item's values.
 */
package com.lorromex.aijiyuan._activity._community._content._reporter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._community._content.ReporterInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ReporterAdapter extends BaseQuickAdapter<ReporterInfo, BaseViewHolder> {

    public ReporterAdapter() {
        super(R.layout.item_reporter);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReporterInfo item) {
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_field, item.getField());
        ImageLoader.loadAvatar(item.getHeadPath(), holder.getView(R.id.iv_avatar));
    }
}
