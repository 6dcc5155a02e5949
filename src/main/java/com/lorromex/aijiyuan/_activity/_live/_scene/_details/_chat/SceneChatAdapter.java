/*
 * Binds each ChatComment to one row of the chat list, loading the avatar from headPath and setting
 * the name, time and body text.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._chat;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SceneChatAdapter extends BaseQuickAdapter<ChatComment, BaseViewHolder> {
  public SceneChatAdapter() {
    // Every row shares this single layout, so there is no view-type switching.
    super(R.layout.item_scene_chat);
  }

  /**
   * Runs each time a row is bound or rebound, so every view in the row is set again to replace the
   * previous comment's values.
   */
  @Override protected void convert(BaseViewHolder helper, ChatComment item) {
    ImageLoader.loadPhoto(item.getHeadPath(), (ImageView) helper.getView(R.id.iv_avatar));
    helper.setText(R.id.tv_username, item.getNickName());
    helper.setText(R.id.tv_time, item.getCreateTime());
    helper.setText(R.id.tv_content, item.getContent());
  }
}
