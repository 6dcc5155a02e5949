/*
 * Sends two requests for the ask detail screen and reports each outcome to the attached
 * AskDetailView. One request posts a reply to an ask; the other loads one page of the ask's
 * detail. Both build a LinkedHashMap of parameters and pass it to the application's service. Each
 * subscribes with a BaseObserver registered on the presenter's disposables, whose onFailure and
 * onSuccess forward to the view.
 */
package com.lorromex.aijiyuan._activity._community._askbar._Details;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class AskDetailPresenter extends BasePresenter<AskDetailView> {
    /**
     * The reply's response body is never read; success only triggers onSubmitSuccess.
     */
    public void submitAnswer(String askId, String reply) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("askId", askId);
        map.put("content", reply);
        AjyApplication.getService().replyAsk(map)
                .compose(RxSchedulers.create())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String message) {
                        view.onError(errorCode, message);
                    }

                    @Override
                    protected void onSuccess(FollowEvent data) {
                        view.onSubmitSuccess();
                    }
                });
    }

    public void loadAnswers(String askId, int page) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("askId", askId);
        // The page size is fixed at 20. page is passed through unchanged, so the caller decides
        // which page comes next.
        map.put("size", 20);
        AjyApplication.getService().getAskDetail(map)
                .compose(RxSchedulers.create())
                .subscribe(new BaseObserver<DataResponse<AskBarDetail>>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String message) {
                        view.onError(errorCode, message);
                    }

                    @Override
                    protected void onSuccess(DataResponse<AskBarDetail> data) {
                        // Only the unwrapped AskBarDetail reaches the view, not the response
                        // wrapper.
                        view.showDetail(data.getData());
                    }
                });
    }
}
