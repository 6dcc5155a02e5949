/*
 * Lays out articles as a two-column grid whose first card spans both columns, each card showing a
 * cover and title. SpanSizeLookup supplies the spans, and convert sets margins that match them.
 * Both assume a GridLayoutManager with two spans.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * two首条占双列
 */
@ModuleAnnotation("APP")
public class TwoPalaceAdapter extends BaseQuickAdapter<NewsArticle, BaseViewHolder> {

    public TwoPalaceAdapter(List<NewsArticle> data) {
        super(R.layout.item_news_two_palace);
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsArticle item) {
        ImageLoader.loadPhoto(item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getArticleTitle());

        // The cast requires a GridLayoutManager; other layout managers give params of another
        // type, and the cast throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        if (helper.getLayoutPosition() == 0) {
            params.setMargins(DisplayUtils.dpToPx(12.0F), DisplayUtils.dpToPx(9.0F), DisplayUtils.dpToPx(12.0F), 0);
            helper.itemView.setLayoutParams(params);
            return;
        }
        // Because card 0 fills a whole row, odd positions land in the left column (12dp outside,
        // 6dp inside) and even ones in the right. Example: position 3 gets left 12 and right 6,
        // and position 4 gets left 6 and right 12.
        if (helper.getLayoutPosition() % 2 == 1) {
            params.setMargins(DisplayUtils.dpToPx(12.0F), DisplayUtils.dpToPx(9.0F), DisplayUtils.dpToPx(6.0F), 0);
        } else {
            params.setMargins(DisplayUtils.dpToPx(6.0F), DisplayUtils.dpToPx(9.0F), DisplayUtils.dpToPx(12.0F), 0);
        }
        helper.itemView.setLayoutParams(params);
    }

    @ModuleAnnotation("APP")
    public static class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            if (position == 0) {
                return 2;
            } else {
                return 1;
            }
        }
    }
}
