/*
 * Callbacks the ask detail presenter uses to deliver the loaded detail, a request error, or a
 * successful reply.
 */
package com.lorromex.aijiyuan._activity._community._askbar._Details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface AskDetailView extends BaseView {
    void showDetail(AskBarDetail result);

    void onError(int code, String msg);

    void onSubmitSuccess();
}
