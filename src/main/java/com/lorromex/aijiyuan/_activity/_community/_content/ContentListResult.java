/*
 * Serializable wrapper for one list response: a list of ContentInfo posts, a single
 * ContentTypeInfo, a list of ContentTypeInfo and a list of ReporterInfo. ContentPresenter fills
 * every field from the server in mode 0, but only the post list in its other modes. Only the two
 * list getters guard against null.
 */
package com.lorromex.aijiyuan._activity._community._content;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class ContentListResult implements Serializable {
    private List<ContentInfo> infoList;
    private ContentTypeInfo infoType;
    private List<ReporterInfo> reporterList;
    private List<ContentTypeInfo> typeList;

    public List<ContentInfo> getInfoList() {
        // When the field is null, a new empty list is built on every call and never stored, so
        // items added to the returned list are lost.
        return infoList == null ? new ArrayList<>() : infoList;
    }

    public ContentTypeInfo getInfoType() {
        // No null guard here: this stays null whenever ContentPresenter builds the result itself
        // from a plain list response.
        return infoType;
    }

    public List<ReporterInfo> getReporterList() {
        return reporterList == null ? new ArrayList<>() : reporterList;
    }

    public List<ContentTypeInfo> getTypeList() {
        // May return null, for the same reason as getInfoType; callers must check before
        // iterating.
        return typeList;
    }

    public void setInfoList(List<ContentInfo> infoList) {
        this.infoList = infoList;
    }

    public void setInfoType(ContentTypeInfo infoType) {
        this.infoType = infoType;
    }

    public void setReporterList(List<ReporterInfo> reporterList) {
        this.reporterList = reporterList;
    }

    public void setTypeList(List<ContentTypeInfo> typeList) {
        this.typeList = typeList;
    }
}
