/*
 * Holds the fields of one homepage page entry (an id, a name, a URL and two integer codes) as a
 * plain bean with a public no-argument constructor and a getter and setter for each field.
 */
package com.lorromex.aijiyuan._fragment._homepage;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class HomepagePageInfo implements Serializable {

    private int pageClass;
    private String pageId;
    private String pageName;
    private int pageType;
    private String url;

    public HomepagePageInfo() {}

    public int getPageClass() {
        return this.pageClass;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getPageName() {
        return this.pageName;
    }

    public int getPageType() {
        return this.pageType;
    }

    public String getUrl() {
        return this.url;
    }

    public void setPageClass(int pageClass) {
        this.pageClass = pageClass;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
