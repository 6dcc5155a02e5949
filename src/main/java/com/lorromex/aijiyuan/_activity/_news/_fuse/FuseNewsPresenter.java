/*
 * Sends the feed's three network requests (list page, article detail and follow) and reports each
 * result to the attached FuseNewsView. Each request builds an ordered argument map and subscribes
 * through a BaseObserver registered with the presenter's disposables. Each observer routes
 * onSuccess and onFailure to one view callback, so the fragment never calls the service itself.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class FuseNewsPresenter extends BasePresenter<FuseNewsView> {

    /**
     * 关注用户
     */
    public void subscribeUser(String subscriptionId, final int position) {
        LinkedHashMap<String, Object> args = new LinkedHashMap<>();
        args.put("subscriptionId", subscriptionId);
        // position is not sent to the server. It is captured and handed back to onAttentionChanged
        // so the view can update the tapped row. Both outcomes hide the loading state the fragment
        // showed before calling.
        AjyApplication.getService().followSubscription(args).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<FollowEvent>(disposables) {
            @Override
            protected void onFailure(int code, String msg) {
                FuseNewsPresenter.this.hideLoading();
                FuseNewsPresenter.this.showError(msg);
            }

            @Override
            protected void onSuccess(FollowEvent data) {
                FuseNewsPresenter.this.hideLoading();
                view.onAttentionChanged(position);
            }
        });
    }

    /**
     * 加载新闻列表
     */
    public void loadNewsList(int page, String pageId) {
        LinkedHashMap<String, Object> args = new LinkedHashMap<>();
        args.put("page", page);
        // Pages are fixed at 20 items. pageId is only sent when given, so a null type requests the
        // list without it.
        args.put("size", 20);
        if (pageId != null) {
            args.put("pageId", pageId);
        }
        AjyApplication.getService().getFuseNewsList(args).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<ListResponse<FuseNewsEntity>>(disposables) {
            @Override
            protected void onFailure(int code, String msg) {
                view.showListError(code, msg);
            }

            @Override
            protected void onSuccess(ListResponse<FuseNewsEntity> data) {
                // Only the list inside the response reaches the view.
                view.showNewsList(data.getData());
            }
        });
    }

    /**
     * 加载文章详情
     */
    public void loadArticleDetail(String articleId) {
        LinkedHashMap<String, Object> args = new LinkedHashMap<>();
        args.put("articleId", articleId);
        AjyApplication.getService().getArticleDetails(args).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<DataResponse<ArticleDetail>>(disposables) {
            @Override
            protected void onFailure(int code, String msg) {
                view.showArticleError(code, msg);
            }

            @Override
            protected void onSuccess(DataResponse<ArticleDetail> data) {
                // The detail goes to showArticleDetail, which may still withhold it when the
                // overlay permission is missing.
                view.showArticleDetail(data.getData());
            }
        });
    }
}
