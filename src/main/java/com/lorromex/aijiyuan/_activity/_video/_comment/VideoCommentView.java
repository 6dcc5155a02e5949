/*
 * Callbacks from the comment presenter to the comment list screen: a loaded page of comments, a
 * successfully posted comment, a posting error, and an update for one list item by position.
 */
package com.lorromex.aijiyuan._activity._video._comment;

import com.lorromex.aijiyuan._activity._video._player.VideoComment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

import java.util.List;

@ModuleAnnotation("APP")
public interface VideoCommentView extends BaseView {
  void showComments(List<VideoComment> results);

  void onCommentAdded(FollowEvent event, int position);

  void onCommentError(int errCode, String errMsg);

  void onItemUpdated(int position, String body);
}
