/*
 * Binds each question of an ask-bar entry into a row with avatar, name, raw creation time and
 * text. It fills a nested RecyclerView in that row with the question's answers through
 * AskChildAdapter.
 */
package com.lorromex.aijiyuan._activity._community._askbar._Details;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * 问吧详情的适配器
 */
@ModuleAnnotation("APP")
public class AskBarDetailsAdapter extends BaseQuickAdapter<AskBarDetail.AskQuestion, BaseViewHolder> {
    public AskBarDetailsAdapter() {
        super(R.layout.item_ask_bar_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, AskBarDetail.AskQuestion item) {
        ImageLoader.loadAvatar(item.getHeadPic(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_date, item.getCreateTime());
        helper.setText(R.id.tv_content, item.getContent());
        // 问吧二级评论列表
        setupAnswers(helper.getView(R.id.rv_answer), item.getAnswer());
    }

    /**
     * Runs on every bind, including for recycled rows. Each time it makes a new layout manager and
     * child adapter and hands over the answer list, replacing whatever the recycled row showed
     * before.
     */
    private void setupAnswers(RecyclerView recyclerView, List<AskBarDetail.AskQuestion.AskAnswer> answer) {
        LinearLayoutManager chil_layoutManager = new LinearLayoutManager(recyclerView.getContext());
        BaseQuickAdapter<AskBarDetail.AskQuestion.AskAnswer, com.chad.library.adapter.base.BaseViewHolder> childAdapter = new AskChildAdapter();
        childAdapter.setNewData(answer);
        recyclerView.setLayoutManager(chil_layoutManager);
        recyclerView.setAdapter(childAdapter);
    }
}
