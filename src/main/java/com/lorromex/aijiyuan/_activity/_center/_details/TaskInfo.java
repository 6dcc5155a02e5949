/*
 * Serializable data bean for one task as delivered by the task details call, holding schedule
 * times, location, button and state codes, media, the join list, process steps and comment detail.
 * Its getters return fields as stored, except getCoverList, which substitutes an empty list for
 * null. TaskCommentDetail and Volunteer, held here, also implement Serializable.
 */
package com.lorromex.aijiyuan._activity._center._details;

import com.lorromex.aijiyuan._activity._center._details._process.TaskProcess;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class TaskInfo implements Serializable {
    private String appointId;
    /**
     * beginTime, createTime and endTime are kept as strings with no parsing, so their format is
     * whatever the sender supplied.
     */
    private String beginTime;
    /**
     * buttonState, processButton, taskLevel and taskState are plain ints that this class never
     * checks; an unset one reads as 0.
     */
    private int buttonState;
    /**
     * commentDetail can be null; its own getters guard their fields, but this reference is
     * returned unguarded.
     */
    private TaskCommentDetail commentDetail;
    private List<String> coverList;
    private String createTime;
    /**
     * distance, latitude and longitude are held as whole numbers, so a fractional value cannot be
     * stored here without scaling or truncation.
     */
    private int distance;
    private String endTime;
    private List<Volunteer> joinList;
    private int latitude;
    private int longitude;
    private String personId;
    private int processButton;
    private List<TaskProcess> processList;
    private String publishName;
    private String taskAddress;
    private String taskContent;
    private String taskId;
    private int taskLevel;
    private String taskName;
    private int taskState;
    private String telphone;
    /**
     * A non-empty video decides whether TaskDetailsFragment shows the player, and videoCover
     * supplies its poster.
     */
    private String video;
    private String videoCover;

    public String getAppointId() {
        return appointId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getButtonState() {
        return buttonState;
    }

    public TaskCommentDetail getCommentDetail() {
        return commentDetail;
    }

    public List<String> getCoverList() {
        // Returns a fresh empty list on each call when coverList is null, so bindDetail's size
        // check works, but items added to that result are lost.
        return coverList == null ? new ArrayList<>() : coverList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDistance() {
        return distance;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<Volunteer> getJoinList() {
        // Unlike getCoverList, this returns null when the list was never set.
        return joinList;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public String getPersonId() {
        return personId;
    }

    public int getProcessButton() {
        return processButton;
    }

    public List<TaskProcess> getProcessList() {
        // May be null, as no empty-list fallback is applied here.
        return processList;
    }

    public String getPublishName() {
        return publishName;
    }

    public String getTaskAddress() {
        return taskAddress;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskLevel() {
        return taskLevel;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public void setCommentDetail(TaskCommentDetail commentDetail) {
        this.commentDetail = commentDetail;
    }

    public void setCoverList(List<String> coverList) {
        // Stores the list as given, null included; the getter hides a null afterwards.
        this.coverList = coverList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setJoinList(List<Volunteer> joinList) {
        this.joinList = joinList;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setProcessButton(int processButton) {
        this.processButton = processButton;
    }

    public void setProcessList(List<TaskProcess> processList) {
        this.processList = processList;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setTaskAddress(String taskAddress) {
        this.taskAddress = taskAddress;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskLevel(int taskLevel) {
        this.taskLevel = taskLevel;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }
}
