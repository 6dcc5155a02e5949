/*
 * Callbacks the presenter uses to report back to AtlasDetailsActivity: an error, a newly added
 * comment, and a collect toggle.
 */
package com.lorromex.aijiyuan._activity._atlas._details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface AtlasDetailsView extends BaseView {
    void showError(int code, String msg);
    void onCommentAdded(FollowEvent bean);
    void toggleCollect();
}
