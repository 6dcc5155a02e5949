/*
 * Binds each playback item to a row of the fixed item_scene_playback layout, filling the name, the
 * reporter and a view count label that prefixes the number with "浏览量：".
 */
package com.lorromex.aijiyuan._activity._live._scene;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VisualAdapter extends BaseQuickAdapter<SceneData.LiveItem, BaseViewHolder> {

  public VisualAdapter() {
    super(R.layout.item_scene_playback);
  }

  @Override
  protected void convert(BaseViewHolder helper, SceneData.LiveItem item) {
    helper.setText(R.id.tv_title, item.getLiveName());
    helper.setText(R.id.tv_reporter, item.getLivePerson());
    helper.setText(R.id.tv_play_num, "浏览量："+item.getPlayNum());
    ImageView iv_cover = helper.getView(R.id.iv_cover);
    // The logo is loaded for every row without a check, unlike the news adapter, which checks its
    // cover list first.
    ImageLoader.loadPhoto(item.getLogoUrl(),iv_cover);
  }
}
