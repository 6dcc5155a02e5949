/*
 * Sends the zone screen's three network requests and reports each result back to SpecialAreaView.
 * Every method builds a LinkedHashMap of request parameters, calls the app service, applies
 * RxSchedulers.create(), and subscribes a BaseObserver created with disposables, which calls
 * onSuccess or onFailure. subscribe passes its position argument unchanged to toggleAttention, so
 * the view updates the row that was tapped.
 */
package com.lorromex.aijiyuan._activity._news._area;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

import com.veldazo.library.http.response.DataResponse;

@ModuleAnnotation("APP")
class SpecialAreaPresenter extends BasePresenter<SpecialAreaView> {

    /**
     * The caller shows a loading indicator before calling, and both outcomes hide it; on success
     * only the row at position is updated.
     */
    public void subscribe(String id, int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("subscriptionId", id);
        AjyApplication.getService().followSubscription(map)
                .compose(RxSchedulers.create())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {

                    @Override
                    protected void onFailure(int code, String msg) {
                        hideLoading();
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent data) {
                        hideLoading();
                        view.toggleAttention(position);
                    }
                });
    }

    public void loadZoneArticles(int offset, String areaID) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", offset);
        // The page size is fixed at 20; the caller controls only the page number.
        map.put("size", 20);
        map.put("zoneId", areaID);
        AjyApplication.getService().getZoneArticles(map)
                .compose(RxSchedulers.create())
                .subscribe(new BaseObserver<BaseResponse<SpecialAreaData>>(disposables) {

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showListError(code, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<SpecialAreaData> data) {
                        // Unwraps the response so the view receives the zone and the list, and the
                        // view itself decides from its own pageOffset whether to rebuild the
                        // header.
                        view.showZoneData(data.getData());
                    }
                });
    }

    public void loadArticleDetail(String articleID) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("articleId", articleID);
        AjyApplication.getService().getArticleDetail(map)
                .compose(RxSchedulers.create())
                .subscribe(new BaseObserver<DataResponse<ArticleDetail>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // A failed detail request is reported through showReadError, so it leaves
                        // the list untouched.
                        view.showReadError(code, msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<ArticleDetail> data) {
                        // Unwraps the detail for showArticleDetail, which reads its title and text
                        // content.
                        view.showArticleDetail(data.getData());
                    }
                });
    }
}
