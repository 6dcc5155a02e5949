/*
 * Draws each answered question as a numbered title with its own nested list of options, using a
 * new AnswerAdapter for each row. Before handing the options over, it sets each one's checkStatus
 * from isRight, so the nested rows show right or wrong icons instead of the waiting one.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivityInfo;
import com.lorromex.aijiyuan._activity._community._activity._answer.AnswerAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class AnswerReviewAdapter extends BaseQuickAdapter<AnswerActivityInfo.Question, BaseViewHolder> {
    public AnswerReviewAdapter() {
        super(R.layout.item_answer_review);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnswerActivityInfo.Question question) {
        boolean multiSelect = question.getIsMulti() == 2;
        // The position is added to 1 before the string concatenation, so the row at position 0
        // reads 1.Title, with （多选） appended for multiple choice.
        baseViewHolder.setText(R.id.tv_subject, baseViewHolder.getLayoutPosition() + 1 + "." + question.getTitle() + (multiSelect ? "（多选）" : ""));
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_answer);
        AnswerAdapter adapter = new AnswerAdapter();

        List<AnswerActivityInfo.Question.AnswerOption> newAnswers = new ArrayList<>();
        for (AnswerActivityInfo.Question.AnswerOption option : question.getAnswer()) {
            // This writes into the option objects of the bound question, so the new status stays
            // on them after the row is drawn.
            option.setCheckStatus(option.getIsRight() == 1 ? 1 : 0);
            newAnswers.add(option);
        }
        adapter.setNewData(newAnswers);
        adapter.setMultiSelect(multiSelect);
        recyclerView.setAdapter(adapter);
    }
}
