/*
 * Callbacks that AnswerResultPresenter uses to deliver either the loaded AnswerResult or an error
 * code with its message.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation(value = "APP")
interface AnswerResultView extends BaseView {
    void showResult(AnswerResult answerResult);

    void showError(int errorCode, String error);
}
