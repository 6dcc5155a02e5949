/*
 * Binds each ActivityBean to one row of the community activity list, filling in the popularity
 * count, cover image, title, a status badge and an optional location. The badge depends on two
 * inputs: the joined flag takes priority over the time-based status, which ActivityBean.getStatus
 * computes from the device clock on every bind.
 */
package com.lorromex.aijiyuan._activity._community._activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ActivityAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    /**
     * Every row uses the single item layout given to the base adapter, so all rows share one view
     * type.
     */
    public ActivityAdapter() {
        super(R.layout.item_community_activities);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.tv_popularity, "人气:" + String.valueOf(item.getJoinNum()));
        ImageLoader.loadPhoto(item.getCoverUrl(), (ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getTitle());
        // A joined item always gets the gray badge, whatever its time status; only items not
        // joined reach the status checks below.
        if (item.getIsJoin() == 1) {
            helper.setText(R.id.tv_status, "已参加");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#f5f5f5"));
            helper.setBackgroundRes(R.id.tv_status, R.drawable.gray_round_3);
        } else {
            // getStatus is recomputed from the current time on each bind, so a row that scrolls
            // back into view can change from not started (1) to ongoing (2) to ended (3).
            // getStatus returns only these three values, so one branch always runs.
            if (item.getStatus() == 1) {
                helper.setText(R.id.tv_status, "未开始");
                helper.setTextColor(R.id.tv_status, Color.parseColor("#FF6057"));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.red_stroke_3);
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.tv_status, "进行中");
                helper.setTextColor(R.id.tv_status, Color.parseColor("#FF6057"));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.red_stroke_3);
            } else if (item.getStatus() == 3) {
                helper.setText(R.id.tv_status, "已结束");
                helper.setTextColor(R.id.tv_status, Color.parseColor("#f5f5f5"));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.gray_round_3);
            }
        }
        // An empty address sets the location view to GONE, so it takes no space in the row.
        if (item.getAddress().equals("")) {
            helper.getView(R.id.tv_location).setVisibility(View.GONE);
        } else {
            // recycled holders may have hidden the location before
            helper.getView(R.id.tv_location).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_location, item.getAddress());
        }
    }
}
