/*
 * Submits feedback text with optional image URLs to the feedback endpoint.
 * submitFeedbackWithImages first uploads the chosen photos through FileUploader, then passes the
 * returned URL list to submitFeedback. Both observers are registered with the presenter's
 * disposables. Every ending calls hideLoading before it reports, so the loading state shown by the
 * activity is always cleared.
 */
package com.lorromex.aijiyuan._activity._feedback;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._utils.FileUploader;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 意见反馈（图片上传）
 */
@ModuleAnnotation("APP")
public class FeedBackPresenter extends BasePresenter<FeedBackView> {
    public void submitFeedback(String content, List<String> imgList) {
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("content", content);
        // An empty list omits the imgUrl key; otherwise every URL is followed by a comma, so
        // ["a","b"] becomes "a,b,".
        if (imgList.size() != 0) {
            String imgUrls = "";
            for (String item : imgList) {
                imgUrls += item + ",";
            }
            data.put("imgUrl", imgUrls);
        }
        AjyApplication.getService().postFeedback(data)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int resultCode, String message) {
                        hideLoading();
                        view.onSubmitError(resultCode, message);
                    }

                    @Override
                    protected void onSuccess(FollowEvent result) {
                        hideLoading();
                        view.onFinishSuccess();
                    }
                });
    }

    public void submitFeedbackWithImages(final String content, List<LocalMedia> selectedPhotos) {
        FileUploader.uploadImages(4, selectedPhotos, new BaseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void onFailure(int resultCode, String message) {
                hideLoading();
                // An upload failure is shown through showError rather than onSubmitError, and the
                // text is not submitted.
                showError(message);
            }

            @Override
            protected void onSuccess(ListResponse<String> result) {
                // The uploaded URLs go to the same path as text-only feedback, which then sends
                // the request and hides the loading state.
                submitFeedback(content, result.getData());
            }
        });
    }
}
