/*
 * Adapter for the horizontal vote category tabs. It binds each ActivityType name into a
 * CheckedTextView. The row at selectedPosition is drawn checked, fake-bold and at 18 sp, and every
 * other row unchecked, regular and at 16 sp.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._community._activity.ActivityBean;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VoteTypeAdapter extends BaseQuickAdapter<ActivityBean.ActivityType, BaseViewHolder> {

    /**
     * Starts at 0, so the first category appears selected before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;

    public VoteTypeAdapter() {
        super(R.layout.item_vote_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.ActivityType item) {
        helper.setText(R.id.ctv_category, item.getTypeName());
        helper.setChecked(R.id.ctv_category, helper.getLayoutPosition() == selectedPosition);
        CheckedTextView textView = helper.getView(R.id.ctv_category);
        // Resets any typeface left from a recycled row before fake bold is applied, so bold
        // depends only on the selection test.
        textView.setTypeface(null);
        textView.getPaint().setFakeBoldText(helper.getLayoutPosition() == selectedPosition);
        textView.setTextSize(helper.getLayoutPosition() == selectedPosition ? 18 : 16);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row so the previously selected tab loses its styling, not just the new one
        // gaining it.
        notifyDataSetChanged();
    }

}
