/*
 * Binds each AskBarItem into a row of the ask-bar list, showing the cover, avatar, name, position,
 * title and question count, plus a countdown line chosen from the item's computed status; the
 * fragment creates it and feeds it pages of items.
 */
package com.lorromex.aijiyuan._activity._community._askbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

/**
 * 问吧
 */
@ModuleAnnotation("APP")
public class AskBarAdapter extends BaseQuickAdapter<AskBarItem, BaseViewHolder> {

    AskBarAdapter() {
        super(R.layout.item_community_askbar);
    }

    @Override
    protected void convert(BaseViewHolder helper, AskBarItem item) {
        ImageLoader.loadPhoto(item.getCoverUrl(), helper.getView(R.id.iv_cover));
        ImageLoader.loadAvatar(item.getHeadPic(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUserName() + "    |");
        helper.setText(R.id.tv_describe, item.getPosition());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_question, String.valueOf(item.getQuestionNum()));
        long time1 = DateUtils.parseTime(item.getBeginTime());
        long time2 = DateUtils.parseTime(item.getEndTime());
        long now = System.currentTimeMillis();
        // Status comes from AskBarItem.getStatus, which reads the clock again. 3 means now is past
        // the end time, 2 means past the begin time, and 1 means not begun yet. Example: begin
        // 10:00, end 12:00, bound at 11:00 gives 2, and time2 - now is 1 hour. The text is set
        // once per bind and does not tick.
        if (item.getStatus() == 3) {
            helper.setText(R.id.tv_date, "活动已结束");
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_date, "距结束还有" + DateUtils.formatDuration(time2 - now));
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tv_date, "距离活动开始还有" + DateUtils.formatDuration(time1 - now));
        }
    }
}
