/*
 * Callbacks CertificationPresenter invokes with request results: a success and failure pair each
 * for submitting and uploading, and showInfo or onLoadFailed for loading.
 */
package com.lorromex.aijiyuan._activity._auth._certification;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

import java.util.List;

@ModuleAnnotation("APP")
public interface CertificationView extends BaseView {

    void onSubmitSuccess(FollowEvent followEvent);

    void onSubmitFailed(int code, String msg);

    void onLoadFailed(int code, String msg);

    void onUploadFailed(int code, String msg);

    /**
     * type is the value the caller passed to uploadImages, returned unchanged.
     */
    void onUploadSuccess(List<String> data, int type);

    void showInfo(CertificationInfo info);

}
