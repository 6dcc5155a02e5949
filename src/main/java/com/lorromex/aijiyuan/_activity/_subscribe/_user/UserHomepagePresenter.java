/*
 * Fetches a user's profile and toggles following for the activity, passing results back through
 * UserHomepageView. Both requests go through the shared service with the schedulers from
 * RxSchedulers, and their observers are registered with the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._subscribe._user;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class UserHomepagePresenter extends BasePresenter<UserHomepageView> {
    public void loadUserInfo(String userId) {
        // Request body with the single key "otherId" holding the profile's user id.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("otherId", userId);
        AjyApplication.getService().getUserHomepage(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<UserProfile>>(disposables) {
                    @Override
                    protected void onFailure(int errorNo, String errorInfo) {
                        // Loading is hidden before the error or the data is shown, on both paths.
                        view.hideLoading();
                        view.showError(errorNo, errorInfo);
                    }

                    @Override
                    protected void onSuccess(DataResponse<UserProfile> response) {
                        view.hideLoading();
                        // The profile is passed on as received; showUserInfo calls size on its
                        // release list, so that list must be present.
                        view.showUserInfo(response.getData());
                    }
                });
    }

    public void toggleSubscribe(String userId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The target user's id goes under "subscriptionId"; the view flips its state on each
        // success, whether following or unfollowing.
        map.put("subscriptionId", userId);
        AjyApplication.getService().toggleSubscription(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int errorNo, String errorInfo) {
                        // Failure uses the presenter's own loading and error helpers rather than
                        // the view's two-argument showError.
                        hideLoading();
                        showError(errorInfo);
                    }

                    @Override
                    protected void onSuccess(FollowEvent response) {
                        hideLoading();
                        // The response body is not read; the view only flips its cached state.
                        view.onFocusToggled();
                    }
                });
    }
}
