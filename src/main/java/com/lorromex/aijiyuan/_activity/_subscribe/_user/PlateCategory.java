/*
 * Data holder for one content section a profile has published in, pairing a numeric-string type
 * flag with its display name; the activity turns each flag into a pager page.
 */
package com.lorromex.aijiyuan._activity._subscribe._user;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class PlateCategory implements Serializable {
    private String sysFlag; // 1 新闻 2政务 3视频 4 社区 5 图集
    private String sysName;

    /**
     * Parses on every call, so a null or non-numeric flag throws NumberFormatException.
     */
    public int getSysFlag() {
        return Integer.parseInt(sysFlag);
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysFlag(String sysFlag) {
        this.sysFlag = sysFlag;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }
}
