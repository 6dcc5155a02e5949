package com.lorromex.aijiyuan._activity._feedback;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

/**
 * Callbacks FeedBackPresenter uses to report a failed submission with its code and message, or a
 * finished one.
 */
@ModuleAnnotation("APP")
interface FeedBackView extends BaseView {

    void onSubmitError(int action, String message);

    void onFinishSuccess();
}
