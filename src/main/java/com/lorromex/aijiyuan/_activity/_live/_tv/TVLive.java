/*
 * Carries one channel entry for the TV list and its detail page, as parsed from the server's
 * answer. The fragment shows name, textContent and logoUrl, and a tap passes tvId on to the detail
 * screen.
 */
package com.lorromex.aijiyuan._activity._live._tv;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * One TV or radio channel's live (tvId, logoUrl in the lists): playStatus 1 not started, 2 ended, 3 on air (androidUrl plays). content
 * is the channel's page, textContent the share text, program the day's schedule.
 */
@ModuleAnnotation("APP")
public class TVLive {
    private String tvId;
    private String logoUrl;
    private String name;
    private String textContent;
    private String content;
    /**
     * Only 1, 2 and 3 are given a meaning. As an int field its default is 0, which none of the
     * three states names.
     */
    private int playStatus;
    /**
     * Kept as the server's string; nothing in this class parses it.
     */
    private String beginTime;
    private String androidUrl;
    private List<ProgramBean> program;

    public String getTvId() {
        return tvId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getContent() {
        return content;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes reach this object.
     */
    public List<ProgramBean> getProgram() {
        return program;
    }

    /**
     * One programme of the schedule. Serializable because the schedule goes in a Bundle.
     */
    @ModuleAnnotation("APP")
    public static class ProgramBean implements Serializable {
        /**
         * Start and end times stay as the server's strings; nothing here parses or compares them.
         */
        private String programName;
        private String startTime;
        private String endTime;

        public String getProgramName() {
            return programName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
