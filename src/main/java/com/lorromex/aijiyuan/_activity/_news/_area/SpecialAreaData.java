/*
 * Response body for one page of a zone: the zone's own article, which the activity uses only on
 * page 1 for its header and share text, and the page's list entries, which go to the news adapter.
 */
package com.lorromex.aijiyuan._activity._news._area;

import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.lorromex.aijiyuan._activity._news._fuse.FuseNewsEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class SpecialAreaData implements Serializable {

    private List<FuseNewsEntity> list;

    private NewsArticle zone;

    public List<FuseNewsEntity> getList() {
        return list;
    }

    public NewsArticle getZone() {
        return zone;
    }

    public void setList(List<FuseNewsEntity> list) {
        this.list = list;
    }

    public void setZone(NewsArticle zone) {
        this.zone = zone;
    }
}
