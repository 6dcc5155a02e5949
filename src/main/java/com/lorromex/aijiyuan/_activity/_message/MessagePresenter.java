/*
 * Issues three message requests through the application's service: a page load, a single mark-read
 * and a mark-all-read. Each one gets schedulers from RxSchedulers and an observer built with this
 * presenter's disposables. Results go back only through MessageView callbacks, and the presenter
 * keeps no list state of its own.
 */
package com.lorromex.aijiyuan._activity._message;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class MessagePresenter extends BasePresenter<MessageView> {

    public void loadMessages(int page) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        // Page size is fixed at 20; page is whatever offset the caller passes.
        map.put("size", 20);
        AjyApplication.getService().getMessageList(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<PushMessage>>(disposables) {
                    @Override
                    protected void onFailure(int errCode, String msg) {
                        // A failed page load shows the message through the base presenter and also
                        // notifies the view, so the list can show its own error state.
                        showError(msg);
                        view.onListError(errCode, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<PushMessage> result) {
                        view.onListLoaded(result.getData());
                    }
                });
    }

    /**
     * position is not sent to the server. It is held by the observer and returned on success, so
     * the view knows which row to update.
     */
    public void markRead(String pushId, int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("pushId", pushId);
        AjyApplication.getService().markMessageRead(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int errCode, String msg) {
                        view.onMarkReadError(errCode, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent result) {
                        view.onMarkReadSuccess(position);
                    }
                });
    }

    public void readAll() {
        // Sent with an empty parameter map; this call carries no message id.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        AjyApplication.getService().markAllMessagesRead(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int errCode, String msg) {
                        view.onReadAllError(errCode, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent result) {
                        view.onReadAllSuccess();
                    }
                });
    }
}
