/*
 * Callbacks that ReporterPresenter uses to deliver a page of reporters, or the error code and
 * message from a failed request.
 */
package com.lorromex.aijiyuan._activity._community._content._reporter;

import com.lorromex.aijiyuan._activity._community._content.ReporterInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface ReporterView extends BaseView {

    void onListError(int code, String msg);

    void showReporters(List<ReporterInfo> data);

}
