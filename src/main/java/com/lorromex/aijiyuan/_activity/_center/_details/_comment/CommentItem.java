/*
 * Holds one volunteer's row on the task rating screen: the order and volunteer it belongs to, the
 * name and avatar path shown beside the stars, and the score, which the adapter writes as stars
 * change and the activity reads back when submitting.
 */
package com.lorromex.aijiyuan._activity._center._details._comment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class CommentItem implements Serializable {
    private String orderId;
    private String volunteerId;
    private String volunteerName;
    private String headPath;
    /**
     * Whole stars only, since the adapter truncates the bar's rating; 0 means not yet rated and
     * blocks submission.
     */
    private int score;

    public String getHeadPath() {
        return headPath;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getScore() {
        return score;
    }

    public String getVolunteerId() {
        return volunteerId;
    }

    public String getVolunteerName() {
        return volunteerName;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setVolunteerId(String volunteerId) {
        this.volunteerId = volunteerId;
    }

    public void setVolunteerName(String volunteerName) {
        this.volunteerName = volunteerName;
    }
}
