package com.lorromex.aijiyuan._activity._atlas._details;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * Presenter for the atlas detail screen. Both requests register their observers with
 * disposables, and results go back to the view.
 */
@ModuleAnnotation("APP")
class AtlasDetailPresenter extends BasePresenter<AtlasDetailsView> {
    public void collectPhoto(String photoId) {
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("photoId", photoId);
        AjyApplication.getService().togglePhotoCollect(hashMap).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String message) {
                        showError(message);
                    }

                    @Override
                    protected void onSuccess(FollowEvent result) {
                        // On success the view only flips its collect state. Failures go through
                        // showError with the message alone.
                        view.toggleCollect();
                    }
                });
    }

    public void addComment(String comment, String photoId) {
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("content", comment);
        hashMap.put("photoId", photoId);
        // referenceId is always the string "0" from this method; callers cannot pass another
        // value.
        hashMap.put("referenceId", "0");
        AjyApplication.getService().addPhotoComment(hashMap).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String message) {
                        // Unlike collectPhoto, failures here reach the view with both code and
                        // message.
                        view.showError(code, message);
                    }

                    @Override
                    protected void onSuccess(FollowEvent result) {
                        view.onCommentAdded(result);
                    }
                });
    }
}
