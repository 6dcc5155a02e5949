package com.lorromex.aijiyuan._activity._focus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * Serializable row model for one user in the following or fans list, filled from the list response
 * and read by FocusAdapter and FocusActivity.
 */
@ModuleAnnotation("APP")
public class FocusUser implements Serializable {

    /**
     * userName : --用户昵称
     * field : --认证领域
     * headPath : --头像
     * personId : --用户ID
     * isAttention : --0未关注 1已关注
     */

    private String userName;
    private String field;
    private String headPath;
    /**
     * No shown code reads or writes this count apart from its own accessors.
     */
    private int articleNum;
    private String personId;
    /**
     * FocusActivity.updateAttention overwrites this flag locally after a successful toggle. The
     * value drives the button's text and checked state in FocusAdapter.
     */
    private int isAttention;

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
