package com.lorromex.aijiyuan._activity._news._area;

import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

/**
 * Callbacks that the presenter drives. toggleAttention receives the position that was passed to
 * subscribe.
 */
@ModuleAnnotation("APP")
public interface SpecialAreaView extends BaseView {
    void showZoneData(SpecialAreaData data);

    void showArticleDetail(ArticleDetail data);

    void showReadError(int code, String msg);

    void showListError(int code, String msg);

    void toggleAttention(int position);
}
