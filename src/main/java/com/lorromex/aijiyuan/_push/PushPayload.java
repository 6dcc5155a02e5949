/*
 * Holds the fields of a push's extras JSON, filled by JsonUtils.fromJson in both push entry points
 * and read by the routing and badge code. pushType is stored as the raw string and turned into an
 * int on read. The badge fields carry defaults that mean no badge change. Each id field only
 * matters for the pushType noted on it.
 */
package com.lorromex.aijiyuan._push;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class PushPayload implements Serializable {
    /**
     *文章id
     */
    private String articleId;

    /**
     * 问吧id，推送类型8时用到
     */
    private String askId;

    /**
     *活动id，推送类型7时用到
     */
    private String activityId;

    /**
     *活动类型，1 系统活动 2投票活动，推送类型7时用到
     */
    private int activityType;

    /**
     *推送内容，推送类型10时用到，如果是h5页面，则为h5页面地址
     */
    private String content;

    /**
     * 标题
     */
    private String title;
    /**
     *直播id，推送类型6时用到
     */
    private String liveId;

    /**
     *直播类型，推送类型6时用到
     */
    private int liveType;

    private String origin;

    private String moduleId;

    /**
     *链接地址，仅限于系统活动 推送类型7时用到
     */
    private String linkUrl;

    /**
     *资讯id，推送类型16时用到
     */
    private String infoId;

    /**
     *政务id，推送类型13时用到
     */
    private String proliticsId;

    /**
     *推送类型字段
     */
    private String pushType;

    /**
     * 推送类型主界面 消息打点 0首页 1可视化
     */
    private int badgeIndex = -1;
    /**
     * 消息数量增加 默认为0
     */
    private int badgeIncrease = 0;

    public String getActivityId() {
        return activityId;
    }

    /**
     * 0 when unset, a value the type-7 branch of routeByPushType does not act on.
     */
    public int getActivityType() {
        return activityType;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getAskId() {
        return askId;
    }

    /**
     * 0 unless set, which leaves the launcher badge untouched.
     */
    public int getBadgeIncrease() {
        return badgeIncrease;
    }

    /**
     * -1 unless set, which dispatchPushMessage reads as no dot to show.
     */
    public int getBadgeIndex() {
        return badgeIndex;
    }

    public String getContent() {
        return content;
    }


    public String getInfoId() {
        return infoId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getProliticsId() {
        return proliticsId;
    }

    /**
     * A missing pushType reads as 0, which routes to the main page. Otherwise the string is
     * parsed, so "7" gives 7, and a non-numeric value such as "7a" makes Integer.valueOf throw
     * NumberFormatException to the caller.
     */
    public int getPushType() {
        if (pushType == null) {
            return 0;

        }else {
            return Integer.valueOf(pushType);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setBadgeIncrease(int badgeIncrease) {
        this.badgeIncrease = badgeIncrease;
    }

    public void setBadgeIndex(int badgeIndex) {
        this.badgeIndex = badgeIndex;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setProliticsId(String proliticsId) {
        this.proliticsId = proliticsId;
    }

    /**
     * Stores the value unchecked; it is only parsed when getPushType is called.
     */
    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
