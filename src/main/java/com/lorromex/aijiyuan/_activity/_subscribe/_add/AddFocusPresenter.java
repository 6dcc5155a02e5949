/*
 * Sends the three network requests of the follow-recommendation screen and hands the results to
 * AddFocusView. Each request builds a LinkedHashMap of parameters, applies
 * RxSchedulers.applySchedulers and subscribes a BaseObserver created with the presenter's
 * disposables. Failures of the two list loads go to view.showError with their status code. A
 * follow toggle reports success through updateAttention, so the screen only changes after the
 * server answers.
 */
package com.lorromex.aijiyuan._activity._subscribe._add;

import com.lorromex.aijiyuan._fragment._visual.DictItem;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class AddFocusPresenter extends BasePresenter<AddFocusView> {

    public void toggleAttention(String id, int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The account's person id taken from the tapped row.
        map.put("subscriptionId", id);
        // Failures here go through hideLoading and showError, not view.showError. A failed
        // toggle therefore leaves the row unchanged.
        AjyApplication.getService().toggleFollow(map).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<FollowEvent>(disposables) {
            @Override
            protected void onFailure(int statusCode, String msg) {
                hideLoading();
                showError(msg);
            }

            @Override
            protected void onSuccess(FollowEvent followEvent) {
                hideLoading();
                // position is captured from the call and returned unchanged, so the activity
                // updates the row that was tapped.
                view.updateAttention(followEvent, position);
            }
        });
    }

    public void loadFocusList(int page, String dictValue) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // page is whatever pageOffset the activity passes in. size is fixed at 20 rows. dictValue
        // may be null, which LinkedHashMap stores as a null value.
        map.put("page", page);
        map.put("size", 20);
        map.put("dictValue", dictValue);
        AjyApplication.getService().getRecommendFocusList(map).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<ListResponse<FocusUser>>(disposables) {
            @Override
            protected void onFailure(int statusCode, String msg) {
                view.showError(statusCode, msg);
            }

            @Override
            protected void onSuccess(ListResponse<FocusUser> data) {
                view.showFocusList(data.getData());
            }
        });
    }

    public void loadFocusTypes() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The category request is sent with an empty parameter map.
        AjyApplication.getService().getFocusTypeList(map).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<ListResponse<DictItem>>(disposables) {
            @Override
            protected void onFailure(int statusCode, String msg) {
                view.showError(statusCode, msg);
            }

            @Override
            protected void onSuccess(ListResponse<DictItem> data) {
                // On success the list goes to showTypeList, which then starts the first
                // account-list load.
                view.showTypeList(data.getData());
            }
        });
    }
}
