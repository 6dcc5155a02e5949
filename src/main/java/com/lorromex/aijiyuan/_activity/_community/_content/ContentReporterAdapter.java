/*
 * Binds each reporter to a card in a header strip showing avatar, name and field. Every card gets
 * a 12 dp left margin, and the last card also gets a 12 dp right margin, so both ends of the strip
 * have equal space.
 */
package com.lorromex.aijiyuan._activity._community._content;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ContentReporterAdapter extends BaseQuickAdapter<ReporterInfo, BaseViewHolder> {
    public ContentReporterAdapter() {
        super(R.layout.item_has_content_reporter);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReporterInfo item) {
        ImageLoader.loadAvatar(item.getHeadPath(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_from, item.getField());
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        params.leftMargin = DisplayUtils.dpToPx(12.0F);
        // getItemCount counts all items, so with 5 reporters only position 4 gets the right
        // margin.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            params.rightMargin = DisplayUtils.dpToPx(12.0F);
        }
        helper.itemView.setLayoutParams(params);
    }
}
