/*
 * Serializable holder for one activity and the list of vote entries under it.
 * VotePresenter.loadVoteDetail receives it from the vote detail request and passes it to
 * VoteView.showVoteDetail.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

import com.lorromex.aijiyuan._activity._community._activity.ActivityBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class VoteData implements Serializable {
    /**
     * Entries as returned by the server. The getter returns this same list object, and it stays
     * null until setVote is called.
     */
    private List<VoteItem> vote;
    private ActivityBean activity;

    public ActivityBean getActivity() {
        return activity;
    }

    public List<VoteItem> getVote() {
        return vote;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setVote(List<VoteItem> vote) {
        this.vote = vote;
    }
}
