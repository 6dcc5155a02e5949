/*
 * Lists the picked LocalMedia for editing in a grid and builds each cell in code instead of
 * inflating a layout, which is why the layout id is 0. getItemCount and getItemViewType together
 * add one extra position after the data for the add cell, and convert tells that cell apart by its
 * null item. Photo and delete taps are registered per cell and reach whatever
 * OnItemChildClickListener the caller sets. The nested decoration spaces the cells evenly.
 */
package com.veldazo.library.helper.picture.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldazo.library.R;

import java.util.List;

/**
 * The photos picked for a post, in square cells with a delete button (child id iv_delete), and
 * while fewer than maxCount an "add" cell at the end: view type 1, child id iv_photo like the
 * photos. Child clicks go to the OnItemChildClickListener.
 */
@ModuleAnnotation("library")
public class EditPhotoAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public static final int TYPE_ADD = 1;
    private final int maxCount;
    /**
     * Photos are cropped to fill their square cells. The callers clear it under these three
     * names (and setArticleMode); any of them cleared shows photos whole.
     */
    public boolean cutImage = true, c = true, enabled = true;

    public EditPhotoAdapter(List<LocalMedia> photos, int maxCount) {
        super(0, photos);
        this.maxCount = maxCount;
    }

    /** An article shows its photos whole. */
    public void setArticleMode(boolean articleMode) {
        cutImage = !articleMode;
    }

    @Override
    public int getItemCount() {
        // One more than the data while below maxCount: with maxCount 9 and 3 photos there are 4
        // cells, the last one being the add cell; with 9 photos there are 9 cells and no add cell.
        return getData().size() < maxCount ? getData().size() + 1 : getData().size();
    }

    /** Taken by data position, as the click listeners give it. */
    @Override
    public int getItemViewType(int position) {
        return position == getData().size() ? TYPE_ADD : 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Measuring with the width spec for both sides makes every cell exactly as high as it is
        // wide.
        FrameLayout cell = new FrameLayout(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView photo = new ImageView(parent.getContext());
        photo.setId(R.id.iv_photo);
        cell.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (viewType == TYPE_ADD) {
            photo.setScaleType(ImageView.ScaleType.CENTER);
            photo.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageView delete = new ImageView(parent.getContext());
            delete.setId(R.id.iv_delete);
            delete.setImageResource(android.R.drawable.ic_delete);
            cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return createBaseViewHolder(cell);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // Registered before the null check so that the add cell stays tappable, since its item is
        // null when no photo sits at its position. The delete click goes only on photo cells,
        // which are the only ones holding iv_delete.
        helper.addOnClickListener(R.id.iv_photo);
        if (item == null) {
            return;
        }
        helper.addOnClickListener(R.id.iv_delete);
        ImageView photo = helper.getView(R.id.iv_photo);
        // All three flags must stay true for cropping; clearing any one of them switches to
        // FIT_CENTER.
        boolean crop = cutImage && c && enabled;
        photo.setScaleType(crop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // The compressed file is shown when there is one, otherwise the picked file's own path.
        String path = TextUtils.isEmpty(item.getCompressPath()) ? item.getPath() : item.getCompressPath();
        Glide.with(photo).load(path).into(photo);
    }

    /** Equal gaps between and around the cells of a grid with spanCount columns. */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;

        public GridSpacingItemDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Spacing is 8 dp in pixels. Each cell takes spacing minus column*spacing/spanCount on
            // the left and (column+1)*spacing/spanCount on the right, so the shares of two
            // neighbours add up to one full spacing. With spanCount 3 and 24 px, the columns get
            // 24/8, 16/16 and 8/24, making every gap and both edges 24 px. Only the first row gets
            // a top gap.
            int spacing = (int) (8 * view.getResources().getDisplayMetrics().density);
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        }
    }
}
