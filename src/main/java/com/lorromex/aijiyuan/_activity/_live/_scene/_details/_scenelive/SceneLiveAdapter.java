/*
 * Renders a live session's feed of updates, using a text, image or video row layout chosen by each
 * item's type. Image rows register a child click on the picture, which SceneLiveFragment turns
 * into a preview. Video rows set up an inline player with a cover image and hide its back and
 * fullscreen buttons.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._scenelive;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._witget.SampleCoverVideo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class SceneLiveAdapter extends BaseMultiItemQuickAdapter<SceneLiveItem, BaseViewHolder> {

  /**
   * Type codes 1, 2 and 3 must match the item type that each SceneLiveItem reports, because the
   * adapter picks the layout by that code.
   */
  public SceneLiveAdapter(List<SceneLiveItem> data) {
    super(data);
    addItemType(1, R.layout.item_scene_text);
    addItemType(2, R.layout.item_scene_image);
    addItemType(3, R.layout.item_scene_video);
  }

  @Override protected void convert(BaseViewHolder helper, SceneLiveItem item) {
    // 1: text, 2: image, 3: video
    switch (helper.getItemViewType()) {
      case 1:
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
        break;
      case 2:
        // Registering this child click is what routes a tap on the picture to
        // SceneLiveFragment.onItemChildClick.
        helper.addOnClickListener(R.id.iv_image);
        helper.setText(R.id.tv_name, item.getName());
        ImageView imageView = helper.getView(R.id.iv_image);
        // default_photo1 is shown until the cover loads.
        ImageLoader.loadWithPlaceholder(item.getCover(), R.drawable.default_photo1, imageView);
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_content, item.getContent());
        break;
      case 3:
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
        SampleCoverVideo gsyVideoPlayer = helper.getView(R.id.scene_video);
        // The video URL comes from the item, and an empty string is passed as the title.
        gsyVideoPlayer.setUp(item.getVideo(), true, "");
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        gsyVideoPlayer.setCover(item.getCover(), R.drawable.default_photo);
        break;
      // Any other type code binds nothing.
      default:
        break;
    }
  }
}
