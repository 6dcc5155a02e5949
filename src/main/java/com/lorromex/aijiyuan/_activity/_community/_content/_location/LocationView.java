/*
 * Callbacks through which the presenter hands the screen either the found items or, on failure,
 * the numeric result code.
 */
package com.lorromex.aijiyuan._activity._community._content._location;

import com.amap.api.services.core.PoiItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface LocationView extends BaseView {
    void showPoiItems(List<PoiItem> poiItems);
    void showError(int msg);
}
