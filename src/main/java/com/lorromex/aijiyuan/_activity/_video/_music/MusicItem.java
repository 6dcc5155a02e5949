/*
 * Serializable data for one music track, filled from the server's list response and posted whole
 * on EventBus once a track is selected. musicId names the cache file (<musicId>.mp3) and the saved
 * download. musicUrl is the source for downloading. musicPath is set locally to the cached file
 * path before playing or posting, so it is only meaningful after a cache hit or a finished
 * download. The adapter shows musicName, musicAuthor and musicCover.
 */
package com.lorromex.aijiyuan._activity._video._music;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class MusicItem implements Serializable {
    private String musicId;//音乐id
    private String musicCover;//封面
    private String musicName;//音乐名
    private String musicAuthor;//音乐作者
    private String musicPath;//音乐播放路径
    private int musicTime;//时间
    private int musicSize;//大小
    private String musicUrl;//下载路径
    private int musicState;//状态
    private int useNum;//使用次数

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public int getMusicSize() {
        return musicSize;
    }

    public int getMusicState() {
        return musicState;
    }

    public int getMusicTime() {
        return musicTime;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setMusicSize(int musicSize) {
        this.musicSize = musicSize;
    }

    public void setMusicState(int musicState) {
        this.musicState = musicState;
    }

    public void setMusicTime(int musicTime) {
        this.musicTime = musicTime;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }
}
