/*
 * Holds the home popup's server data. imgUrl and pageId drive a dialog that jumps to a category
 * page, while floatImgUrl and floatUrl drive a floating icon that opens a web page. Any of these
 * may be empty, and each feature is shown only when its fields are set.
 */
package com.lorromex.aijiyuan._fragment._homepage;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class PopupInfo implements Serializable {
    private String imgUrl;
    private String pageId;
    private String floatImgUrl;
    private String floatUrl;

    public String getFloatImgUrl() {
        return floatImgUrl;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setFloatImgUrl(String floatImgUrl) {
        this.floatImgUrl = floatImgUrl;
    }

    public void setFloatUrl(String floatUrl) {
        this.floatUrl = floatUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
