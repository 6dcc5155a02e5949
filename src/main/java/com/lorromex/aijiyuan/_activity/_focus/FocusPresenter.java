/*
 * Sends FocusActivity's network requests and reports the results back through FocusView. One
 * request fetches a page of followed users or fans; the other toggles following for one user. Both
 * subscriptions are registered with the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._focus;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class FocusPresenter extends BasePresenter<FocusView> {
    public void loadFocusList(int type, final int pageOffset, String personId) {
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        // The request map keeps insertion order: page, then a fixed size of 20, then userID only
        // when personId is non-null.
        hashMap.put("page", pageOffset);
        hashMap.put("size", 20);
        if (personId != null) {
            hashMap.put("userID", personId);
        }
        // type 1 requests the following list; any other value requests the fans list.
        String url = type == 1 ? "api/sub/article/subList" : "api/sub/article/fans";
        AjyApplication.getService().postListByUrl(url, hashMap).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<FocusUser>>(disposables) {
                    @Override
                    protected void onFailure(int code, String error) {
                        view.showError(code, error);
                    }

                    @Override
                    protected void onSuccess(ListResponse<FocusUser> data) {
                        // Only the inner list from the response reaches the view, and failures go
                        // to the view's list-error display together with their code.
                        view.showFocusList(data.getData());
                    }
                });
    }

    /**
     * 关注/取消关注
     */
    public void toggleAttention(String userId, final int position) {
        // Sends the target's person id as subscriptionId; the server decides whether this follows
        // or unfollows.
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("subscriptionId", userId);
        AjyApplication.getService().toggleSubscription(hashMap).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String error) {
                        // Both branches call hideLoading to end the loading state the activity
                        // showed before calling. A failure goes through the one-argument showError
                        // rather than FocusView.showError.
                        hideLoading();
                        showError(error);
                    }

                    @Override
                    protected void onSuccess(FollowEvent data) {
                        hideLoading();
                        // position is final so this callback can name the row that was tapped when
                        // the request began.
                        view.updateAttention(data, position);
                    }
                });
    }
}
