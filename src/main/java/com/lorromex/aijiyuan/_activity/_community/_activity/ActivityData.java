/*
 * Payload for one page of the activity list, carrying banner items for the header carousel and the
 * list rows. The list field is exposed through the getActivityBeans and setActivityBeans names.
 */
package com.lorromex.aijiyuan._activity._community._activity;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class ActivityData extends FollowEvent implements Serializable {
    private List<ActivityBean> banner;
    private List<ActivityBean> list;

    public List<ActivityBean> getActivityBeans() {
        return list;
    }

    public List<ActivityBean> getBanner() {
        return banner;
    }

    public void setActivityBeans(List<ActivityBean> activityBeans) {
        this.list = activityBeans;
    }

    public void setBanner(List<ActivityBean> banner) {
        this.banner = banner;
    }
}
