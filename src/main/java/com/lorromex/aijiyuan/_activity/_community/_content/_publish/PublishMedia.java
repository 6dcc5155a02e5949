/*
 * Serializable holder for the cover and video strings that PublishPresenter.loadDetail receives
 * from a video upload and passes to the view through showDetail.
 */
package com.lorromex.aijiyuan._activity._community._content._publish;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class PublishMedia implements Serializable {
    private String cover;
    private String video;

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
