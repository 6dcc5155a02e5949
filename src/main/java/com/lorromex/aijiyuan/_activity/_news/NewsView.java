/*
 * Callbacks that NewsPresenter invokes on the news screen: a success and error pair each for list
 * and detail loads, plus success-only callbacks for delete and subscribe, whose failures the
 * presenter reports through showError.
 */
package com.lorromex.aijiyuan._activity._news;

import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface NewsView extends BaseView {
    void onListLoaded(List<NewsArticle> items);

    void onDeleteSuccess();

    void onSubscribeSuccess(int position);

    void onListError(int code, String message);

    void onDetailLoaded(ArticleDetail detail);

    void onDetailError(int code, String message);
}
