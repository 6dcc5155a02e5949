/*
 * Requests one page of quick news from the app's service and passes the result to the attached
 * view. The call uses the schedulers from RxSchedulers, and its subscription is held in the
 * presenter's disposables. On success the response's data list goes to showNews; on failure the
 * code and message go to showError.
 */
package com.lorromex.aijiyuan._activity._live._news;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class QuickNewsPresenter extends BasePresenter<QuickNewsView> {

  public void loadNews(int page) {
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    map.put("page", page);
    map.put("pageId", 1);
    // Every request asks for 20 items with pageId 1; only the page number varies.
    map.put("size", 20);

    AjyApplication.getService().getQuickNewsList( map)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new BaseObserver<ListResponse<NewsArticle>>(disposables){

          @Override
          protected void onError(int errorCode, String msg) {
            view.showError(errorCode, msg);
          }

          @Override
          protected void onSuccess(ListResponse<NewsArticle> result) {

            view.showNews(result.getData());
          }
        });
  }
}
