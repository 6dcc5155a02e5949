/*
 * Holds one atlas type from the type list: its numeric id, which AtlasFragment passes to each
 * page, and the name shown on its tab.
 */
package com.lorromex.aijiyuan._activity._atlas;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One atlas category; a new atlas is published under its typeId.
 */
@ModuleAnnotation("APP")
public class AtlasType {
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
