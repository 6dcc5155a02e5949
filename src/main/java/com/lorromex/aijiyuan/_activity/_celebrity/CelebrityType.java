package com.lorromex.aijiyuan._activity._celebrity;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.lorromex.aijiyuan._activity._news._type.NewsType;

/**
 * One celebrity category: a tab, and the typeId its list loads. Same fields as NewsType.
 */
@ModuleAnnotation("APP")
public class CelebrityType extends NewsType {
}
