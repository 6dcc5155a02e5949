/*
 * Callback the presenter uses to return a successful address save to the activity.
 */
package com.lorromex.aijiyuan._activity._shop._address._new;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface NewAddressView extends BaseView {

    void onSaveSuccess(FollowEvent followEvent);
}
