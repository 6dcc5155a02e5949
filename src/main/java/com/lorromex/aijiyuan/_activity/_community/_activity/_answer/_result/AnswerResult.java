/*
 * Holds the result of an answer activity as a Serializable bean: counts, rate, time used, points,
 * the question set and the activity's start and end time strings. AnswerResultPresenter receives
 * it from the service and hands it to the view. Apart from plain getters and setters, only
 * getStatus computes anything; it derives the activity's phase from the two time strings and the
 * device clock.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivityInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;

@ModuleAnnotation(value = "APP")
public class AnswerResult implements Serializable {
    private String nickName;
    private String headPath;
    private int totalNum;
    private int rightNum;
    /**
     * Stored as received; nothing in this class derives it from rightNum and totalNum.
     */
    private double rightRate;
    private int useTime;
    private int integral;
    private AnswerActivityInfo questionList;
    private int isAnswer;
    private String startTime;
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public String getHeadPath() {
        return headPath;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public String getNickName() {
        return nickName;
    }

    public AnswerActivityInfo getQuestionList() {
        return questionList;
    }

    public int getRightNum() {
        return rightNum;
    }

    public double getRightRate() {
        return rightRate;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * DateUtils.parseTime turns both strings into times that are compared directly with
     * System.currentTimeMillis. The end time is tested first, so the result is 3 once now passes
     * end, 2 once now passes begin, and otherwise 1. Example: with begin 10:00 and end 12:00, a
     * time of 11:00 gives 2. At exactly 12:00 the result is still 2, because both comparisons are
     * strict. If end precedes begin, any time after end gives 3.
     */
    public int getStatus() {
        long begin = DateUtils.parseTime(getStartTime());
        long end = DateUtils.parseTime(getEndTime());
        long now = System.currentTimeMillis();
        if (now > end) {
            return 3;
        } else if (now > begin) {
            return 2;
        }
        return 1;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQuestionList(AnswerActivityInfo questionList) {
        this.questionList = questionList;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setRightRate(double rightRate) {
        this.rightRate = rightRate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }
}
