/*
 * Binds FocusUser rows for a recommended-user list, filling in the avatar, field label and name.
 * It registers child clicks on the avatar, the remove icon and the follow button for the adapter's
 * item-child click listener. The compact flag, fixed per adapter, decides the follow button's
 * visibility and whether rows get extra margins.
 */
package com.lorromex.aijiyuan._activity._news;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class RecommendUserAdapter extends BaseQuickAdapter<FocusUser, BaseViewHolder> {
    private boolean compact = true;

    public RecommendUserAdapter(boolean compact, int layoutResId) {
        super(layoutResId);
        this.compact = compact;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FocusUser item) {
        viewHolder.addOnClickListener(R.id.iv_avatar);
        viewHolder.addOnClickListener(R.id.iv_remove);
        viewHolder.addOnClickListener(R.id.tv_focus);

        ImageLoader.loadAvatar(item.getHeadPath(), (ImageView) viewHolder.getView(R.id.iv_avatar));
        viewHolder.setText(R.id.tv_type, item.getField());
        viewHolder.setText(R.id.tv_name, item.getUserName());
        //关注
        viewHolder.setText(R.id.tv_focus, item.getIsAttention() == 0 ? "关注" : "已关注");
        // Checked only while isAttention is 0, matching the "关注" label; any non-zero value shows
        // "已关注" unchecked.
        viewHolder.setChecked(R.id.tv_focus, item.getIsAttention() == 0);
        viewHolder.setGone(R.id.tv_focus, !compact);

        if (!compact) {
            // The cast assumes the item sits in a RecyclerView. The 6dp margins on every side are
            // reapplied on each bind with the same values.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.topMargin = DisplayUtils.dpToPx(6.0F);
            layoutParams.bottomMargin = DisplayUtils.dpToPx(6.0F);
            layoutParams.leftMargin = DisplayUtils.dpToPx(6.0F);
            layoutParams.rightMargin = DisplayUtils.dpToPx(6.0F);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
    }
}
