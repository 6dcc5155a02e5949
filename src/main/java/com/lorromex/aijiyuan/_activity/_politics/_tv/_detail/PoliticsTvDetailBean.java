/*
 * Serializable data for the TV detail screen, filled from the detail response. It holds the video
 * and cover URLs and title for the player, and a recommend list of PoliticsDepart items that the
 * activity puts straight into its recommendation adapter. Unlike the list item, it has no like or
 * unlike flags, and getCreateTime returns the stored value without formatting. Every getter
 * returns the stored field unchanged, and every setter replaces it.
 */
package com.lorromex.aijiyuan._activity._politics._tv._detail;

import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepart;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsTvDetailBean implements Serializable {
    private String tvId;
    private String objectId;
    private String headPath;
    private String title;
    private String videoUrl;
    private String coverUrl;
    /**
     * Plain stored text, like the other string fields.
     */
    private String field;//栏目
    private String createTime;
    private int pariseNum;//点赞数量
    private int stampNum;//踩数量
    /**
     * Passed as-is to the recommendation adapter's setNewData, so the adapter shows exactly this
     * list.
     */
    private List<PoliticsDepart> recommend;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        // Returns the raw value; the list item formats its time as relative, this one does not.
        return createTime;
    }

    public String getField() {
        return field;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getPariseNum() {
        return pariseNum;
    }

    public List<PoliticsDepart> getRecommend() {
        return recommend;
    }

    public int getStampNum() {
        return stampNum;
    }

    public String getTitle() {
        return title;
    }

    public String getTvId() {
        return tvId;
    }

    /**
     * Used with the title by the activity to set up the player.
     */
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

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPariseNum(int pariseNum) {
        this.pariseNum = pariseNum;
    }

    public void setRecommend(List<PoliticsDepart> recommend) {
        this.recommend = recommend;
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
