/*
 * Holds the attached view and the subscriptions started for it. detachView disposes them and
 * clears the view, after which hideLoading and showError are ignored.
 */
package com.veldazo.library.base;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.disposables.CompositeDisposable;

@ModuleAnnotation("library")
public class BasePresenter<V extends BaseView> {
    public V view;
    public CompositeDisposable disposables = new CompositeDisposable();


    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    public void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    public void showError(String msg) {
        if (view != null) {
            view.showError(msg);
        }
    }

    /**
     * Empty hook that the fragment bases call with the activity right after attachView.
     */
    public void init(Context context) {

    }
}
