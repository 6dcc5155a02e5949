/*
 * Declares the callbacks through which CelebrityTypePresenter returns one page of celebrities or a
 * load error with its code.
 */
package com.lorromex.aijiyuan._activity._celebrity._type;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface CelebrityTypeView extends BaseView {
    void showCelebrities(List<Celebrity> models);

    void showLoadError(int code, String error);
}
