/*
 * Fixed output paths in the app's video directory, computed once when the class loads, so each
 * kind of result always uses the same file name.
 */
package com.lorromex.shortvideolibrary.utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.FileUtils;

/**
 * Where the short-video screens write their results.
 */
@ModuleAnnotation("APP")
public class ShortVideoConfig {
    public static final String EDITED_FILE_PATH = FileUtils.getVideoDir() + "/edited.mp4";
    public static final String COVER_EDITED_FILE_PATH = FileUtils.getVideoDir() + "/cover_edited.mp4";
    public static final String COMPOSE_FILE_PATH = FileUtils.getVideoDir() + "/composed.mp4";
}
