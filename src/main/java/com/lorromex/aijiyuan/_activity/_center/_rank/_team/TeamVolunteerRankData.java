/*
 * Serializable response body for the team volunteer ranking, holding the team's details plus one
 * page of ranked volunteers, filled through its setters and read by the activity.
 */
package com.lorromex.aijiyuan._activity._center._rank._team;

import com.lorromex.aijiyuan._activity._center._mine.TeamInfo;
import com.lorromex.aijiyuan._activity._center._rank.CenterRankTeam.RankVolunteer;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class TeamVolunteerRankData implements Serializable {

    private TeamInfo team;
    /**
     * Rows for the current page; the activity hands this list to the adapter as is.
     */
    private List<RankVolunteer>  list;

    public TeamInfo getTeam() {
        return team;
    }

    public List<RankVolunteer> getList() {
        return list;
    }

    public void setTeam(TeamInfo team) {
        this.team = team;
    }

    public void setList(List<RankVolunteer> list) {
        this.list = list;
    }
}
