/*
 * Draws one row per CommentItem from item_center_comment: avatar, volunteer name and a star bar.
 * When editable is 1, the stars take touch and write the chosen rating into the item, the same
 * object the activity reads on submit; any other value shows the stored score read-only.
 */
package com.lorromex.aijiyuan._activity._center._details._comment;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TaskCommentAdapter extends BaseQuickAdapter<CommentItem, BaseViewHolder> {
    private int editable;

    public TaskCommentAdapter(int editable) {
        super(R.layout.item_center_comment);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentItem item) {
        ImageView image = helper.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(item.getHeadPath(), image);
        helper.setText(R.id.tv_name, item.getVolunteerName());
        RatingBar ratingBar = helper.getView(R.id.ratingBar);
        if (editable == 1) {
            ratingBar.setIsIndicator(false);
            // The listener is removed before setRating; otherwise a recycled row's old listener
            // would write this item's score into the previous item.
            ratingBar.setOnRatingBarChangeListener(null);
            ratingBar.setRating(item.getScore());
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    Logger2.logDebug(rating + "   ---");
                    // The cast truncates, so 3.5 becomes 3; a rating of 0 leaves the row counted
                    // as unrated.
                    item.setScore((int) rating);
                }
            });
        } else {
            ratingBar.setIsIndicator(true);
            ratingBar.setRating(item.getScore());
        }
    }
}
