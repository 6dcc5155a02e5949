/*
 * Screen callbacks: the bases inflate getLayoutId, call initData then initView and later lazyLoad;
 * presenters forward errors and loading here.
 */
package com.veldazo.library.base;

import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("library")
public interface BaseView {
    void initData(Bundle savedInstanceState);

    void lazyLoad();

    void initView();

    int getLayoutId();

    void showError(String msg);

    void hideLoading();
}
