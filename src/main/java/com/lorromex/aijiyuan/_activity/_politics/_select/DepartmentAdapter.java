/*
 * Binds each DepartmentInfo to a row of the department list, loading the avatar from headPath and
 * showing field as the department's name.
 */
package com.lorromex.aijiyuan._activity._politics._select;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

/**
 * 选择部门
 */
@ModuleAnnotation("APP")
public class DepartmentAdapter extends BaseQuickAdapter<DepartmentInfo, BaseViewHolder> {
    public DepartmentAdapter() {
        super(R.layout.item_department);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentInfo item) {
        ImageLoader.loadAvatar(item.getHeadPath(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_department, item.getField());
    }
}
