/*
 * Callbacks the influencer screen receives for upload, submit and load results; only upload has a
 * failure callback here.
 */
package com.lorromex.aijiyuan._activity._auth._influencer;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

import java.util.List;

@ModuleAnnotation("APP")
public interface InfluencerView extends BaseView {

    /**
     * uploadType is the 1, 2 or 3 the activity passed when uploading, used to pick the image slot.
     */
    void onUploadSuccess(List<String> data, int uploadType);

    void onSubmitSuccess(FollowEvent followEvent);

    void onUploadFailed(int code, String msg);

    void showInfo(InfluencerInfo info);

}
