/*
 * Binds each podcast item into a row showing its title, view count, creation time and cover image.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PodcastTypeAdapter extends BaseQuickAdapter<PodcastTypeResult.PodcastItem, BaseViewHolder> {

    public PodcastTypeAdapter() {
        super(R.layout.item_podcast_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, PodcastTypeResult.PodcastItem item) {
        helper.setText(R.id.tv_title, item.getPodcastName());
        // Concatenating with an empty string makes the int a CharSequence, so setText does not
        // treat the count as a string resource id.
        helper.setText(R.id.tv_play_num, item.getViewNum() + "");
        helper.setText(R.id.tv_play_time, item.getCreateTime());
        ImageView imageView = helper.getView(R.id.iv_avatar);
        // The cover is loaded into the row's image view on every bind, replacing what a recycled
        // row showed.
        ImageLoader.loadPhoto(item.getPodcastCover(), imageView);
    }
}
