/*
 * Contract the presenter uses to deliver the news list or an error; ProvinceNewsFragment
 * implements it.
 */
package com.lorromex.aijiyuan._fragment._province;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface ProvinceNewsView extends BaseView {
    void showError(int code, String msg);

    void showList(List<NewsArticle> list);
}
