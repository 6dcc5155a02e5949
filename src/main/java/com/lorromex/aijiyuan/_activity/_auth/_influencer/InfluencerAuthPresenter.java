/*
 * Builds request parameter maps for the influencer authentication screen, sends them through the
 * application's service with RxSchedulers, and forwards each result to the attached
 * InfluencerView. Every request registers its BaseObserver with the shared disposables, so
 * in-flight calls are tied to this presenter's disposal. uploadImages returns URL lists tagged
 * with the caller's index, while submitAuth takes its image values as plain strings.
 */
package com.lorromex.aijiyuan._activity._auth._influencer;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._utils.FileUploader;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("APP")
public class InfluencerAuthPresenter extends BasePresenter<InfluencerView> {

    /**
     * Sends all seven values under the server's field names: type goes out as state, domain as
     * field and selfImage as headPath. Nothing is checked here, so null or empty arguments are put
     * into the map as given.
     */
    public void submitAuth(int type, String domain, String card, String name, String cardFront
            , String cardBack, String selfImage) {
        // LinkedHashMap keeps the keys in the order they are put, so iteration follows this
        // sequence.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("state", type);
        params.put("field", domain);
        params.put("idCard", card);
        params.put("userName", name);
        params.put("idCardPositive", cardFront);
        params.put("idCardNegative", cardBack);
        params.put("headPath", selfImage);
        AjyApplication.getService().submitInfluencerAuth(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent data) {
                        // The response object reaches the view unchanged, and no loading state is
                        // cleared on this path.
                        view.onSubmitSuccess(data);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        showError(msg);
                    }
                });
    }

    public void loadAuthInfo() {
        // The info request carries no parameters, but getInfluencerInfo still takes a map, so an
        // empty one is passed.
        Map<String, Object> params = new LinkedHashMap<>();

        AjyApplication.getService().getInfluencerInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<InfluencerInfo>>(disposables) {
                    @Override
                    protected void onSuccess(DataResponse<InfluencerInfo> data) {
                        // Only the payload inside the DataResponse wrapper reaches the view.
                        view.showInfo(data.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        showError(msg);
                    }
                });
    }

    /**
     * index plays no part in the upload. It is handed back to onUploadSuccess so the caller can
     * match the URLs to the slot that asked.
     */
    public void uploadImages(List<LocalMedia> list, int index) {
        // The 2 is passed through to FileUploader as given, and the observer joins the same
        // disposables as the other requests.
        FileUploader.uploadImages(2, list, new BaseObserver<ListResponse<String>>(disposables) {

            @Override
            protected void onSuccess(ListResponse<String> data) {
                view.onUploadSuccess(data.getData(), index);
            }

            @Override
            protected void onFailure(int code, String msg) {
                // On failure the loading indicator is hidden and the message shown, and then the
                // view is told the code and message as well.
                hideLoading();
                showError(msg);
                view.onUploadFailed(code, msg);
            }
        });
    }
}
