/*
 * Serializable holder for one post's fields, with plain getters and setters plus a nested
 * VideoInfo for an attached video. Two getters do not simply return the stored value:
 * getCreateTime returns the stored time string passed through DateUtils.formatRelativeTime, and
 * getIsTop turns the stored int flag into a boolean. ContentPresenter receives lists of these from
 * the server, and ContentListResult carries them to the view. The getters and setters are
 * therefore not symmetric for createTime and isTop, so copying one instance into another through
 * them changes both values.
 */
package com.lorromex.aijiyuan._activity._community._content;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class ContentInfo implements Serializable {
    private String address;
    private int collectionNum;
    /**
     * Wildcard-typed, so the element type is not fixed by this class; callers must cast elements
     * themselves.
     */
    private List<?> commentList;
    private int commentNum;
    private String content;
    /**
     * Holds the raw string exactly as set; only the getter reformats it.
     */
    private String createTime;
    private String headPath;
    private List<String> imgs;
    private String infoId;
    /**
     * Unlike isTop, this int flag is returned unchanged by its getter, so callers compare the
     * number themselves.
     */
    private int isCollection;
    /**
     * Read back through getIsTop, where only the exact value 1 counts as true.
     */
    private int isTop;
    /**
     * Latitude and longitude are kept as strings and never parsed or range-checked here.
     */
    private String latitude;
    private String longitude;
    private String nickName;
    private String relationId;
    private String userName;
    private VideoInfo videoObj;
    /**
     * Separate from VideoInfo.videoTime; nothing in this class keeps the two in step.
     */
    private int videoTime;

    @ModuleAnnotation("APP")
    public static class VideoInfo implements Serializable {
        private String imgUrl;
        private int videoTime;
        private String videoUrl;

        public String getImgUrl() {
            return this.imgUrl;
        }

        public int getVideoTime() {
            return this.videoTime;
        }

        public String getVideoUrl() {
            return this.videoUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setVideoTime(int videoTime) {
            this.videoTime = videoTime;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    public String getAddress() {
        return this.address;
    }

    public int getCollectionNum() {
        return this.collectionNum;
    }

    public List<?> getCommentList() {
        return this.commentList;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreateTime() {
        // Formats on every call rather than once in the setter, so setCreateTime(getCreateTime())
        // would store the already formatted text and format it a second time on the next read.
        return DateUtils.formatRelativeTime(this.createTime);
    }

    public String getHeadPath() {
        return this.headPath;
    }

    public List<String> getImgs() {
        return this.imgs;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public int getIsCollection() {
        return this.isCollection;
    }

    public boolean getIsTop() {
        // For example, isTop = 1 gives true, while 0, 2 or -1 all give false.
        return this.isTop == 1;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRelationId() {
        return this.relationId;
    }

    public String getUserName() {
        return this.userName;
    }

    public VideoInfo getVideoObj() {
        return this.videoObj;
    }

    public int getVideoTime() {
        return this.videoTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCommentList(List<?> list) {
        this.commentList = list;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setIsTop(int isTop) {
        // Takes the raw int while the getter returns a boolean, so a value read from getIsTop
        // cannot be passed straight back in here.
        this.isTop = isTop;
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

    public void setVideoObj(VideoInfo videoInfo) {
        this.videoObj = videoInfo;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }
}
