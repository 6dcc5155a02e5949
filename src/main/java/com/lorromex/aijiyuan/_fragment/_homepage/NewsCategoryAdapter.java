/*
 * Builds the category tab strip from the page descriptors and highlights one selected tab. The
 * selected tab is checked and drawn at 16sp, the others at 14sp. When there are fewer than five
 * tabs, each item is stretched to fill its grid cell.
 */
package com.lorromex.aijiyuan._fragment._homepage;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class NewsCategoryAdapter extends BaseQuickAdapter<HomepagePageInfo, BaseViewHolder> {
    /**
     * A layout position, compared with each holder's position on every bind.
     */
    private int selectedPosition = 0;
    public NewsCategoryAdapter() {
        super(R.layout.item_news_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomepagePageInfo item) {
        helper.setText(R.id.ctv_category, item.getPageName());
        helper.setChecked(R.id.ctv_category, helper.getLayoutPosition() == selectedPosition);
        CheckedTextView checkedTextView = helper.getView(R.id.ctv_category);
        checkedTextView.setTypeface(null);
        checkedTextView.setTextSize(helper.getLayoutPosition() == selectedPosition ? 16f : 14f);
        // A width of -1 is MATCH_PARENT, matching the grid layout the fragment sets for fewer than
        // five tabs.
        if (getItemCount() < 5) {
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            params.width = -1;
            helper.itemView.setLayoutParams(params);
        }
    }

    /**
     * Rebinds every item, so the old tab loses its highlight and the new one gains it.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
