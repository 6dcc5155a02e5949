/*
 * Holds ThumbnailInfo items in the order they arrive and shows each as a centre-cropped ImageView
 * of fixed width. addItem appends and notifies only the new position, so existing thumbnails are
 * not bound again.
 */
package com.veldazo.cameraview.cut;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnail strip, itemWidth pixels a thumbnail, filled as the thumbnails arrive.
 */
@ModuleAnnotation("cameraView")
public class VideoEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int itemWidth;
    private final List<ThumbnailInfo> items = new ArrayList<>();

    public VideoEditAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void addItem(ThumbnailInfo item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is one ImageView built in code, with no layout file.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The width is fixed at itemWidth; the height wraps the image.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Each bind decodes the JPEG from disk at full size on the calling thread; a file that cannot
     * be decoded gives null, which leaves the image empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(items.get(position).path));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
