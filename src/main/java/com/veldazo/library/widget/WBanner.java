/*
 * Shows a list of BannerItem pictures in a ViewPager, with a title bar and an n/total counter laid
 * over it, and turns pages on a timer. The caller sets the data and options, then calls start.
 * start builds the pager adapter over the held list, fills the overlays for page 0, and (re)starts
 * the turn runnable on the main-looper handler. Each page change, by swipe or by timer, runs
 * showPage to update the overlays. Detaching from the window stops the timer.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pictures that turns its page every few seconds once started. Its height follows
 * its width by the ratio set; the title of the page shows with the banner style that asks for it
 * (5), and page style 2 and up shows the neighbouring pages at the sides.
 */
@ModuleAnnotation("library")
public class WBanner<T extends WBanner.BannerItem> extends FrameLayout {
    /**
     * This is the only banner style for which showPage makes the title bar visible.
     */
    public static final int STYLE_TITLE = 5;
    private final ViewPager pager;
    private final TextView titleView, indicatorView;
    /**
     * A main-looper handler, so the turn runnable always runs on the UI thread, where the pager
     * may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private OnItemClickListener<T> listener;
    private long delayMillis = 3000;
    /**
     * Stays 0 until set; onMeasure then leaves the height to the normal measure spec.
     */
    private double ratio;
    private int bannerStyle;
    /**
     * A self-reposting timer that moves to the next page, wrapping from the last page to 0; with 3
     * items, page 2 goes to 0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
            }
            // Reposts whatever the item count, so the loop keeps running until removeCallbacks in
            // start or on detach.
            handler.postDelayed(this, delayMillis);
        }
    };

    public WBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // FrameLayout stacks the children: the pager fills the view, the title bar lies across the
        // bottom over it, and the counter sits in the bottom end corner.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        indicatorView = new TextView(context);
        indicatorView.setTextColor(Color.WHITE);
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /**
     * Only replaces the held list; the adapter set by start reads it for the page count and the
     * pages.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<T> getData() {
        return data;
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /** Seconds between pages. */
    public void setDelay(int seconds) {
        // Multiplying by 1000L keeps the math in long. The timer reads the field each time it
        // reposts, so a change applies from the next post.
        delayMillis = seconds * 1000L;
    }

    /** Height over width. */
    public void setRatio(double ratio) {
        // A ratio of 0 or less leaves the height to the normal measure; requestLayout makes a new
        // ratio take effect.
        this.ratio = ratio;
        requestLayout();
    }

    public void setPageStyle(int pageStyle) {
        // For style 2 and up, the side padding is a tenth of the screen width. For example, 1080
        // px gives 108 px on each side and a 27 px gap between pages.
        int side = pageStyle > 1 ? getResources().getDisplayMetrics().widthPixels / 10 : 0;
        pager.setPadding(side, 0, side, 0);
        // Clipping is off whenever there is padding, so the neighbouring pages draw into it.
        pager.setClipToPadding(side == 0);
        pager.setPageMargin(side / 4);
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void start() {
        // Each call sets a new adapter, and page views are built from the held list as the pager
        // asks for them.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadPhoto(data.get(position).getBannerImg(), imageView);
                imageView.setOnClickListener(v -> {
                    if (listener != null) {
                        // position is the adapter position captured when this page view was made;
                        // the listener gets it along with the whole list.
                        listener.onItemClick(data, position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Fills the title and counter for the first page directly, so they are set even without a
        // page-change callback for page 0.
        showPage(0);
        // Removing before posting keeps a second start from running two timers at once.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delayMillis);
    }

    private void showPage(int position) {
        // This is false for any position past the list, such as page 0 of an empty banner; the
        // title is then hidden and both texts are cleared.
        boolean any = position < data.size();
        titleView.setVisibility(any && bannerStyle == STYLE_TITLE ? VISIBLE : GONE);
        titleView.setText(any ? data.get(position).getBannerTitle() : null);
        // The counter is 1-based, so position 1 of 5 shows as 2/5, and it appears only with two or
        // more items.
        indicatorView.setText(any && data.size() > 1 ? (position + 1) + "/" + data.size() : null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // For example, width 1080 with ratio 0.5 gives an exact height of 540; the cast drops
            // any fraction.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no post stays pending on the handler once the view is off the window.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    public interface BannerItem {
        String getBannerImg();

        String getBannerTitle();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(List<T> data, int position);
    }
}
