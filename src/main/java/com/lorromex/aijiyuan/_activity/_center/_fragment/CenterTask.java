/*
 * Carries one volunteer task from a list: id, name, cover image and creation time as strings,
 * distance as a double, and the level and state codes. Only getters are declared, so callers can
 * read the values but never change them. The MultiItemEntity side is a constant and carries no
 * data.
 */
package com.lorromex.aijiyuan._activity._center._fragment;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One volunteer task in a list. taskLevel 1 is normal, any other urgent; taskState 0 and 1 wait
 * for review, 2 is open, 3 running, 4 ended, 5 withdrawn, 6 rated and 7 rejected with nopassMsg.
 * distance is in metres. Serializable because MineInfo carries one.
 */
@ModuleAnnotation("APP")
public class CenterTask implements Serializable, MultiItemEntity {
    private String taskId;
    private String taskName;
    private String cover;
    private String createTime;
    /**
     * In metres, so 1250.0 is a task 1.25 km away. Formatting for display is left to the caller.
     */
    private double distance;
    private int taskLevel;
    private int taskState;
    private String nopassMsg;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getDistance() {
        return distance;
    }

    public int getTaskLevel() {
        return taskLevel;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getNopassMsg() {
        return nopassMsg;
    }

    /**
     * CenterAdapter picks the layout from its own mode, so this is not read.
     */
    @Override
    public int getItemType() {
        // Every instance reports the same type, so any reader of this value sees a single kind of
        // item.
        return 1;
    }
}
