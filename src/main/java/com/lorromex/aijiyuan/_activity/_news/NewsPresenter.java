/*
 * Sends the news screen's requests through AjyApplication's service and forwards each outcome to
 * the attached NewsView. List and detail loads report either their data or an error code. Delete
 * and subscribe also hide the loading indicator and show a message through showError. Every
 * request is composed with RxSchedulers.applySchedulers, and each observer receives the
 * presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._news;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class NewsPresenter extends BasePresenter<NewsView> {

    /**
     * On success, shows the fixed "已删除！" text through showError before calling onDeleteSuccess. On
     * failure, only the server message is shown and the view gets no callback.
     */
    public void deleteArticle(String articleId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", articleId);

        AjyApplication.getService().deleteArticle(params).compose(RxSchedulers.applySchedulers()).subscribe(
                new BaseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        hideLoading();
                        showError("已删除！");
                        view.onDeleteSuccess();
                    }

                    @Override
                    protected void onFailed(int code, String error) {
                        hideLoading();
                        showError(error);
                    }
                });
    }

    /**
     * position is not sent to the server; it only travels back to onSubscribeSuccess, so the
     * caller knows which row the result belongs to.
     */
    public void subscribe(String id, int position) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("subscriptionId", id);

        AjyApplication.getService().subscribe(params).compose(RxSchedulers.applySchedulers()).subscribe(
                new BaseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        hideLoading();
                        view.onSubscribeSuccess(position);
                    }

                    @Override
                    protected void onFailed(int code, String error) {
                        hideLoading();
                        showError(error);
                    }
                });
    }

    /**
     * Picks the endpoint and parameters by type. 0 hits api/common/index with flag as 1 or 0. 1
     * hits api/user/myPublish, adding otherId only when non-null. 2 hits api/user/myCollection. 4
     * hits api/common/search with query as keyword. Any other type, such as 3, falls back to
     * api/common/index without a flag. Every call asks for 20 items of the given page.
     */
    public void loadNews(int page, int type, boolean flag, String otherId, String query) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("size", 20);

        String url = "api/common/index";
        if (type == 0) {
            map.put("flag", flag ? 1 : 0);
        } else if (type == 1) {
            if (otherId != null) {//他人发布
                map.put("otherId", otherId);
            }
            map.put("sysFlag", 1);
            url = "api/user/myPublish";
        } else if (type == 2) {
            map.put("sysFlag", 1);
            url = "api/user/myCollection";
        } else if (type == 4) {
            map.put("type", 1);
            map.put("keyword", query);
            url = "api/common/search";
        }

        AjyApplication.getService().getNewsList(url, map).compose(RxSchedulers.applySchedulers()).subscribe(
                new BaseObserver<ListResponse<NewsArticle>>(disposables) {
                    @Override
                    protected void onSuccess(ListResponse<NewsArticle> responses) {
                        // Unlike delete and subscribe, list and detail results skip hideLoading
                        // and go straight to the view.
                        view.onListLoaded(responses.getData());
                    }

                    @Override
                    protected void onFailed(int code, String error) {
                        view.onListError(code, error);
                    }
                });
    }

    public void loadDetail(String articleId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("articleId", articleId);

        AjyApplication.getService().getArticleDetail(map).compose(RxSchedulers.applySchedulers()).subscribe(
                new BaseObserver<DataResponse<ArticleDetail>>(disposables) {
                    @Override
                    protected void onSuccess(DataResponse<ArticleDetail> response) {
                        view.onDetailLoaded(response.getData());
                    }

                    @Override
                    protected void onFailed(int code, String error) {
                        view.onDetailError(code, error);
                    }
                });
    }
}
