/*
 * Serializable bean for one publish category: an id, a display name, a converUrl string, info and
 * view counters, and a selection flag. The publish activity fills its type chips with these from
 * the presenter. When a chip is tapped, only getTypeId is sent with the post.
 */
package com.lorromex.aijiyuan._activity._community._content._publish;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class ContentType implements Serializable{
    private String typeId;
    private String typeName;
    private String converUrl;
    private int infoNum;
    private int viewNum;
    /**
     * Plain flag with no logic here; the activity tracks the highlighted chip through the
     * adapter's selected position instead.
     */
    private boolean isSelect;

    public String getConverUrl() {
        return converUrl;
    }

    public int getInfoNum() {
        return infoNum;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setConverUrl(String converUrl) {
        this.converUrl = converUrl;
    }

    public void setInfoNum(int infoNum) {
        this.infoNum = infoNum;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
