/*
 * Callbacks through which MessagePresenter reports each request's outcome to the screen; each of
 * the three requests has one success and one error method.
 */
package com.lorromex.aijiyuan._activity._message;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface MessageView extends BaseView {

    void onReadAllSuccess();

    void onReadAllError(int errCode, String msg);

    void onListError(int errCode, String msg);

    void onMarkReadSuccess(int position);

    void onMarkReadError(int errCode, String msg);

    void onListLoaded(List<PushMessage> messageList);
}
