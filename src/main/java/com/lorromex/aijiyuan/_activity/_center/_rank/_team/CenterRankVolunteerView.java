/*
 * Callbacks the volunteer ranking presenter uses to hand the activity either one page of results
 * or an error code and message.
 */
package com.lorromex.aijiyuan._activity._center._rank._team;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
public interface CenterRankVolunteerView extends BaseView {
    void showTeamVolunteers(TeamVolunteerRankData data);

    void showError(int code, String msg);
}
