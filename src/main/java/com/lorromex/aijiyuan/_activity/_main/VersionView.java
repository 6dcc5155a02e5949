/*
 * Defines the contract for the version check: the presenter calls showUpdate with the server's
 * VersionBean when an update should be offered.
 */
package com.lorromex.aijiyuan._activity._main;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface VersionView extends BaseView {
    void showUpdate(VersionBean versionBean);
}
