/*
 * Callbacks the presenter uses to give the publish screen a loaded article to edit, or the success
 * or failure of a publish.
 */
package com.lorromex.aijiyuan._activity._publish._text;

import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface PublishTextView extends BaseView {
    void onPublishSuccess();
    void showArticleDetail(ArticleDetail data);
    void onPublishError(int code, String message);
}
