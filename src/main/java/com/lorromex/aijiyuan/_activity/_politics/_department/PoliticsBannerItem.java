/*
 * One banner entry for the department list header: WBanner draws it through getBannerImg, which
 * returns the same imgUrl as getImgUrl, and a tap in the fragment opens hrefUrl in a web page.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.WBanner;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class PoliticsBannerItem implements Serializable, WBanner.BannerItem {
    private String imgUrl;
    private String hrefUrl;

    public String getHrefUrl() {
        return hrefUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String getBannerImg() {
        return imgUrl;
    }

    @Override
    public String getBannerTitle() {
        // The title is always an empty string, so the banner gets no caption text from this item.
        return "";
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
