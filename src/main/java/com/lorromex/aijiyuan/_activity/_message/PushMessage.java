/*
 * Serializable bean for one message as delivered in the list response. All fields are strings
 * except the read flag, and two getters convert their field on the way out.
 */
package com.lorromex.aijiyuan._activity._message;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class PushMessage implements Serializable {

    private String pushId;
    private String pushTitle;
    private String pushContent;
    /**
     * Stored as a string and parsed by getPushType; MessageActivity switches on the parsed number.
     */
    private String pushType;
    private String articleId;
    private String objectId;
    private String pushTime;
    private String pushImg;
    private String personId;
    private String moduleId;
    private String origin;
    private int isRead; // 0未读，1已读

    public String getArticleId() {
        return articleId;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushImg() {
        return pushImg;
    }

    public String getPushTime() {
        // Formats the raw time through DateUtils on every call. No getter returns the raw value,
        // while setPushTime stores it unformatted.
        return DateUtils.formatTime(pushTime);
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public int getPushType() {
        // Parses on every call, so a value such as "16" gives 16. A null or non-numeric pushType
        // throws NumberFormatException to the caller.
        return Integer.valueOf(pushType);
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * MessageActivity sets this to 1 after a successful mark-read, so the adapter redraws the row
     * as read.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushImg(String pushImg) {
        this.pushImg = pushImg;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}
