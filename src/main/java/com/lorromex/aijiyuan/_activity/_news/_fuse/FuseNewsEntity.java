/*
 * Describes one section of the fused news feed as returned by the list request: a section type
 * code, its name and ids, and the articles it holds. getItemType turns the type code string into
 * one of the view-type constants, which a multi-type adapter uses to pick the row layout.
 * Serializable lets an instance be stored in a Bundle or Intent.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class FuseNewsEntity implements Serializable, MultiItemEntity {
    /**
     * Returned by getItemType for any type code not matched there, so unknown sections fall back
     * to the plain article layout.
     */
    public static final int FUSE_NEWS_ARTICLE = 601;
    public static final int FUSE_NEWS_AREA = 602;
    public static final int FUSE_NEWS_FOUR_PALACE = 603;
    public static final int FUSE_NEWS_RIDING_LANTERN = 605;
    public static final int FUSE_NEWS_TWO_PALACE = 606;
    public static final int FUSE_NEWS_CAROUSEL = 607;
    public static final int FUSE_NEWS_RECOMMEND_USER = 608;
    public static final int FUSE_NEWS_HORIZONTAL_AREA = 609;
    public static final int FUSE_NEWS_AD = 610;
    public static final int FUSE_NEWS_GOODS = 611;
    public static final int FUSE_NEWS_VIDEO = 612;

    private String objectType;//板块类型
    private List<NewsArticle> data;
    private String objectName;//板块名称
    private String id;
    private String objectId;//板块ID

    public List<NewsArticle> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    /**
     * Maps the section type code to a view type. objectType must be set before this runs, since
     * switching on a null String throws NullPointerException. Example: "21" and "23" both give
     * FUSE_NEWS_RIDING_LANTERN (605), "2" gives FUSE_NEWS_AREA (602), and an unlisted code such as
     * "30" gives FUSE_NEWS_ARTICLE (601).
     */
    @Override
    public int getItemType() {
        switch (getObjectType()) {
            case "24":
                return FUSE_NEWS_TWO_PALACE;
            case "23":
            case "21":
                return FUSE_NEWS_RIDING_LANTERN;
            case "27":
                return FUSE_NEWS_HORIZONTAL_AREA;
            case "28":
                return FUSE_NEWS_AD;
            case "29":
                return FUSE_NEWS_GOODS;
            case "43":
                return FUSE_NEWS_VIDEO;
            case "22":
                return FUSE_NEWS_FOUR_PALACE;
            case "25":
                return FUSE_NEWS_CAROUSEL;
            case "26":
                return FUSE_NEWS_RECOMMEND_USER;
            case "2":
                return FUSE_NEWS_AREA;
            default:
                return FUSE_NEWS_ARTICLE;
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setData(List<NewsArticle> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
