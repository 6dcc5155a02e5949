/*
 * Serializable holder for a reporter entry, with four strings and a boolean selection flag, held
 * in ContentListResult.reporterList. It has plain getters and setters and no derived values. Its
 * fields are filled only when the server's mode-0 response includes them.
 */
package com.lorromex.aijiyuan._activity._community._content;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class ReporterInfo implements Serializable {
    private String field;
    private String headPath;
    /**
     * Starts false. Its accessors are named isSelect and setSelect, not getIsSelect or
     * setIsSelect.
     */
    private boolean isSelect;

    private String personId;
    private String userName;

    public String getField() {
        return field;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getPersonId() {
        return personId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
