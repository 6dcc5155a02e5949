/*
 * Carries one task progress entry as read-only strings for display: a name, its text content and
 * the URL of its cover image.
 */
package com.lorromex.aijiyuan._activity._center._details._process;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * One progress report of a task, with at most one cover image. Serializable because TaskInfo is.
 */
@ModuleAnnotation("APP")
public class TaskProcess implements Serializable {
    private String name;
    private String content;
    private String cover;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }
}
