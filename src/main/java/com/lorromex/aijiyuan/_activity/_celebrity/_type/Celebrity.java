/*
 * Holds one celebrity list entry with plain getters and setters. CelebrityAdapter shows its cover
 * and name, and CelebrityTypeFragment opens its jump link when the cell is tapped.
 */
package com.lorromex.aijiyuan._activity._celebrity._type;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class Celebrity implements Serializable {
    /**
     * Passed to ImageLoader.loadAvatar as the cell's image source.
     */
    private String celebrityCover;
    private String celebrityId;
    private String celebrityName;
    private String createTime;
    /**
     * Wrapped by ShareUrlUtil.buildAppUrl before WebActivity opens it.
     */
    private String jumpUrl;
    private int orderNum;

    public String getCelebrityCover() {
        return celebrityCover;
    }

    public String getCelebrityId() {
        return celebrityId;
    }

    public String getCelebrityName() {
        return celebrityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setCelebrityCover(String celebrityCover) {
        this.celebrityCover = celebrityCover;
    }

    public void setCelebrityId(String celebrityId) {
        this.celebrityId = celebrityId;
    }

    public void setCelebrityName(String celebrityName) {
        this.celebrityName = celebrityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
