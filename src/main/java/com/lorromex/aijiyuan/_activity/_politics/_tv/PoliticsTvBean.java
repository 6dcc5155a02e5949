/*
 * Serializable item of the TV list, filled from the list or search response and read by the
 * adapter and fragment. Getters return stored values except getCreateTime, which returns the raw
 * time passed through DateUtils.formatRelativeTime, so the value read back is not the value set.
 * The fragment edits the vote flags and counts in place after a successful vote, and the adapter
 * then redraws the row from them.
 */
package com.lorromex.aijiyuan._activity._politics._tv;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class PoliticsTvBean implements Serializable {
    private String tvId;
    private String headPath;
    private String title;
    private String videoUrl;
    private String coverUrl;
    private String field;//栏目
    private String createTime;
    /**
     * Read as 0 for not liked and anything else for liked; the fragment only writes 0 or 1 into
     * it.
     */
    private int isLike;//是否点赞
    /**
     * Kept in step with isLike by the fragment: raised by one when isLike turns on, lowered by one
     * when it turns off.
     */
    private int pariseNum;//点赞数量
    /**
     * Same 0 or nonzero rule as isLike, kept in step with stampNum.
     */
    private int isUnlike;// 是否踩
    private int stampNum;//踩数量

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Formats on every call and never stores the result, so the field keeps the raw value.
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

    public int getIsUnlike() {
        return isUnlike;
    }

    public int getPariseNum() {
        return pariseNum;
    }

    public int getStampNum() {
        return stampNum;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The id sent with votes and passed to the detail screen.
     */
    public String getTvId() {
        return tvId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public void setIsUnlike(int isUnlike) {
        this.isUnlike = isUnlike;
    }

    public void setPariseNum(int pariseNum) {
        this.pariseNum = pariseNum;
    }

    public void setStampNum(int stampNum) {
        this.stampNum = stampNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
