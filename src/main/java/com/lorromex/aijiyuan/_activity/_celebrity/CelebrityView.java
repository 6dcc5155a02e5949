/*
 * Declares the two callbacks CelebrityPresenter uses to deliver the type list or to report a
 * failed load.
 */
package com.lorromex.aijiyuan._activity._celebrity;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface CelebrityView extends BaseView {

    void showCelebrityTypes(List<CelebrityType> types);

    void showError();

}
