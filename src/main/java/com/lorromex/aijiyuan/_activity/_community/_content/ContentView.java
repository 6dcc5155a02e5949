/*
 * Callbacks ContentPresenter drives: onCollectDone after collectInfo, onListLoaded or onListError
 * from loadInfos, and onDeleteDone after a successful deleteInfo.
 */
package com.lorromex.aijiyuan._activity._community._content;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
public interface ContentView extends BaseView {
    /**
     * Receives the same position given to collectInfo, unchanged.
     */
    void onCollectDone(int position);

    void onListError(int code, String msg);

    void onListLoaded(ContentListResult contentListResult);

    void onDeleteDone();
}
