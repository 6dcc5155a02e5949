/*
 * Holds one comment on a video: its text, comment and video ids, author id, name and avatar path,
 * creation time, praise number and a count. Values go in through setters and come out through
 * getters. Only getCreateTime changes its value on the way out.
 */
package com.lorromex.aijiyuan._activity._video._player;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;

/**
 * Serializable, so instances can be put into Intent extras or Bundles.
 */
@ModuleAnnotation("APP")
public class VideoComment implements Serializable {

    private String comment;
    private String commentId;
    private int count;
    private String createTime;
    private String headPath;
    private String nickName;
    private String personId;
    private int praiseNum;
    private String videoId;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns a relative-time string that DateUtils builds from the stored raw value, not the
     * string passed to setCreateTime; the raw timestamp cannot be read back from this class.
     */
    public String getCreateTime() {
        return DateUtils.formatRelativeTime(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
