/*
 * Serializable record for one vote entry in an activity. VotePresenter.loadVoteList fills a list
 * of these for the list screen. One entry is handed whole to VoteDetailActivity through an Intent
 * extra. There, headPic, videoUrl, jumpUrl and voteId drive the media area, the web page and the
 * vote request.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class VoteItem implements Serializable {
    private String activityId;/**活动编号*/
    private String career;/**参赛人职业*/
    private String content;/**参赛人介绍*/
    /**
     * Used as the video poster when videoUrl is set, otherwise as the cover image.
     */
    private String headPic;/**参赛人头像*/
    /**
     * Kept as an int rather than a boolean, so callers compare it against numeric values.
     */
    private int isVote;/**是否投过该用户的票*/
    /**
     * VoteDetailActivity passes this through ShareUrlUtil.buildAppUrl and loads the result into
     * its WebView.
     */
    private String jumpUrl;
    /**
     * VoteDetailActivity calls length() on this without a null check, so it must be non-null. An
     * empty string selects the still cover image and any other value selects the video player.
     */
    private String videoUrl;/**视频*/
    private String voteAge;/**参赛人年龄*/
    /**
     * Sent as "voteId" in the vote request. It is also appended to the login id to build the
     * captcha objectId.
     */
    private String voteId;/**参赛人编号*/
    private String voteName;/**参赛人名字*/
    /**
     * An int count; nothing in these setters keeps it in step with isVote.
     */
    private int voteNum;/**投票数量*/

    public String getActivityId() {
        return activityId;
    }

    public String getCareer() {
        return career;
    }

    public String getContent() {
        return content;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getIsVote() {
        return isVote;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVoteAge() {
        return voteAge;
    }

    public String getVoteId() {
        return voteId;
    }

    public String getVoteName() {
        return voteName;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVoteAge(String voteAge) {
        this.voteAge = voteAge;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }
}
