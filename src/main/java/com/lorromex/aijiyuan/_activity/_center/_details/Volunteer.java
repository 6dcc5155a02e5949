/*
 * Serializable bean for one volunteer with head path, id and name, used by the join adapters to
 * show avatars and names.
 */
package com.lorromex.aijiyuan._activity._center._details;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class Volunteer implements Serializable {
    private String headPath;
    private String volunteerId;
    private String volunteerName;
    /**
     * checked is package-visible with no accessor, starts false, and is serialized with the other
     * fields since it is not transient.
     */
    boolean checked;

    public String getHeadPath() {
        return headPath;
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

    public void setVolunteerId(String volunteerId) {
        this.volunteerId = volunteerId;
    }

    public void setVolunteerName(String volunteerName) {
        this.volunteerName = volunteerName;
    }
}
