/*
 * Callbacks through which SearchPresenter delivers a page of articles, or a failure status and
 * message, to the search screen.
 */
package com.lorromex.aijiyuan._activity._search;

import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface SearchResultView extends BaseView {
    void showResults(List<NewsArticle> list);

    void showSearchError(int code, String msg);
}
