/*
 * Holds one comment as a serializable bean of plain fields with getters and setters. ContentDetail
 * carries a list of these, ContentCommentAdapter reads them to fill each row, and the activity
 * passes one to the child-comment screen. Only getCreateTime changes its field, formatting the raw
 * timestamp through DateUtils on each call.
 */
package com.lorromex.aijiyuan._activity._community._content._details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class Comment implements Serializable {
    private String commentId;
    private String headPath;
    private String nickName;
    private String personId;
    private String createTime;
    private String content;
    /**
     * praiseNum and replyNum are shown as numbers by the adapter; a replyNum of 0 also removes the
     * reply label's rounded background there.
     */
    private int praiseNum;
    private int replyNum;
    private int isLike;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns a relative-time string derived from the stored value, not the raw value.
     * setCreateTime stores raw text, so a get-then-set round trip would store the formatted form
     * instead.
     */
    public String getCreateTime() {
        return DateUtils.formatRelativeTime(createTime);
    }

    public String getHeadPath() {
        return headPath;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonId() {
        return personId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getReplyNum() {
        return replyNum;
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

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
