/*
 * Displays address strings in a three-column GridLayoutManager, which attachToRecyclerView
 * installs together with the adapter; every attach and bind method forwards to it. The cell size
 * is fixed there and read each time a cell is created. maxCount and displayOnly are read while
 * counting and binding, so their setters redraw the whole list.
 */
package com.veldazo.library.helper.picture.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldazo.library.R;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.PictureHelper;

import java.util.List;

/**
 * Shows photos by address in a grid of three square cells per row. A tap previews them full
 * screen, unless the caller takes the click listener away or sets the grid display only.
 */
@ModuleAnnotation("library")
public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private static final int COLUMNS = 3;
    private int maxCount = Integer.MAX_VALUE;
    private boolean displayOnly;
    private int cellSize;

    public PhotoAdapter(List<String> photos) {
        super(0, photos);
        // Preview needs an activity, so a tap in a view whose context is not one does nothing; the
        // whole data list is previewed, including photos hidden by maxCount.
        setOnItemClickListener((adapter, view, position) -> {
            if (view.getContext() instanceof Activity) {
                PictureHelper.previewImages((Activity) view.getContext(), getData(), position);
            }
        });
    }

    /** At most this many photos show. */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    /** The cells take no touches, so they reach the views beneath. */
    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;
        notifyDataSetChanged();
    }

    public void attach(Context context, RecyclerView recyclerView) {
        // Ratio 0 leaves cellSize at 0, so the cells take their size from the list's measured
        // width instead.
        attachToRecyclerView(context, recyclerView, 0);
    }

    public void bindRecyclerView(Context context, RecyclerView recyclerView) {
        attach(context, recyclerView);
    }

    public void bindTo(Context context, RecyclerView recyclerView) {
        attach(context, recyclerView);
    }

    /**
     * widthRatio is the part of the screen's width the grid takes (0: the list's own width).
     */
    public void attachToRecyclerView(Context context, RecyclerView recyclerView, double widthRatio) {
        // With a screen width of 1080 px and ratio 1.0 the cell is 360 px; with ratio 0.5 it is
        // 180 px.
        cellSize = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio / COLUMNS);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        recyclerView.setAdapter(this);
    }

    public void setupRecyclerView(Context context, RecyclerView recyclerView, double widthRatio) {
        attachToRecyclerView(context, recyclerView, widthRatio);
    }

    @Override
    public int getItemCount() {
        return Math.min(super.getItemCount(), maxCount);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A list that is not yet measured gives size 0, and the cell then wraps its picture's
        // height.
        int size = cellSize > 0 ? cellSize : parent.getMeasuredWidth() / COLUMNS;
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setId(R.id.iv_photo);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The margin is a fortieth of the cell, at least 1 px, and the height subtracts both
        // margins. For example, 360 px gives a margin of 9 and a height of 342, matching the width
        // of a 360 px column less the same 18 px.
        int margin = Math.max(1, size / 40);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                size > 0 ? size - 2 * margin : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        return createBaseViewHolder(imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        // Set on every bind, because recycled cells may come from either state.
        helper.itemView.setClickable(!displayOnly);
        ImageLoader.loadPhoto(url, (ImageView) helper.itemView);
    }
}
