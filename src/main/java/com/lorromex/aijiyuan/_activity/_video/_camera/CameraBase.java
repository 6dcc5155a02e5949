/*
 * Declares an empty presenter type for BaseView that adds nothing to BasePresenter.
 */
package com.lorromex.aijiyuan._activity._video._camera;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
class CameraBase extends BasePresenter<BaseView> {
}
