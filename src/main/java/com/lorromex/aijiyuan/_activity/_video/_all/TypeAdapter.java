/*
 * Renders VideoType names as tags. The row at layout position 0 gets 16sp text, the type_bg1
 * background and the opposite iv_point_line setGone value from every other row.
 */
package com.lorromex.aijiyuan._activity._video._all;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TypeAdapter extends BaseQuickAdapter<VideoType, BaseViewHolder> {

    public TypeAdapter() {
        super(R.layout.item_video_type);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoType item) {
        // 设置第一个 TextView 的效果
        if (baseViewHolder.getLayoutPosition() == 0) {
            TextView textView = baseViewHolder.getView(R.id.tv_type);
            textView.setTextSize(16);
            baseViewHolder.setBackgroundRes(R.id.tv_type, R.drawable.type_bg1);
            baseViewHolder.setGone(R.id.iv_point_line, false);
        } else {
            TextView textView = baseViewHolder.getView(R.id.tv_type);
            textView.setTextSize(14);
            baseViewHolder.setBackgroundRes(R.id.tv_type, R.drawable.type_bg2);
            baseViewHolder.setGone(R.id.iv_point_line, true);
        }
        baseViewHolder.setText(R.id.tv_type, item.getTypeName());
    }
}
