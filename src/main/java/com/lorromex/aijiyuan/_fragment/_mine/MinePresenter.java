/*
 * Drives the "mine" screen's network work and reports the outcomes to the attached MineView: it
 * loads the user's profile, and it changes the avatar in two chained steps, where
 * uploadSelectedImages uploads the images and then passes the first returned path to uploadHead.
 * The two service calls subscribe on an I/O scheduler and deliver on the main thread through
 * RxSchedulers.ioToMain. Every observer is built with the presenter's disposables, so the requests
 * are tied to that shared container.
 */
package com.lorromex.aijiyuan._fragment._mine;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.lorromex.aijiyuan._utils.FileUploader;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
public class MinePresenter extends BasePresenter<MineView> {

    /**
     * Sends an empty parameter map, so the profile request carries no filters of its own.
     */
    public void loadUserInfo() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        AjyApplication.getService().getUserInfo(map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<DataResponse<UserProfile>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showUserInfoError(code, msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<UserProfile> userProfile) {
                        // The view receives only the unwrapped data, not the response wrapper.
                        view.showUserInfo(userProfile.getData());
                    }
                });
    }

    // Uploads the picked image first, then saves its returned path as the avatar.
    public void uploadSelectedImages(List<LocalMedia> list) {
        FileUploader.uploadImages(2, list, new BaseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void onFailure(int code, String msg) {
                // An upload failure goes through the presenter's base helpers, not through
                // showHeadError, so the two steps of the avatar change report errors by different
                // routes.
                hideLoading();
                showError(msg);
            }

            @Override
            protected void onSuccess(ListResponse<String> results) {
                // Only the first returned path is used; the list needs at least one entry, since
                // get(0) on an empty list throws.
                String headPath = results.getData().get(0);
                uploadHead(headPath);
            }
        });
    }

    /**
     * Public, so a caller that already has a stored path can skip the upload step and save it
     * directly under the "headPath" key.
     */
    public void uploadHead(String headPath) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("headPath", headPath);
        AjyApplication.getService().updateHeadPath(map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showHeadError(code, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        // The whole response object is passed to the view unchanged.
                        view.updateHead(followEvent);
                    }
                });
    }

}
