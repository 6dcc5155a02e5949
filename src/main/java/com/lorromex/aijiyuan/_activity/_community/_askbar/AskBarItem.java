/*
 * Serializable holder for one ask-bar entry as the server lists it, with plain getters and
 * setters. Its status is not stored. Each call works it out from the begin and end times against
 * the device clock, and both the list adapter and the detail header use it to pick a countdown
 * text.
 */
package com.lorromex.aijiyuan._activity._community._askbar;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;

/**
 * 问吧的数据
 */
@ModuleAnnotation("APP")
public class AskBarItem implements Serializable {
    /**
     * askId : string
     * coverUrl : string
     * position : string
     * title : string
     * userName : string
     * headPic : string
     * content : string
     * questionNum : int
     * replyNum : int
     * beginTime : string  开始时间
     * endTime : string  结束时间
     * publishTime : string
     */

    private String askId;
    private String coverUrl;
    private String position;
    private String title;
    private String userName;
    private String headPic;
    private String content;
    private int questionNum;
    private int replyNum;
    private String beginTime;
    private String endTime;
    private String publishTime;
    private int stastus;

    public String getAskId() {
        return askId;
    }

    public String getBeginTime() {
        // A missing begin time comes back as an empty string rather than null. The other getters
        // return their fields as stored.
        if (beginTime == null)
            return "";
        return beginTime;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getPosition() {
        return position;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    /**
     * Checks the end first, so a passed end gives 3 whatever the begin time is. Example: begin
     * 10:00, end 12:00 returns 1 at 09:00, 2 at 11:00 and 3 at 12:30. Because the comparisons are
     * strict, a moment exactly equal to a bound counts as the earlier state.
     */
    public int getStatus() {
        long time1 = DateUtils.parseTime(beginTime);
        long time2 = DateUtils.parseTime(endTime);
        long time3 = System.currentTimeMillis();
        if (time3 > time2)
            return 3;
        else if (time3 > time1)
            return 2;
        else
            return 1;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
