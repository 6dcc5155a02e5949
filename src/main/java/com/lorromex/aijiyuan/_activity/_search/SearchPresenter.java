/*
 * Fetches one page of search results for the bound SearchResultView through the application's
 * shared service and hands back either the article list or the failure status and message.
 */
package com.lorromex.aijiyuan._activity._search;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class SearchPresenter extends BasePresenter<SearchResultView> {
    public void loadSearchResults(int page, String key) {
        // A LinkedHashMap keeps the parameters in insertion order: page, size, then the keyword
        // entry.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        // Every request asks for a fixed page size of 20.
        map.put("size", 20);
        // key must be non-null, since key.equals would otherwise throw NullPointerException. An
        // empty key is sent as an empty keyword value, and any other text is sent under keyWord.
        if (key.equals("")) {
            map.put("keyword", "");
        } else
            map.put("keyWord", key);
        AjyApplication.getService().requestNewsList("api/common/index", map)
                .compose(RxSchedulers.transform()).subscribe(new BaseObserver<ListResponse<NewsArticle>>(disposables) {
            @Override
            protected void onFailure(int status, String msg) {
                view.showSearchError(status, msg);
            }

            @Override
            protected void onSuccess(ListResponse<NewsArticle> chatMessageBeans) {
                // Only the data list from the response reaches the view.
                view.showResults(chatMessageBeans.getData());
            }
        });
    }
}
