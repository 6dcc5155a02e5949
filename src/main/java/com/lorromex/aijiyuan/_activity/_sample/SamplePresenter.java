package com.lorromex.aijiyuan._activity._sample;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.base.BaseView;

/**
 * Presenter with no behaviour beyond BasePresenter..
 */
@ModuleAnnotation("APP")
class SamplePresenter extends BasePresenter<BaseView> {
}
