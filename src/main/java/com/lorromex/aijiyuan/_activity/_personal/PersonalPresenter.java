/*
 * Talks to the profile service for PersonalActivity. It loads the profile, sends partial updates
 * as small key/value maps, and uploads an avatar before saving its URL. Every update path ends in
 * update, so each change reports back through onUpdateSuccess or onUpdateError on the view.
 */
package com.lorromex.aijiyuan._activity._personal;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;
import com.lorromex.aijiyuan._utils.FileUploader;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
public class PersonalPresenter extends BasePresenter<PersonalView> {
    public void loadUserInfo() {
        // The request carries an empty map, and the returned data, possibly null, goes straight to
        // showUserInfo.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        AjyApplication.getService().getUserInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<UserProfile>>(disposables) {
                    @Override
                    protected void onSuccess(DataResponse<UserProfile> response) {
                        view.showUserInfo(response.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onLoadError(code, msg);
                    }
                });
    }

    /**
     * type picks the single key sent and the argument it reads: 1 sends sex, 2 sends headPath from
     * url, 3 sends wechart from uid, and 4 sends qq from uid. The other arguments are ignored; for
     * example, (null, 2, null, 1) sends {sex: 2}. Any other type still calls update, with an empty
     * map.
     */
    public void updateUserInfo(String url, int sex, String uid, int type) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (type == 1) {
            params.put("sex", sex);
        } else if (type == 2) {
            params.put("headPath", url);
        } else if (type == 3) {//微信
            params.put("wechart", uid);
        } else if (type == 4) {
            params.put("qq", uid);
        }
        update(params);
    }

    /** One text field of the profile, such as nickName or signature. */
    public void updateField(String key, String value) {
        // Uses the same update path as the other edits, so callers get onUpdateSuccess or
        // onUpdateError.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put(key, value);
        update(params);
    }

    private void update(LinkedHashMap<String, Object> params) {
        AjyApplication.getService().updateUserInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent response) {
                        view.onUpdateSuccess(response);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onUpdateError(code, msg);
                    }
                });
    }

    public void uploadAvatar(List<LocalMedia> list) {
        // Uploads the picked images with FileUploader, passing 2. On success the first returned
        // URL becomes headPath through updateUserInfo type 2, so the view hears back through
        // onUpdateSuccess.
        FileUploader.uploadImages(2, list, new BaseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void onSuccess(ListResponse<String> response) {
                //修改头像
                PersonalPresenter.this.updateUserInfo(response.getData().get(0), -1, null, 2);
            }

            @Override
            protected void onFailure(int code, String msg) {
                // An upload failure stops the spinner and shows the message through the
                // presenter's own hideLoading and showError, so the view's update callbacks are
                // not called.
                PersonalPresenter.this.hideLoading();
                PersonalPresenter.this.showError(msg);
            }
        });
    }
}
