/*
 * Binds each SceneSeat to a grid cell in the live feed header, showing its cover image and seat
 * name. SceneLiveFragment fills it with the seats from its arguments and handles taps on the
 * cells.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._scenelive;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._live._scene._details.SceneSeat;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SceneRecommendAdapter extends BaseQuickAdapter<SceneSeat, BaseViewHolder> {
  public SceneRecommendAdapter() {
    super(R.layout.item_scene_recommend);
  }

  /**
   * Cells are recycled, so both the image and the name are set on every bind to replace the
   * previous seat's values.
   */
  @Override protected void convert(BaseViewHolder helper, SceneSeat item) {
    ImageView imageView = helper.getView(R.id.iv_cover);
    ImageLoader.loadPhoto(item.getCoverUrl(), imageView);
    helper.setText(R.id.tv_name, item.getSeatName());
  }
}
