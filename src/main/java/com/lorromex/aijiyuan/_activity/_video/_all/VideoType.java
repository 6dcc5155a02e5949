package com.lorromex.aijiyuan._activity._video._all;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.lorromex.aijiyuan._activity._news._type.NewsType;

/**
 * One short-video category, shown by TypeAdapter. Same fields as NewsType.
 */
@ModuleAnnotation("APP")
public class VideoType extends NewsType {
}
