/*
 * Records one page change for Cubable listeners: current and previous activity names, a
 * sub-component, a timestamp, a time cost and the previous page's stay time. The fields are
 * public, and clone supplies the copies replayed to newly registered listeners.
 */
package com.alberio.apm.core;

import androidx.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class PageData implements Cloneable {
    /**
     * 子页面信息
     */
    public String subComponent = "";
    /**
     * 当前Activity名
     */
    public String activity = "";
    /**
     * 上个Activity名
     */
    public String preActivity = "";
    /**
     * 时间戳
     */
    public long time = 0;
    /**
     * 该页面耗时
     */
    public long timeCost = 0;

    /**
     * 上一页面驻留时间
     */
    public long perStayTime = 0;

    public PageData(String subActivity, String activity, String preActivity, long time, long timeCost) {
        this.subComponent = subActivity;
        this.activity = activity;
        this.preActivity = preActivity;
        // Negative time clamps to 0, and the value is divided by 1000 with truncation, e.g. 1500
        // becomes 1. timeCost is clamped but otherwise kept as given. perStayTime is not set here,
        // so it stays 0 until assigned directly.
        this.time = Math.max(time, 0) / 1000;
        this.timeCost = Math.max(timeCost, 0);
    }

    @NonNull
    @Override
    public String toString() {
        // Field order is subComponent, activity, preActivity, time, timeCost, perStayTime; the
        // three names are quoted and the numbers are left bare.
        return "[" +
                //子页面
                "\"" + subComponent + "\"," +
                //当前Activity
                "\"" + activity + "\"," +
                //上个Activity
                "\"" + preActivity + "\"," +
                //时间戳
                time + "," +
                //该页面耗时
                timeCost + "," +
                perStayTime +
                "]";
    }

    /**
     * A shallow copy is enough, because every field is a primitive or an immutable String.
     */
    @Override
    public PageData clone() throws CloneNotSupportedException {
        return (PageData) super.clone();
    }
}
