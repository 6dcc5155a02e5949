/*
 * Binds each Celebrity to a grid cell by loading its cover into the image view and setting its
 * name.
 */
package com.lorromex.aijiyuan._activity._celebrity._type;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CelebrityAdapter extends BaseQuickAdapter<Celebrity, BaseViewHolder> {

    public CelebrityAdapter() {
        super(R.layout.item_celebrity);
    }

    @Override
    protected void convert(BaseViewHolder helper, Celebrity item) {
        // The cover goes through loadAvatar, and the cast requires iv_cover in item_celebrity to
        // be an ImageView.
        ImageLoader.loadAvatar(item.getCelebrityCover(), (ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_name, item.getCelebrityName());
    }
}
