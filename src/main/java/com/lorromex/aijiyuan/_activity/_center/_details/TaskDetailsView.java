/*
 * Callback contract for TaskDetailsPresenter: details loading plus four task actions each have a
 * success and a failure method, and every failure receives the code and message from the observer.
 */
package com.lorromex.aijiyuan._activity._center._details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface TaskDetailsView extends BaseView {
    void onDetailLoaded(TaskInfo detail);

    void onDetailFail(int code, String msg);

    void onConfirmSuccess();

    void onConfirmFail(int code, String msg);

    void onWithdrawSuccess();

    void onWithdrawFail(int code, String msg);

    void onSendBackSuccess();

    void onSendBackFail(int code, String msg);

    void onClaimSuccess();

    void onClaimFail(int code, String msg);
}
