/*
 * Binds a department into a row with its avatar, its name (taken from the item's field value) and,
 * unless hidden, a satisfaction line. Whether that line shows depends only on the showScore
 * string.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsDepartmentDegreeAdapter extends BaseQuickAdapter<DepartmentInfo, BaseViewHolder> {

    public PoliticsDepartmentDegreeAdapter() {
        super(R.layout.item_politics_department_degree);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentInfo item) {
        ImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(item.getHeadPath(), imageView);
        helper.setText(R.id.tv_name, item.getField());
        // Only the exact string "1" hides the line; null or any other value, e.g. "0", shows it
        // with the satisfaction value after a label.
        if (item.getShowScore() != null && item.getShowScore().equals("1")) {
            helper.getView(R.id.tv_degree).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_degree).setVisibility(View.VISIBLE);
            // Because the line is set visible in this branch, a recycled row that hid it shows it
            // again here.
            helper.setText(R.id.tv_degree, "满意度：" + item.getSatisfaction());
        }
    }
}
