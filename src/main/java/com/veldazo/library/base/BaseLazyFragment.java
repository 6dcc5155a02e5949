package com.veldazo.library.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("library")
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P>
        implements BaseView {
    /**
     * presenter2 and the inherited presenter are attached by this class.
     */
    protected P presenter2;
    protected boolean firstLoad = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * This does not call super, so BaseFragment's attach and immediate lazyLoad are skipped.
     * Loading waits for onResume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = (AppCompatActivity) getActivity();
        firstLoad = true;
        initData(savedInstanceState);
        initView();

        if (presenter2 != null) {
            presenter2.attachView(this);
            presenter2.init(getActivity());
        }
        if (presenter != null) {
            presenter.attachView(this);
            presenter.init(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // During onResume the state still reads STARTED, so lazyLoad runs once, on the first
        // resume. firstLoad is reset each time the view is created.
        if (firstLoad && getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            firstLoad = false;
            lazyLoad();
        }
    }

}
