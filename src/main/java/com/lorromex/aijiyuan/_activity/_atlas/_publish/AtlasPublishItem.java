/*
 * Holds the state of one page in the publish pager, and is changed in place by the adapter's text
 * watchers and the activity. Header items (type 1) carry the title, the chosen type id and
 * position, and the shared photo list. Photo items (type 2) carry one photo path and its
 * description.
 */
package com.lorromex.aijiyuan._activity._atlas._publish;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class AtlasPublishItem implements Serializable, MultiItemEntity {
    /**
     * Fixed at construction and returned by getItemType. The adapter lays out only 1 and 2.
     */
    private int type;
    // 标题页成员
    private int tagID;
    /**
     * Defaults to 0, which matches the activity defaulting the tag id to the first loaded type.
     */
    private int tagPosition = 0;
    private String title = "";
    private List<LocalMedia> photoList;

    // 图集成员
    private String photoPath = "";
    private String photoDes = "";

    public AtlasPublishItem(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getPhotoDes() {
        return photoDes;
    }

    public List<LocalMedia> getPhotoList() {
        return photoList;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getTagID() {
        return tagID;
    }

    public int getTagPosition() {
        return tagPosition;
    }

    public String getTitle() {
        return title;
    }

    public void setPhotoDes(String photoDes) {
        // Null becomes empty, so a missing entry in the descriptions map gives an empty remark
        // instead of null.
        if (photoDes == null) {
            photoDes = "";
        }
        this.photoDes = photoDes;
    }

    public void setPhotoList(List<LocalMedia> photoList) {
        this.photoList = photoList;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setTagID(int tagID) {
        this.tagID = tagID;
    }

    public void setTagPosition(int tagPosition) {
        this.tagPosition = tagPosition;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
