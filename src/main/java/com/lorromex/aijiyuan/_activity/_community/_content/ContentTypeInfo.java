package com.lorromex.aijiyuan._activity._community._content;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class ContentTypeInfo implements Serializable {
    private String converUrl;
    private int infoNum;
    private String typeDesc;
    private String typeId;
    private String typeName;
    private int viewNum;

    public String getConverUrl() {
        return converUrl;
    }

    /**
     * infoNum and viewNum stay 0 when never set.
     */
    public int getInfoNum() {
        return infoNum;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setConverUrl(String converUrl) {
        this.converUrl = converUrl;
    }

    public void setInfoNum(int value) {
        infoNum = value;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setViewNum(int value) {
        viewNum = value;
    }
}
