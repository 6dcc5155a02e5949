/*
 * Holds one task list response: the tasks shown as rows and the user's point total shown in the
 * header.
 */
package com.lorromex.aijiyuan._activity._shop._task;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class TaskResult implements Serializable {

    private List<Task> list;
    /**
     * Shown in the header, followed by a fixed two-character suffix.
     */
    private int score;

    public List<Task> getList() {
        return list;
    }

    public void setList(List<Task> list) {
        this.list = list;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
