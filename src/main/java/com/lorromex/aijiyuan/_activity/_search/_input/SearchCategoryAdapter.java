/*
 * Renders the horizontal category tabs of the search results, with one checked row whose text
 * grows to 16 against 14 for the rest. The selection is a single stored layout position that the
 * activity updates on a tab click or a page swipe.
 */
package com.lorromex.aijiyuan._activity._search._input;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SearchCategoryAdapter extends BaseQuickAdapter<SearchCategory, BaseViewHolder> {

  private int selectedPosition = 0;

  public SearchCategoryAdapter() {
    super(R.layout.item_news_category);
  }

  @Override
  protected void convert(BaseViewHolder helper, SearchCategory item) {
    helper.setText(R.id.ctv_category, item.getName());
    helper.setChecked(R.id.ctv_category, helper.getLayoutPosition() == selectedPosition);
    CheckedTextView checkedTextView = helper.getView(R.id.ctv_category);
    checkedTextView.setTextSize(helper.getLayoutPosition() == selectedPosition ? 16 : 14);
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
    // A full rebind is needed because both the previously selected row and the new one must
    // redraw.
    notifyDataSetChanged();
  }
}
