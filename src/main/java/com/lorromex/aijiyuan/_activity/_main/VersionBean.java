/*
 * Holds the version-check result that VersionPresenter passes to VersionView.showUpdate. The
 * integer flags are exposed through boolean getters, and the plain fields through ordinary getters
 * and setters.
 */
package com.lorromex.aijiyuan._activity._main;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class VersionBean implements Serializable {
    private String androidInfo;
    private int versionCode;
    private String version;
    private String url;
    /**
     * The default is 1, so getIsForceUpdate reports true unless the data sets another value.
     */
    private int isForceUpdate = 1;
    private int isWebDownload;
    private int xieyiCode;

    public String getAndroidInfo() {
        return androidInfo;
    }

    /**
     * Only exactly 1 counts as true; 0, 2 or -1 all give false.
     */
    public boolean getIsForceUpdate() {
        return isForceUpdate == 1;
    }

    /**
     * The field defaults to 0, so this is false unless it is set to exactly 1.
     */
    public boolean getIsWebDownload() {
        return isWebDownload == 1;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getXieyiCode() {
        return xieyiCode;
    }

    public void setAndroidInfo(String androidInfo) {
        this.androidInfo = androidInfo;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setIsWebDownload(int isWebDownload) {
        this.isWebDownload = isWebDownload;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setXieyiCode(int xieyiCode) {
        this.xieyiCode = xieyiCode;
    }
}
