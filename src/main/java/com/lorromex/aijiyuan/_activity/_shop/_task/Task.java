/*
 * Holds one task entry from the task list response and backs one row of the list. It is a plain
 * mutable bean with no logic. The adapter reads its texts and counters to draw the row, and the
 * activity reads mark to decide where a tap leads.
 */
package com.lorromex.aijiyuan._activity._shop._task;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class Task implements Serializable {

    private String description;
    private int score;
    private int num;
    private String content;
    /**
     * Matched against fixed keys in the activity's row click switch; a value matching no key makes
     * the tap do nothing.
     */
    private String mark;
    /**
     * Zero means not done, and only then does the adapter show the tappable action button; any
     * other value shows the done state.
     */
    private int isComplete;
    /**
     * Divided by score in the row title, e.g. myScore 30 with score 10 shows progress 3.
     */
    private int myScore;
    private int taskType;
    private String tacticsId;
    private int frequency;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getMyScore() {
        return myScore;
    }

    public void setMyScore(int myScore) {
        this.myScore = myScore;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTacticsId() {
        return tacticsId;
    }

    public void setTacticsId(String tacticsId) {
        this.tacticsId = tacticsId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
