/*
 * Carries one short video's data as a serializable bean of counters, author info, media locations
 * and text, each with a plain getter and setter. ShortVideoAdapter reads imgUrl, videoTitle,
 * playNum and collectionNum to fill a grid cell, and ShortVideoFragment sends videoId to the
 * presenter to delete a video. The fragment passes whole lists of these to VideoPlayActivity.
 * Flags such as isCollection and isComment stay raw ints, unlike UserProfile.getIsPol, so callers
 * compare the values themselves.
 */
package com.lorromex.aijiyuan._activity._video._all;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.Serializable;

@ModuleAnnotation("APP")
public class VideoItem implements Serializable {

    private int collectionNum;
    private int commentNum;
    private String createTime;
    private String headPath;
    private String imgUrl;
    /**
     * Kept as an int and returned unchanged by getIsCollection.
     */
    private int isCollection;
    private int isComment;
    private String nickName;
    private String personId;
    private int playNum;
    private int point;
    private int praiseNum;
    private int shareNum;

    /**
     * A local java.io.File, unlike imgUrl, which is a string. File is itself Serializable, so this
     * field does not stop the item from being serialized.
     */
    private File videoCover;
    private String videoDesc;
    /**
     * Sent under the "videoId" key by VideoPresenter.deleteVideo when the fragment's delete option
     * is chosen.
     */
    private String videoId;
    private String videoPath;
    /**
     * A plain int with no unit conversion in getVideoTime or setVideoTime.
     */
    private int videoTime;
    private String videoTitle;
    private String videoUrl;

    /**
     * Also used as the like count in grid cells, as in "12赞".
     */
    public int getCollectionNum() {
        return collectionNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadPath() {
        return headPath;
    }

    /**
     * Source of the cover picture in grid cells.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsComment() {
        return isComment;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonId() {
        return personId;
    }

    /**
     * Shown in the grid after a "▶ " prefix, so 350 becomes "▶ 350".
     */
    public int getPlayNum() {
        return playNum;
    }

    public int getPoint() {
        return point;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public File getVideoCover() {
        return videoCover;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setVideoCover(File videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
