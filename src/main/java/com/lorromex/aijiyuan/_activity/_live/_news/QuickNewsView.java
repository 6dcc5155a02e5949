/*
 * These are the callbacks the quick news presenter uses to deliver either a page of articles or a
 * failed request's code and message.
 */
package com.lorromex.aijiyuan._activity._live._news;

import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface QuickNewsView extends BaseView {
  void showNews(List<NewsArticle> newsArticles);

  void showError(int requestTag, String msg);
}
