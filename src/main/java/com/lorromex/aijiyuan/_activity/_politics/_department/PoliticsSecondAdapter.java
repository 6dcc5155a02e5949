/*
 * Right list of the type dialog: one row per sub-type, with its name and a checkable iv_select
 * that shows isChecked.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsSecondAdapter extends BaseQuickAdapter<PoliticsType.PoliticsSubType, BaseViewHolder> {

    public PoliticsSecondAdapter() {
        super(R.layout.item_politics_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoliticsType.PoliticsSubType item) {
        // Registers iv_select so taps on it reach the fragment's onItemChildClick rather than
        // onItemClick.
        helper.addOnClickListener(R.id.iv_select);
        helper.setText(R.id.tv_type, item.getTypeName());
        helper.setChecked(R.id.iv_select, item.isChecked());
    }
}
