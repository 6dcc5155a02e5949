/*
 * Builds one single-line TextView per item inside a ViewFlipper and flips through them. setData
 * rebuilds everything. It stops flipping, drops the old children and the old list, and adds one
 * view per item. It starts flipping again only when there are two or more items. The typeface and
 * the click listener sit in fields that are read later, so setTypeface reaches both current and
 * future lines, and the listener can be set before or after the data.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.sunfusheng.marqueeview.IMarqueeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its items' marquee texts one line at a time, each sliding up after the other every three
 * seconds; a tap reports the item on show.
 */
@ModuleAnnotation("library")
public class MarqueeSwitcherView<T extends IMarqueeItem> extends ViewFlipper {
    /**
     * The view owns this list. The caller's items are copied into it, so later changes to the
     * caller's list don't show here.
     */
    private final List<T> data = new ArrayList<>();
    private Typeface typeface;
    private OnItemClickListener<T> listener;

    public MarqueeSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming line starts one full own height below (Y from 1 to 0, relative to self) and
        // slides up into place. The outgoing line goes from 0 to -1, out the top. Both take 300
        // ms, well inside the 3000 ms flip interval.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        in.setDuration(300);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        // Updates the views already shown; setData reads the field for the views it makes later.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(typeface);
        }
    }

    public void setData(List<T> items) {
        // Flipping stops before the children are replaced and restarts below only when there is
        // something to flip between.
        stopFlipping();
        removeAllViews();
        data.clear();
        // A null list clears the view, leaving no children and no flipping.
        if (items != null) {
            data.addAll(items);
        }
        for (int i = 0; i < data.size(); i++) {
            // Each click lambda captures its own copy of the index.
            final int index = i;
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(data.get(i).marqueeMessage());
            textView.setTypeface(typeface);
            textView.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener is read at click time, so one set after setData still gets
                    // clicks. It receives the whole internal list and the index of the tapped
                    // line.
                    listener.onItemClick(data, index, (TextView) v);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single item just stays shown, since there is nothing to flip to; with no items the
        // view is empty.
        if (data.size() > 1) {
            startFlipping();
        }
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(List<T> data, int position, TextView textView);
    }
}
