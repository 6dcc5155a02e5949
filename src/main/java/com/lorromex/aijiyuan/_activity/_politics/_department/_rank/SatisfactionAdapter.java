/*
 * Binds each DepartmentInfo to one ranking row, filling in the position number, avatar, name,
 * total count and a read-only rating.
 */
package com.lorromex.aijiyuan._activity._politics._department._rank;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

/**
 * 满意度排行
 */
@ModuleAnnotation("APP")
public class SatisfactionAdapter extends BaseQuickAdapter<DepartmentInfo, BaseViewHolder> {

    public SatisfactionAdapter() {
        super(R.layout.item_politics_department_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentInfo item) {
        // The number is the row's layout position in the RecyclerView, which counts header rows;
        // with the one header SatisfactionActivity adds, the first item shows 1.
        helper.setText(R.id.tv_ranking, String.valueOf(helper.getLayoutPosition()));
        ImageLoader.loadAvatar(item.getHeadPath(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getField());
        helper.setText(R.id.tv_num, String.valueOf(item.getTotalPol()));
        RatingBar ratingBar = helper.getView(R.id.ratingBar);
        // Disabled so the bar only displays the score and cannot be changed by touch.
        ratingBar.setEnabled(false);
        // The rating is half the raw satisfaction value; for example, 8.0 shows as 4.0.
        ratingBar.setRating(item.getSatisfactions() / 2);
    }

}
