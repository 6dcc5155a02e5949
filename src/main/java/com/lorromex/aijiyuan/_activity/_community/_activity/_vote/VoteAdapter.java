/*
 * Renders each VoteItem as a card with a name, a vote count, an avatar and a vote button. The
 * button's state depends on the activity status set through setStatus. Left and right margins
 * alternate by layout position, so neighbouring cards get mirrored spacing.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

/**
 * 投票adapter
 */
@ModuleAnnotation(value = "APP")
public class VoteAdapter extends BaseQuickAdapter<VoteItem, BaseViewHolder> {
    /**
     * A value of 3 shows the ended label and 1 the not-started label. Any other value, including
     * the default 0, leaves the vote button clickable.
     */
    private int status;

    public VoteAdapter() {
        super(R.layout.item_vote);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteItem item) {
        helper.setText(R.id.tv_name, item.getVoteName())
                .setText(R.id.tv_votenum, item.getVoteNum() + "票");
        // Must be set before rows are bound; VoteFragment calls setStatus before setNewData.
        if (status == 3) {
            helper.setText(R.id.tv_vote, "已结束")
                    .setChecked(R.id.tv_vote, false);
        } else if (status == 1) {
            helper.setText(R.id.tv_vote, "未开始")
                    .setChecked(R.id.tv_vote, false);
        } else {
            // Only this branch makes the button report child clicks, which VoteFragment treats as
            // a vote.
            helper.addOnClickListener(R.id.tv_vote);
        }
        ImageLoader.loadAvatar(item.getHeadPic(), helper.getView(R.id.iv_avatar));
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        Logger2.log("voteAdapter", String.valueOf(helper.getLayoutPosition()));
        // Odd positions get 12dp on the left and 6dp on the right, and even positions the reverse;
        // all get 12dp at the bottom. Example: position 1 gives 12/6 and position 2 gives 6/12.
        if (helper.getLayoutPosition() % 2 == 1) {
            layoutParams.setMargins(DisplayUtils.dpToPx(12.0F), 0, DisplayUtils.dpToPx(6.0F), DisplayUtils.dpToPx(12.0F));
        } else {
            layoutParams.setMargins(DisplayUtils.dpToPx(6.0F), 0, DisplayUtils.dpToPx(12.0F), DisplayUtils.dpToPx(12.0F));
        }
        helper.itemView.setLayoutParams(layoutParams);
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
