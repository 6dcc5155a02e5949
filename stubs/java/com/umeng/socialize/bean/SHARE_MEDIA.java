// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five platforms here; Umeng's enum has many more.
     */
    QQ("qq"), WEIXIN("wxsession"), QZONE("qzone"), WEIXIN_CIRCLE("wxcircle"), SINA("sina");

    private final String platformName;

    SHARE_MEDIA(String platformName) {
        this.platformName = platformName;
    }

    public String getName() {
        return platformName;
    }
}
