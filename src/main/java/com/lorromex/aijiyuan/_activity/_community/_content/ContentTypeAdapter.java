/*
 * Binds each content type to a cover-image card in the header strip. Cards are spaced with a 12 dp
 * left margin, plus a 12 dp right margin on the last card.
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
public class ContentTypeAdapter extends BaseQuickAdapter<ContentTypeInfo, BaseViewHolder> {
    public ContentTypeAdapter() {
        super(R.layout.item_has_content_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentTypeInfo item) {
        ImageLoader.loadPhoto(item.getConverUrl(), helper.getView(R.id.iv_cover));
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        params.leftMargin = DisplayUtils.dpToPx(12.0F);
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            params.rightMargin = DisplayUtils.dpToPx(12.0F);
        }
        // Top and bottom margins are set to zero on every bind, so this adapter adds only
        // horizontal spacing.
        params.topMargin = 0;
        params.bottomMargin = 0;
        helper.itemView.setLayoutParams(params);
    }
}
