/*
 * Binds VideoItem entries into item_short_video grid cells (cover, title, play count, like count)
 * and supplies an ItemDecoration that spaces cells by column. ShortVideoFragment passes its span
 * count to the decoration so the column math matches the grid.
 */
package com.lorromex.aijiyuan._activity._video._all;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ShortVideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    public ShortVideoAdapter() {
        super(R.layout.item_short_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        // The cover comes from the item's imgUrl string, not from its videoCover file.
        ImageLoader.loadPhoto(item.getImgUrl(), (ImageView) helper.getView(R.id.iv_cover));

        helper.setText(R.id.tv_title, item.getVideoTitle());
        helper.setText(R.id.tv_play_count, "▶ " + item.getPlayNum());
        // The like label is built from collectionNum, so 12 shows as "12赞".
        helper.setText(R.id.tv_like_count, item.getCollectionNum() + "赞");
    }

    @ModuleAnnotation("APP")
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Used as the column count.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        public SpaceItemDecoration() {
            this.space = 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Column is the child's index among attached views modulo space. With space 3, index 4
            // is column 1, a middle column, so it gets 1 px on each side. Column 0 gets 2 px on
            // the right and column 2 gets 2 px on the left.
            int itemPosition = parent.indexOfChild(view);
            int column = itemPosition % space;
            outRect.bottom = 3;
            if (column == 0) {
                outRect.right = 2;
            } else if (column == space - 1) {
                outRect.left = 2;
            } else {
                outRect.right = 1;
                outRect.left = 1;
            }
        }
    }
}
