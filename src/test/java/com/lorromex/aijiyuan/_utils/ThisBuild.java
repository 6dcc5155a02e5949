/*
 * Replaces AppConfig's three static switches under Robolectric, so each one returns the matching
 * static field of this class and a test can choose what the build reports.
 */
package com.lorromex.aijiyuan._utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays a build with AppConfig's switches set as a test asks (config.xml sets them per build); use with
 * {@code @Config(shadows = ThisBuild.class, instrumentedPackages = ThisBuild.CLASS)} and reset them in @Before.
 */
@Implements(AppConfig.class)
public class ThisBuild {
    public static final String CLASS = "com.lorromex.aijiyuan._utils.AppConfig";
    /**
     * These fields are static, so a value set in one test stays for the next until it is reset.
     */
    public static boolean vip, canPublish, vipVideo;

    @Implementation
    public static boolean isVip() {
        return vip;
    }

    @Implementation
    public static boolean canPublish() {
        return canPublish;
    }

    @Implementation
    public static boolean isVipVideo() {
        return vipVideo;
    }
}
