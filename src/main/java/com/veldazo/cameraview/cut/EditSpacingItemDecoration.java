/*
 * RecyclerView decoration that pads only the two ends of a strip whose item count is fixed at
 * construction.
 */
package com.veldazo.cameraview.cut;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Space before the first and after the last of count items of a horizontal strip.
 */
@ModuleAnnotation("cameraView")
public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space, count;

    public EditSpacingItemDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed; that matches
        // neither end, so the view gets no space.
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? space : 0;
        // With count 1, item 0 gets both the left and the right space.
        outRect.right = position == count - 1 ? space : 0;
    }
}
