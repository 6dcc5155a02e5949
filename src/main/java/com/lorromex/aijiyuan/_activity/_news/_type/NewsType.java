/*
 * A plain read-only holder: both values come from the parsed answer, and no setter or constructor
 * changes them.
 */
package com.lorromex.aijiyuan._activity._news._type;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One news category of a page: a tab, and the typeId its news list loads.
 */
@ModuleAnnotation("APP")
public class NewsType {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
