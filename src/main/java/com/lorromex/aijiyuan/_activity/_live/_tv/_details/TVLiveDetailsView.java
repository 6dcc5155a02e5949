/*
 * The contract the presenter uses to hand the activity either an error code and message or the
 * loaded TVLive.
 */
package com.lorromex.aijiyuan._activity._live._tv._details;

import com.lorromex.aijiyuan._activity._live._tv.TVLive;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface TVLiveDetailsView extends BaseView {
    void showError(int type, String message);

    void showData(TVLive tvLive);
}
