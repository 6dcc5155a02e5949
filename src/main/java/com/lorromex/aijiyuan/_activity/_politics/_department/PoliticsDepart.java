/*
 * Holds one politics post as shown in the department list: text, media, counters, and the current
 * user's like and unlike flags. The fragment reads proliticsId to open the detail screen and to
 * send like or unlike actions. After a successful action, the fragment flips isLike or isUnlike
 * and moves pariseNum or stampNum by one to match. Getters return the stored values, except
 * getPushTime, which formats the raw time.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsDepart implements Serializable {
    /**
     * isLike : 是否赞，0表示未赞，1表示赞了
     * isUnlike : 是否踩，0表示未踩，1表示踩了
     */

    private String field;
    private String replayContent;
    private String headPath;
    private String video;
    private String videoCover;
    /**
     * Like count, changed together with isLike in the fragment's updateLikeState: a change of
     * isLike from 0 to 1 adds one, and from 1 to 0 removes one.
     */
    private int pariseNum;
    /**
     * Unlike count, kept in step with isUnlike the same way pariseNum follows isLike.
     */
    private int stampNum;
    private String title;
    private String pushTime;
    private int reviewNum;
    private String comment;
    private int process;
    private int viewNum;
    /**
     * The fragment sets this only to 0 or 1, and refuses a like from the list while isUnlike is 1
     * (and an unlike while this is 1).
     */
    private int isLike;
    private int isUnlike;
    /**
     * Sent to the detail screen and as the "id" of a like or unlike request.
     */
    private String proliticsId;
    private int isScore;
    private float score;

    public String getComment() {
        return comment;
    }

    public String getField() {
        return field;
    }

    public String getHeadPath() {
        return headPath;
    }

    public List<String> getImg() {
        return img;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsScore() {
        return isScore;
    }

    public int getIsUnlike() {
        return isUnlike;
    }

    public int getPariseNum() {
        return pariseNum;
    }

    public int getProcess() {
        return process;
    }

    public String getProliticsId() {
        return proliticsId;
    }

    public String getPushTime() {
        // Runs the stored string through DateUtils.formatRelativeTime on every call; setPushTime
        // stores it unformatted, so the raw value can't be read back through this getter.
        return DateUtils.formatRelativeTime(pushTime);
    }

    public String getReplayContent() {
        return replayContent;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public float getScore() {
        return score;
    }

    public int getStampNum() {
        return stampNum;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsScore(int isScore) {
        this.isScore = isScore;
    }

    public void setIsUnlike(int isUnlike) {
        this.isUnlike = isUnlike;
    }

    public void setPariseNum(int pariseNum) {
        this.pariseNum = pariseNum;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setProliticsId(String proliticsId) {
        this.proliticsId = proliticsId;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStampNum(int stampNum) {
        this.stampNum = stampNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * Declared after the accessors but used like the other fields through getImg and setImg.
     */
    private List<String> img;
}
