/*
 * Holds one comment on a photo atlas as a mutable bean. The presenter's list call fills instances,
 * AtlasCommentAdapter reads them to fill each row, and the activity hands a selected one to the
 * reply screen. It implements Serializable so a whole instance can be passed on through Java
 * serialization.
 */
package com.lorromex.aijiyuan._activity._atlas._comment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class AtlasComment implements Serializable {
    private String componentId;
    private String content;
    private String createTime;
    private String headPath;
    private String nickName;
    /**
     * Each row shows this as the count followed by a reply label. As a primitive it reads 0 when
     * the response leaves it unset.
     */
    private int replyNum;

    public String getComponentId() {
        return componentId;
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

    public int getReplyNum() {
        return replyNum;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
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

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
