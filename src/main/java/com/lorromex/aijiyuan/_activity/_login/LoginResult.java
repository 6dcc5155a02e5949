/*
 * Holds the fields of a login answer as parsed from the server. It has getters only, so nothing in
 * this class changes them.
 */
package com.lorromex.aijiyuan._activity._login;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The logged-in user: the token later requests carry, the id and the profile kept in prefs.
 */
@ModuleAnnotation("APP")
public class LoginResult {
    private String token;
    private String personId;
    private String nickName;
    private String headPath;
    private String telphone;

    public String getToken() {
        return token;
    }

    public String getPersonId() {
        return personId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getTelphone() {
        return telphone;
    }
}
