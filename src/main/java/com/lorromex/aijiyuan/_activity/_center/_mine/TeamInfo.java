/*
 * Holds a team's id, name and description as strings. CenterMineActivity reads only the id, to
 * decide whether the team entry is shown.
 */
package com.lorromex.aijiyuan._activity._center._mine;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * A volunteer team. A null teamId means the user belongs to none.
 */
@ModuleAnnotation("APP")
public class TeamInfo implements Serializable {
    private String teamId;
    private String teamName;
    private String teamDesc;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamDesc() {
        return teamDesc;
    }
}
