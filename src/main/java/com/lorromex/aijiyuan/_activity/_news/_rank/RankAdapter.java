/*
 * Binds one ranked user into a two-column grid cell: the avatar, the name, the article count, and
 * margins that depend on which column the cell is in.
 */
package com.lorromex.aijiyuan._activity._news._rank;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class RankAdapter extends BaseQuickAdapter<FocusUser, BaseViewHolder> {
    public RankAdapter() {
        super(R.layout.item_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusUser item) {
        //设置头像
        ImageLoader.loadAvatar(item.getHeadPath(), (ImageView) helper.getView(R.id.iv_avatar));
        //设置名字
        helper.setText(R.id.tv_name, item.getUserName());
        //设置发表数量
        helper.setText(R.id.tv_num, "已发表文章" + item.getArticleNum() + "条");
        // The cast assumes the RecyclerView uses a GridLayoutManager, as RankFragment sets up.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Even positions are the left column, with 8dp outside and 4dp inside; odd positions
        // mirror this, so the two inner 4dp margins add up to an 8dp gap that matches the outer
        // edges. Position 3, for example, gets 4dp left and 8dp right.
        if (helper.getLayoutPosition() % 2 == 0) {
            params.setMargins(DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(4.0F), 0);
        } else {
            params.setMargins(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F), 0);
        }
        helper.itemView.setLayoutParams(params);
    }
}
