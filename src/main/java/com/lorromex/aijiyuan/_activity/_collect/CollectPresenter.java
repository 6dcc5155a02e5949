/*
 * Loads the collection categories for a given user id and passes either the data or the error code
 * and message to the attached view.
 */
package com.lorromex.aijiyuan._activity._collect;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class CollectPresenter extends BasePresenter<CollectView> {

    public void loadCollections(final String loginId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The login id is sent under the key otherId.
        map.put("otherId", loginId);
        AjyApplication.getService().getCollectionCategories(map)
                .compose(RxSchedulers.transform())
                .subscribe(new BaseObserver<BaseResponse<UserProfile>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // hideLoading runs before the result callback on both paths, so the
                        // loading state ends whether the request succeeded or failed.
                        view.hideLoading();
                        view.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<UserProfile> data) {
                        view.hideLoading();
                        // The view receives only the unwrapped data, a UserProfile holding the
                        // category list.
                        view.showCollectionList(data.getData());
                    }
                });
    }
}
