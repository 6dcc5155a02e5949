/*
 * Binds each current live item to an item_scene row, filling the name, reporter, view count and
 * logo. Two state labels both receive the same text, chosen from getPlayStatus as not started,
 * ended or live.
 */
package com.lorromex.aijiyuan._activity._live._scene;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class VisualLiveAdapter extends BaseQuickAdapter<SceneData.LiveItem, BaseViewHolder> {

  /**
   * The list is passed in at construction because the header builds a fresh adapter around the
   * full live list each time.
   */
  public VisualLiveAdapter(List<SceneData.LiveItem> live) {
    super(R.layout.item_scene,live);
  }

  @Override
  protected void convert(BaseViewHolder helper, SceneData.LiveItem item) {
    helper.setText(R.id.tv_title, item.getLiveName());
    helper.setText(R.id.tv_reporter,item.getLivePerson());
    helper.setText(R.id.tv_play_num, "浏览量："+item.getPlayNum());
    ImageView iv_cover = helper.getView(R.id.iv_cover);
    ImageLoader.loadPhoto(item.getLogoUrl(),iv_cover);
    // Any status other than 1 or 2 falls to the live label, which matches getPlayStatus returning
    // 3 by default. getPlayStatus is called up to twice here, each time against the current clock.
    if(item.getPlayStatus()==1){
      helper.setText(R.id.tv_play_state, "未开始");
      helper.setText(R.id.tv_state, "未开始");
    }else if(item.getPlayStatus()==2){
      helper.setText(R.id.tv_play_state, "已结束");
      helper.setText(R.id.tv_state, "已结束");
    }else{
      helper.setText(R.id.tv_play_state, "直播中");
      helper.setText(R.id.tv_state, "直播中");
    }
  }
}
