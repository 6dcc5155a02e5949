/*
 * Serializable bean for one content post as returned by the detail request.
 * ContentDetailsPresenter hands it to the activity, which reads it once to build the header view,
 * set the comment-count badge, show the first comment page and set the collect icon. Every
 * accessor passes its field through unchanged, with no formatting or defaults.
 */
package com.lorromex.aijiyuan._activity._community._content._details;

import com.lorromex.aijiyuan._activity._community._content.ContentInfo.VideoInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class ContentDetail implements Serializable {
    /**
     * address (string): 地址 ,
     * collectionNum (integer): 收藏数量 ,
     * commentList (Array): 评论列表 ,
     * commentNum (integer): 评论数量 ,
     * content (string): 内容 ,
     * covers (Array[string]): 封面图列表 ,
     * createTime (string): 创建时间 ,
     * headPath (string): 头像 ,
     * imgs (Array[string]): 图片列表 ,
     * infoId (string): 信息ID ,
     * isCollection (integer): 是否收藏 ,
     * latitude (string): 纬度 ,
     * longitude (string): 经度 ,
     * nickName (string): 昵称 ,
     * relationId (string): 关联ID ,
     * userName (string): 用户昵称 ,
     * videoObj: 视频对象 ,
     * videoTime (integer): 视频时长
     */

    private String address;
    private int collectionNum;
    /**
     * First page of comments delivered with the detail; the activity gives this list to the
     * adapter as its initial data before any paging through loadComments.
     */
    private List<Comment> commentList;
    /**
     * Total count from the server, which need not equal commentList's size; the activity shows it
     * in the badge and hides the badge when it is 0.
     */
    private int commentNum;
    private String content;
    private List<String> covers;
    private String createTime;
    private String headPath;
    /**
     * Image URLs fed to the header's PhotoAdapter grid.
     */
    private List<String> imgs;
    private String infoId;
    /**
     * The activity compares this with 1: a value of 1 checks the collect icon, and any other value
     * leaves it unchecked.
     */
    private int isCollection;
    /**
     * Coordinates are kept as strings, unlike the integer counts; nothing in this class parses
     * them.
     */
    private String latitude;
    private String longitude;
    private String nickName;
    private String relationId;
    private String userName;
    /**
     * The header shows the video player only when this is non-null and its image URL is non-empty.
     */
    private VideoInfo videoObj;
    private int videoTime;

    public String getAddress() {
        return address;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    /**
     * Returns the field's own list reference, so a caller that mutates the list also changes this
     * object.
     */
    public List<Comment> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public List<String> getCovers() {
        return covers;
    }

    /**
     * Returns the raw string, unlike Comment.getCreateTime, which formats it; the header shows
     * this value unchanged.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getHeadPath() {
        return headPath;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getInfoId() {
        return infoId;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getUserName() {
        return userName;
    }

    public VideoInfo getVideoObj() {
        return videoObj;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    /**
     * Stores the given reference as is; later changes to that list show through this object.
     */
    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoObj(VideoInfo videoObj) {
        this.videoObj = videoObj;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }
}
