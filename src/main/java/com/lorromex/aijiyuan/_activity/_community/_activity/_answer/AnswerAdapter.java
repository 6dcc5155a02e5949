/*
 * Renders a question's answer options as rows of item_answer: each row shows the option's title
 * and an icon chosen from its checkStatus. The multiSelect flag is held for callers through its
 * getter and setter.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AnswerAdapter extends BaseQuickAdapter<AnswerActivityInfo.Question.AnswerOption, BaseViewHolder> {
    private boolean multiSelect = false;

    public AnswerAdapter() {
        super(R.layout.item_answer);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnswerActivityInfo.Question.AnswerOption answerOption) {
        baseViewHolder.setText(R.id.tv_content, answerOption.getTitle());
        // 0 shows answer_fork, 1 shows answer_right, and 2, the option's default, shows
        // answer_wait. Any other value sets no image, so a reused row keeps the icon it had
        // before.
        switch (answerOption.getCheckStatus()) {
            case 0:
                baseViewHolder.setImageResource(R.id.iv_status, R.drawable.answer_fork);
                break;
            case 1:
                baseViewHolder.setImageResource(R.id.iv_status, R.drawable.answer_right);
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.iv_status, R.drawable.answer_wait);
                break;
            default:
                break;
        }
    }

    public boolean getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

}
