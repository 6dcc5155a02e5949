/*
 * Serializable holder for a share's title, summary and URL, read and written through plain
 * accessors; being Serializable lets it be put into an Intent or Bundle as a Serializable extra.
 */
package com.lorromex.aijiyuan._activity._news._details;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class ShareInfo implements Serializable {
    private String shareTitle;
    private String shareSummary;
    private String shareUrl;

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
