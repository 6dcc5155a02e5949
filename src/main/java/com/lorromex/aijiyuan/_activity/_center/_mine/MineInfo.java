/*
 * Groups the user's volunteer-centre state from one response: the team as a TeamInfo, the team
 * name and a message as strings, and the running task as a CenterTask. Both nested types are
 * Serializable too, so the whole object can travel in an intent.
 */
package com.lorromex.aijiyuan._activity._center._mine;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.lorromex.aijiyuan._activity._center._fragment.CenterTask;

import java.io.Serializable;

/**
 * The user's place in the volunteer centre: the team, its name and message, and the task now
 * running. Serializable because it is passed in intents.
 */
@ModuleAnnotation("APP")
public class MineInfo implements Serializable {
    private TeamInfo team;
    private String teamName;
    private String message;
    private CenterTask processing;

    public TeamInfo getTeam() {
        return team;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getMessage() {
        return message;
    }

    public CenterTask getProcessing() {
        return processing;
    }
}
