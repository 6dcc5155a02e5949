/*
 * Payload of the member-list response: the volunteers who can be invited, and the IDs of those
 * already invited, which TaskInviteActivity loads into the adapter as the starting selection.
 */
package com.lorromex.aijiyuan._activity._center._details._invite;

import com.lorromex.aijiyuan._activity._center._details.Volunteer;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class InviteData implements Serializable {
    private List<String> allInvite; //已邀请成员的ID，用于预选
    private List<Volunteer> list; //可邀请的成员列表

    public List<String> getAllInvite() {
        return allInvite;
    }

    public List<Volunteer> getList() {
        return list;
    }

    public void setAllInvite(List<String> allInvite) {
        this.allInvite = allInvite;
    }

    public void setList(List<Volunteer> list) {
        this.list = list;
    }
}
