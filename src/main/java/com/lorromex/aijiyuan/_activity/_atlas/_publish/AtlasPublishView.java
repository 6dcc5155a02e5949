/*
 * Callbacks through which AtlasPublishPresenter passes type lists, upload URLs, publish success
 * and errors back to the screen.
 */
package com.lorromex.aijiyuan._activity._atlas._publish;

import com.lorromex.aijiyuan._activity._atlas.AtlasType;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface AtlasPublishView extends BaseView {
    void onError(int code, String error);

    void onAtlasTypesLoaded(List<AtlasType> typeList);

    void onPublishSuccess();

    void onUploadSuccess(List<String> result);
}
