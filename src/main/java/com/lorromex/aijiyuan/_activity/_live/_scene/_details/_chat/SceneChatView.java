/*
 * Callbacks that SceneChatPresenter uses to report loaded comments, a sent comment, and load or
 * send failures to SceneChatFragment.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._chat;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface SceneChatView extends BaseView {
  void onFetchError(int code, String msg);

  void showMessages(List<ChatComment> chatComments);

  void onSendError(int code, String msg);

  void onCommentSent();
}
