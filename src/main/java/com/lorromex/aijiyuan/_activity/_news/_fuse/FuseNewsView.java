/*
 * Callbacks FuseNewsPresenter uses to hand list pages, article details, follow results and errors
 * back to the screen; each error carries the response code and message.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface FuseNewsView extends BaseView {

    void showNewsList(List<FuseNewsEntity> data);

    void onAttentionChanged(int position);

    void showArticleDetail(ArticleDetail articleDetail);

    void showArticleError(int code, String msg);

    void showListError(int code, String msg);
}
