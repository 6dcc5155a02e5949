package com.lorromex.aijiyuan._activity._sample;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;

/**
 * Presenter with no behaviour beyond BasePresenter. Its view type is Object.
 */
@ModuleAnnotation("APP")
class SamplePresenter extends BasePresenter<Object> {
}
