/*
 * Describes one camera seat of a scene: where its live and recorded streams are, its cover image,
 * and the ids that link it to a live session. SceneDetailsActivity plays it through playVideo. It
 * uses coverUrl as the poster, androidUrl or playback as the source, and seatName as the player
 * title and share title. A SceneSeat posted on EventBus switches the player to that seat. All
 * fields are plain strings with no checks, and the class is Serializable.
 */
package com.lorromex.aijiyuan._activity._live._scene._details;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class SceneSeat implements Serializable {
    /**
     * cdnKey : string
     * seatName : string
     * seatId : string
     * iosUrl : string
     * appName : string
     * liveId : string
     * coverUrl : string
     * suffix : string
     * androidUrl : string
     * playback : string
     * liveCode : string
     */

    private String cdnKey;
    private String seatName;
    private String seatId;
    private String iosUrl;
    private String appName;
    /**
     * The main seat's liveId goes to both the live and chat fragments, and a null value stops the
     * tabs from being built.
     */
    private String liveId;
    private String coverUrl;
    private String suffix;
    private String androidUrl;
    /**
     * Preferred over androidUrl when type is not 1 and this value is non-empty.
     */
    private String playback;
    private String liveCode;

    public String getCdnKey() {
        return cdnKey;
    }

    public void setCdnKey(String cdnKey) {
        this.cdnKey = cdnKey;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getPlayback() {
        return playback;
    }

    public void setPlayback(String playback) {
        this.playback = playback;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

}
