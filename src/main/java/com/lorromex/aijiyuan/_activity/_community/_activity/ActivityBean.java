/*
 * Holds one community activity from the list response and also serves as a banner item through its
 * cover URL and title. Most members are plain accessors. The begin and end times depend on type:
 * type 1 uses the application window fields, and other types use the activity's own begin and end.
 * getStatus parses these derived times and compares them with the device clock, so the status is
 * computed on each call and is never stored.
 */
package com.lorromex.aijiyuan._activity._community._activity;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;
import com.veldazo.library.widget.WBanner;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class ActivityBean implements Serializable, WBanner.BannerItem {
    private String activityId;
    private String address;
    private String applyBegin;
    private String applyEnd;
    private String beginTime;
    private String coverUrl;
    private String createTime;
    private String endTime;
    /**
     * 1 means the current user has joined; the adapter and fragment compare only against 1.
     */
    private int isJoin;
    private int joinNum;
    private String jumpUrl;
    private String linkUrl;
    private int personMax;
    private int personNum;
    private String rule;
    private String shareDes;
    private String shareUrl;
    private int stastus;
    private String title;
    private int totalMax;
    private int totalNum;
    /**
     * Chooses the time window used by getBeginTime and getEndTime, and in the fragment which
     * screen opens: 1 a web page, 2 voting, 3 answering.
     */
    private int type;
    /**
     * Category entries for this activity, each an ActivityType.
     */
    private List<ActivityType> typeList;
    private int voteModel;
    private int voteType;

    /**
     * The end is checked first, so any moment after the end gives 3. A moment strictly after the
     * begin gives 2, and anything else gives 1. For example, with begin 10:00 and end 12:00, the
     * time 11:00 gives 2. At exactly 12:00 the time is not past the end but is past the begin, so
     * it also gives 2.
     */
    public int getStatus() {//1未开始2进行中3结束
        // getBeginTime and getEndTime already pick the window by type, so for type 1 this status
        // follows the application period.
        long beginTime = DateUtils.parseTime(getBeginTime());
        long endTime = DateUtils.parseTime(getEndTime());
        long currentTime = System.currentTimeMillis();
        int status;
        if (currentTime > endTime) {
            status = 3;
        } else if (currentTime > beginTime) {
            status = 2;
        } else {
            status = 1;
        }
        return status;
    }

    /**
     * One category entry in typeList, holding its id, name, sort order and creation time.
     */
    @ModuleAnnotation("APP")
    public class ActivityType implements Serializable {
        private String createTime;
        private String typeId;
        private String typeName;
        private int typeSort;

        public String getCreateTime() {
            return createTime;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getTypeSort() {
            return typeSort;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeSort(int typeSort) {
            this.typeSort = typeSort;
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public String getAddress() {
        return address;
    }

    public String getApplyBegin() {
        return applyBegin;
    }

    public String getApplyEnd() {
        return applyEnd;
    }

    /**
     * getBannerImg and getBannerTitle implement WBanner.BannerItem, so the fragment can pass these
     * beans directly to the banner's setData.
     */
    @Override
    public String getBannerImg() {
        return coverUrl;
    }

    @Override
    public String getBannerTitle() {
        return title;
    }

    /**
     * Type 1 begins at applyBegin. Any other type begins at beginTime, including 0, the value type
     * keeps when never set.
     */
    public String getBeginTime() {
        String beginTime;
        if (type == 1) {
            beginTime = applyBegin;
        } else {
            beginTime = this.beginTime;
        }
        return beginTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Mirrors getBeginTime: type 1 ends at applyEnd and all other types end at endTime.
     */
    public String getEndTime() {
        return type == 1 ? applyEnd : endTime;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getPersonMax() {
        return personMax;
    }

    public int getPersonNum() {
        return personNum;
    }

    public String getRule() {
        return rule;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalMax() {
        return totalMax;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getType() {
        return type;
    }

    public List<ActivityType> getTypeList() {
        return typeList;
    }

    public int getVoteModel() {
        return voteModel;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplyBegin(String applyBegin) {
        this.applyBegin = applyBegin;
    }

    public void setApplyEnd(String applyEnd) {
        this.applyEnd = applyEnd;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPersonMax(int personMax) {
        this.personMax = personMax;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalMax(int totalMax) {
        this.totalMax = totalMax;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Changing type also changes what getBeginTime, getEndTime and getStatus return.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setTypeList(List<ActivityType> typeList) {
        this.typeList = typeList;
    }

    public void setVoteModel(int voteModel) {
        this.voteModel = voteModel;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }
}
