/*
 * Runs the certification requests for a CertificationView: submitting the form, loading the saved
 * record and uploading picked images. Each call builds its request and applies the shared
 * RxSchedulers transform. It then subscribes a BaseObserver that is given the presenter's
 * disposables, and forwards the outcome to one success or failure callback on view. The three
 * methods share no state beyond view and disposables, so they can be called in any order. Every
 * callback dereferences view, so a view must be attached when a response arrives.
 */
package com.lorromex.aijiyuan._activity._auth._certification;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._utils.FileUploader;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
public class CertificationPresenter extends BasePresenter<CertificationView> {

    public void submitAuth(String idcardNo, String userName, String idcardPositive, String idcardObverse, String idcardHand) {
        // LinkedHashMap keeps the five keys in the order they are put.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("idcardNo", idcardNo);
        params.put("userName", userName);
        params.put("idcardPositive", idcardPositive);
        params.put("idcardObverse", idcardObverse);
        params.put("idcardHand", idcardHand);
        AjyApplication.getService().submitCertification(params)
                .compose(RxSchedulers.transform())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        view.onSubmitSuccess(followEvent);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onSubmitFailed(code, msg);
                    }
                });
    }

    public void loadAuthInfo() {
        // No parameters are sent; the record is requested with an empty map.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        AjyApplication.getService().getCertificationInfo(params)
                .compose(RxSchedulers.transform())
                .subscribe(new BaseObserver<DataResponse<CertificationInfo>>(disposables) {
                    @Override
                    protected void onSuccess(DataResponse<CertificationInfo> response) {
                        view.showInfo(response.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onLoadFailed(code, msg);
                    }
                });
    }

    /**
     * type is not sent to the server; it is only handed back in onUploadSuccess so the caller
     * knows which slot the returned URLs belong to.
     */
    public void uploadImages(List<LocalMedia> imgs, int type) {
        FileUploader.uploadImages(8, imgs,
                new BaseObserver<ListResponse<String>>(disposables) {
                    @Override
                    protected void onSuccess(ListResponse<String> response) {
                        view.onUploadSuccess(response.getData(), type);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Only the failure path hides the loading indicator and shows the message
                        // here; on success the view is left to hide it.
                        hideLoading();
                        showError(msg);
                        view.onUploadFailed(code, msg);
                    }
                });
    }
}
