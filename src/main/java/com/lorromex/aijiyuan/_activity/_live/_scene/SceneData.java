/*
 * Serializable model of the scene response, made of a list of current live items and a list of
 * playback items. Each LiveItem carries begin and end time strings, names, a logo URL, a view
 * count, a flag and a remark. getPlayStatus derives a status from the two times against the device
 * clock. Both adapters and the fragment's click handler call it, so the status is recomputed on
 * each call rather than stored.
 */
package com.lorromex.aijiyuan._activity._live._scene;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class SceneData implements Serializable {

    private List<LiveItem> liveList;
    private List<LiveItem> playBackList;

    public List<LiveItem> getLiveList() {
        return liveList;
    }

    public List<LiveItem> getPlayBackList() {
        return playBackList;
    }

    public void setLiveList(List<LiveItem> liveList) {
        this.liveList = liveList;
    }

    public void setPlayBackList(List<LiveItem> playBackList) {
        this.playBackList = playBackList;
    }

    @ModuleAnnotation("APP")
    public static class LiveItem implements Serializable {

        private String beginTime;
        private String endTime;
        private int liveFlag;
        private String liveId;
        private String liveName;
        private String livePerson;
        private String logoUrl;
        private int playNum;
        private String remark;

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getLiveFlag() {
            return liveFlag;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getLivePerson() {
            return livePerson;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public int getPlayNum() {
            return playNum;
        }

        // 1: not started yet, 2: already ended, 3: live now
        public int getPlayStatus() {
            // TextUtils.isEmpty treats both null and "" as empty, so a missing begin time skips
            // this check. The time string goes through DateUtils.parseTime and is compared with
            // System.currentTimeMillis.
            if (!TextUtils.isEmpty(beginTime) && System.currentTimeMillis() < DateUtils.parseTime(beginTime)) {
                return 1;
            }
            // This check is reached only when the begin time is missing or not in the future.
            // Example: begin 10:00, end 11:00 and a clock reading 11:05 give 2.
            if (!TextUtils.isEmpty(endTime) && System.currentTimeMillis() > DateUtils.parseTime(endTime)) {
                return 2;
            }
            // Reached when neither bound excludes the current time, for example begin 10:00, end
            // 11:00 and a clock reading 10:30. An item with both times empty also lands here.
            return 3;
        }

        public String getRemark() {
            return remark;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setLiveFlag(int liveFlag) {
            this.liveFlag = liveFlag;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public void setLivePerson(String livePerson) {
            this.livePerson = livePerson;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
