/*
 * Callbacks that AnswerPresenter uses to deliver the loaded activity, a submit result, or the code
 * and message of a failed load or submit.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface AnswerView extends BaseView {
    void showActivity(AnswerActivityInfo answerActivityInfo);

    void showSubmitSuccess(FollowEvent result);

    void showSubmitError(int code, String msg);

    void showLoadError(int code, String msg);
}
