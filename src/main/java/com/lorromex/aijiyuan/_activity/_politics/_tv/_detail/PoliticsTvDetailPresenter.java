/*
 * Loads TV detail data and sends votes on recommended items for the detail screen. loadDetail
 * sends the tvId with a page and a fixed size of 20 to getTvDetail and gives the response data to
 * view.showDetail, or the code and message to view.showError. submitVote posts id, type and action
 * to politicsAction and on success calls view.updateVoteState with the same type and position.
 * Both subscriptions are handed the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._politics._tv._detail;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class PoliticsTvDetailPresenter extends BasePresenter<PoliticsTvDetailView> {
    public void loadDetail(String tvId, int offset) {
        LinkedHashMap<String, Object> object = new LinkedHashMap<>();
        object.put("tvId", tvId);
        object.put("page", offset);
        // The size is fixed at 20 no matter the caller; the activity always asks for page 1.
        object.put("size", 20);
        AjyApplication.getService().getTvDetail(object).compose(RxSchedulers.create())
                .subscribe(new BaseObserver<DataResponse<PoliticsTvDetailBean>>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        // The failure goes only to the view, which shows the message.
                        view.showError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<PoliticsTvDetailBean> result) {
                        // Only the data part of the response is passed on.
                        view.showDetail(result.getData());
                    }
                });
    }

    /**
     * The same request as the list presenter's vote, but position here indexes the recommendation
     * list.
     */
    public void submitVote(int position, String id, int type, int action) {
        LinkedHashMap<String, Object> object = new LinkedHashMap<>();
        object.put("id", id);
        object.put("type", type);// 1 点赞 2 踩
        object.put("action", action);
        AjyApplication.getService().politicsAction(object).compose(RxSchedulers.create())
                .subscribe(new BaseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        // Failure leaves the recommendation counts as they are.
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse result) {
                        view.updateVoteState(type, position);
                    }
                });
    }
}
