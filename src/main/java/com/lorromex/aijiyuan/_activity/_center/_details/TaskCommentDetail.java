/*
 * Holds a task's appraisal text and comment items as a Serializable bean whose getters never
 * return null, so callers can bind them directly.
 */
package com.lorromex.aijiyuan._activity._center._details;

import android.text.TextUtils;

import com.lorromex.aijiyuan._activity._center._details._comment.CommentItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class TaskCommentDetail implements Serializable {
    private String appraise;
    private List<CommentItem> commentList;

    public String getAppraise() {
        if (TextUtils.isEmpty(appraise)) {
            return "";
        } else {
            return appraise;
        }
    }

    public List<CommentItem> getCommentList() {
        // A null list yields a new empty ArrayList on each call, so items added to that result are
        // not stored in this object.
        return commentList == null ? new ArrayList<>() : commentList;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    public void setCommentList(List<CommentItem> commentList) {
        this.commentList = commentList;
    }
}
