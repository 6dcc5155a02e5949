/*
 * Holds one chat comment as plain string fields that SceneChatAdapter reads to fill a row.
 * Instances arrive in the list responses handled by SceneChatPresenter, and SceneChatFragment also
 * builds one locally after its own comment is posted.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._chat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class ChatComment implements Serializable {
  private String commentId;
  private String content;
  /**
   * Kept as display text rather than a timestamp. The locally built comment gets its value from
   * DateUtils.formatDateTime.
   */
  private String createTime;
  private String headPath;
  private String nickName;

  public String getCommentId() {
    return commentId;
  }

  public String getContent() {
    return content;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getHeadPath() {
    return headPath;
  }

  public String getNickName() {
    return nickName;
  }

  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setHeadPath(String headPath) {
    this.headPath = headPath;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }
}
