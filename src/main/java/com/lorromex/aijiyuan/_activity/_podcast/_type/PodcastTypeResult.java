/*
 * Serializable data for one podcast type: its list of podcast items plus type fields such as id,
 * name and creation time. Of these, the shown screen reads only the list, through getList. Each
 * nested item carries what a row displays (name, cover, view count, creation time) and the podcast
 * id used when a row is tapped. Both classes implement Serializable, so any list put in here must
 * be serializable too for the object to serialize.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class PodcastTypeResult implements Serializable {
    /**
     * The rows the screen binds to its adapter; it is passed on exactly as set.
     */
    private List<PodcastItem> list;
    /**
     * Kept as a string, so any formatting is whatever the source supplied.
     */
    private String createTime;
    private String typeId;
    private String typeName;
    private int typeNum;
    private int typeShow;

    public String getCreateTime() {
        return createTime;
    }

    public List<PodcastItem> getList() {
        return list;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public int getTypeShow() {
        return typeShow;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setList(List<PodcastItem> list) {
        this.list = list;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeNum(int typeNum) {
        this.typeNum = typeNum;
    }

    public void setTypeShow(int typeShow) {
        this.typeShow = typeShow;
    }

    /**
     * One row of the list. The adapter reads its name, cover, view count and creation time, and
     * the activity reads podcastId when the row is tapped.
     */
    @ModuleAnnotation("APP")
    public static class PodcastItem implements Serializable {
        /**
         * Shown in the row unchanged, with no parsing or formatting.
         */
        private String createTime;
        private String podcastCover;
        private String podcastId;
        private String podcastName;
        /**
         * An int, so an absent value reads as 0 rather than null.
         */
        private int viewNum;
        /**
         * The audio of a programme, played in the floating window.
         */
        private String soundUrl;

        public String getSoundUrl() {
            return soundUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPodcastCover() {
            return podcastCover;
        }

        public String getPodcastId() {
            return podcastId;
        }

        public String getPodcastName() {
            return podcastName;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPodcastCover(String podcastCover) {
            this.podcastCover = podcastCover;
        }

        public void setPodcastId(String podcastId) {
            this.podcastId = podcastId;
        }

        public void setPodcastName(String podcastName) {
            this.podcastName = podcastName;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }
    }
}
