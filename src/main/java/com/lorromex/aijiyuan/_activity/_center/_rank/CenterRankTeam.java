/*
 * Holds one team's ranking entry as received from the rank request: an id, a name, a total count
 * and a list of the team's volunteers. Serializable lets instances be stored in Bundles and
 * Intents. Among the shown rank classes, only the id, name and count are read.
 */
package com.lorromex.aijiyuan._activity._center._rank;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class CenterRankTeam implements Serializable {
    private String teamId;
    private int totalNum;
    private String teamName;
    /**
     * May be null if the response carries no list; nothing shown here reads it.
     */
    private List<RankVolunteer> volunteerList;

    public String getTeamId() {
        return teamId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getTeamName() {
        return teamName;
    }

    public List<RankVolunteer> getVolunteerList() {
        return volunteerList;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setVolunteerList(List<RankVolunteer> volunteerList) {
        this.volunteerList = volunteerList;
    }

    /**
     * One volunteer's entry within a team: an id, a name, a head path and their own total count.
     */
    @ModuleAnnotation("APP")
    public static class RankVolunteer implements Serializable {
        private String personId;
        private String volunteerName;
        private int totalNum;
        private String headPath;

        public String getPersonId() {
            return personId;
        }

        public String getVolunteerName() {
            return volunteerName;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public String getHeadPath() {
            return headPath;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setVolunteerName(String volunteerName) {
            this.volunteerName = volunteerName;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setHeadPath(String headPath) {
            this.headPath = headPath;
        }
    }
}
