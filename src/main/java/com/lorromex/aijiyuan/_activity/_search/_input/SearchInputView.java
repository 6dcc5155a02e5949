/*
 * Callbacks the presenter uses to deliver hot keywords, categories, or a failure of either request
 * to the search screen.
 */
package com.lorromex.aijiyuan._activity._search._input;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface SearchInputView extends BaseView {
    void showHotKeywords(List<String> list);

    void onHotKeywordsFailed();

    void showCategories(List<SearchCategory> list);

    void onCategoriesFailed();
}
