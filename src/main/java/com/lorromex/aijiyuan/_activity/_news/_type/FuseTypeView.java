/*
 * Declares the two callbacks that FuseTypePresenter uses to deliver the type list or a load
 * failure to FuseTypeFragment.
 */
package com.lorromex.aijiyuan._activity._news._type;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface FuseTypeView extends BaseView {

    void showTypes(List<NewsType> types);

    void showError();
}
