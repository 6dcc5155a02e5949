/*
 * Holds one scene-live post as read from the server, and tells the list adapter which row layout
 * to use from which media fields are filled.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._scenelive;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One post of a scene live: text, an image (cover) or a video with cover as its poster.
 * Serializable because SceneDetailInfo is.
 */
@ModuleAnnotation("APP")
public class SceneLiveItem implements Serializable, MultiItemEntity {
    private String name;
    private String content;
    private String cover;
    private String video;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * 1 text, 2 image, 3 video.
     */
    @Override
    public int getItemType() {
        // A video wins over a cover, so a post with both is type 3 and its cover then serves as
        // the video's poster.
        if (video != null && !video.isEmpty()) {
            return 3;
        }
        // A null cover and an empty one are treated alike, so with no video either one gives text
        // type 1.
        return cover != null && !cover.isEmpty() ? 2 : 1;
    }
}
