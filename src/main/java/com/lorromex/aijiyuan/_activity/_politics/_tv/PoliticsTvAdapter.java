/*
 * Binds each PoliticsTvBean into an item_politics_tv row: department, title, relative time, vote
 * counts, cover and avatar images, and the checked state and colour of the like and unlike
 * toggles. Both toggles are registered as child-click targets, so taps on them reach the hosting
 * fragment's onItemChildClick and not only its row click.
 */
package com.lorromex.aijiyuan._activity._politics._tv;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsTvAdapter extends BaseQuickAdapter<PoliticsTvBean, BaseViewHolder> {
    /**
     * Package-private, so only code in this package, such as the list fragment, builds the adapter
     * with the row layout.
     */
    PoliticsTvAdapter() {
        super(R.layout.item_politics_tv);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoliticsTvBean item) {
        helper.setText(R.id.tv_department, item.getField());
        // The title is shown after a bar and two spaces.
        helper.setText(R.id.tv_title, "|  " + item.getTitle());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Counts are turned into strings first because an int passed to setText would be taken as
        // a string resource id.
        helper.setText(R.id.tv_star, "" + item.getPariseNum());
        helper.setText(R.id.tv_unstar, "" + item.getStampNum());
        ImageLoader.loadPhoto(item.getCoverUrl(), (ImageView) helper.getView(R.id.iv_cover));
        ImageLoader.loadAvatar(item.getHeadPath(), (ImageView) helper.getView(R.id.iv_avatar));
        // Any nonzero flag counts as chosen: the toggle is checked and drawn red, while a flag of
        // 0 leaves it unchecked and grey.
        helper.setChecked(R.id.tv_star, item.getIsLike() != 0);
        helper.setTextColor(R.id.tv_star, item.getIsLike() == 0 ? Color.parseColor("#9f9f9f") : Color.parseColor("#D81E06"));
        helper.setChecked(R.id.tv_unstar, item.getIsUnlike() != 0);
        helper.setTextColor(R.id.tv_unstar, item.getIsUnlike() == 0 ? Color.parseColor("#9f9f9f") : Color.parseColor("#D81E06"));
        // Registering both toggles here is what routes their taps to the fragment's
        // onItemChildClick.
        helper.addOnClickListener(R.id.tv_star);
        helper.addOnClickListener(R.id.tv_unstar);
    }
}
