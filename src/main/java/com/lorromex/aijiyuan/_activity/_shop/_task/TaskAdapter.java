/*
 * Draws each Task as one item_task row with a title line, a reward line and an action button whose
 * look and click wiring depend on completion.
 */
package com.lorromex.aijiyuan._activity._shop._task;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TaskAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {
    public TaskAdapter() {
        super(R.layout.item_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, Task item) {
        // With myScore 40, score 20 and num 3 the title ends in "(2/3)"; integer division drops
        // any remainder.
        helper.setText(R.id.tv_title, item.getDescription() + "/" + item.getContent() + "(" + (item.getMyScore() / item.getScore()) + "/" + item.getNum() + ")");
        helper.setText(R.id.tv_score, "积分   +" + item.getScore());
        if (item.getIsComplete() == 0) {
            // The button is registered for child clicks only in this branch, so unfinished rows
            // are the ones wired to the activity's handler.
            helper.addOnClickListener(R.id.iv_complete);
            helper.setBackgroundRes(R.id.iv_complete, R.drawable.red_round_50);
            helper.setTextColor(R.id.iv_complete, Color.parseColor("#f5f5f5"));
            helper.setText(R.id.iv_complete, "去完成");
        } else {
            helper.setBackgroundRes(R.id.iv_complete, R.drawable.grey_round_50);
            helper.setTextColor(R.id.iv_complete, Color.parseColor("#666666"));
            helper.setText(R.id.iv_complete, "已完成");
        }
    }
}
