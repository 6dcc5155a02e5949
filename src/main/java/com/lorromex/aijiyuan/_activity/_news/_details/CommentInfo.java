/*
 * Serializable record for one comment as listed under an article, read by CommentAdapter. Fields
 * go in through setters unchanged. getCreateTime is the only getter that reshapes its value,
 * formatting the raw timestamp through DateUtils.formatRelativeTime on each call.
 */
package com.lorromex.aijiyuan._activity._news._details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class CommentInfo implements Serializable {

    private String commentId;
    private String content;
    /**
     * Reply count that the adapter shows on the reply label; 0 selects the bare label.
     */
    private int count;
    private String createTime;
    private String field;
    private String headPath;
    private int isLike;
    private String nickName;
    private int praiseNum;
    private int replyNum;
    private String userName;
    /**
     * Defaults to "" rather than null because the adapter calls equals on it; after
     * setPersonId(null) that call would throw NullPointerException.
     */
    private String personId = "";

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns formatted text, not the stored value, so a get followed by a set does not
     * round-trip.
     */
    public String getCreateTime() {
        return DateUtils.formatRelativeTime(createTime);
    }

    public String getField() {
        return field;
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

    public String getUserName() {
        return userName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setField(String field) {
        this.field = field;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
