/*
 * Holds one province news item, namely its link, county name, title and view count, through plain
 * getters and setters. Implementing Serializable lets an instance be written into a Bundle or
 * Intent extra.
 */
package com.lorromex.aijiyuan._fragment._province;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class NewsArticle implements Serializable {
    private String articleUrl;
    private String countyName;
    private String title;
    /**
     * Stays 0 when it is never set, and the list then shows a count of 0.
     */
    private int viewsNum;

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getTitle() {
        return title;
    }

    public int getViewsNum() {
        return viewsNum;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewsNum(int viewsNum) {
        this.viewsNum = viewsNum;
    }
}
