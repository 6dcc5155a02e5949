/*
 * Binds a question item into a row. The row shows its department, title, time, question text and a
 * reply status line. It also shows like and dislike counts with their checked state, the asker's
 * avatar and a grid of photos. When the item has a video URL, the row also shows a video player
 * sized to the screen width. Like and dislike taps are registered as child clicks for the
 * adapter's listener to handle. Touches on the photo grid are passed to the row itself.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsDepartAdapter extends BaseQuickAdapter<PoliticsDepart, BaseViewHolder> {

    public PoliticsDepartAdapter() {
        super(R.layout.item_politics_text);
    }

    /**
     * A new photo adapter is built on every bind, so a recycled row always shows the current
     * item's images; a null click listener leaves the photos with no click handling.
     */
    private void setupPhotos(List<String> list, RecyclerView recyclerView) {
        PhotoAdapter adapter = new PhotoAdapter(list);
        adapter.bindRecyclerView(recyclerView.getContext(), recyclerView);
        adapter.setOnItemClickListener(null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, PoliticsDepart item) {
        final RatingBar ratingBar = helper.getView(R.id.ratingBar);
        // The rating bar in this layout is hidden for every item.
        ratingBar.setVisibility(View.GONE);
        helper.setText(R.id.tv_star, item.getPariseNum() + "");
        helper.setText(R.id.tv_unstar, item.getStampNum() + "");
        // These register child clicks only; the adapter's child click listener decides what a tap
        // does.
        helper.addOnClickListener(R.id.tv_star);
        helper.addOnClickListener(R.id.tv_unstar);
        // 0 means unchecked and grey (#9f9f9f); any other value means checked and red (#D81E06),
        // e.g. isLike 2 gives a checked, red label. The dislike label follows the same rule.
        helper.setChecked(R.id.tv_star, item.getIsLike() == 0 ? false : true);
        helper.setTextColor(R.id.tv_star, item.getIsLike() == 0 ? Color.parseColor("#9f9f9f") : Color.parseColor("#D81E06"));
        helper.setChecked(R.id.tv_unstar, item.getIsUnlike() == 0 ? false : true);
        helper.setTextColor(R.id.tv_unstar, item.getIsUnlike() == 0 ? Color.parseColor("#9f9f9f") : Color.parseColor("#D81E06"));
        helper.setText(R.id.tv_department, item.getField());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getPushTime());
        helper.setText(R.id.tv_ask, "提问：" + item.getComment());
        // A null or empty reply shows the waiting message; any reply text shows a fixed "replied,
        // tap to view" line, so the reply itself never appears here.
        helper.setText(R.id.tv_respond,
                item.getReplayContent() == null || item.getReplayContent().length() == 0 ? "回答：您的提问已转交相关部门，请耐心等待。" : "回答：已回复，请点击查看");
        ImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(item.getHeadPath(), imageView);
        RecyclerView pictureRecyclerView = helper.getView(R.id.rv_photo);
        setupPhotos(item.getImg(), pictureRecyclerView);
        // Forward touches on the photo list to the item view
        pictureRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WsActionMonitor.onTouchEventEnter(this,
                        "com.lorromex.aijiyuan._activity._politics._department.PoliticsDepartAdapter$1", v, event);
                helper.itemView.onTouchEvent(event);
                WsActionMonitor.onTouchEventExit(this);
                // Returning false lets the photo list still handle the same event itself after the
                // row has received it.
                return false;
            }
        });
        FrameLayout frameLayout = helper.getView(R.id.frameLayout);
        // The frame is hidden in the else branch, so a recycled row that showed a video hides it
        // for an item without one.
        if (item.getVideo() != null && !TextUtils.isEmpty(item.getVideo())) {
            frameLayout.setVisibility(View.VISIBLE);
            JzvdStd jzvdStd = helper.getView(R.id.jzvdStd);
            // The cast requires the frame's parent to be a RelativeLayout; any other parent would
            // throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            // 60% of the screen width minus 24dp of margins
            layoutParams.height = (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(24.0F)) * 0.6);
            // For example, a 1080px-wide screen at density 3 makes 24dp 72px, giving (1080 − 72) ×
            // 0.6 = 604.8, cast down to 604px.
            frameLayout.setLayoutParams(layoutParams);
            jzvdStd.setUp(item.getVideo(), "", 0);
            // The poster is cropped to fill the player instead of being letterboxed.
            jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadPhoto(item.getVideoCover(), jzvdStd.posterImageView);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }
}
