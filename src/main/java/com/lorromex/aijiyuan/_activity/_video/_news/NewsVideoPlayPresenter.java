/*
 * Empty presenter over BaseView; NewsVideoPlayActivity creates it in initView and it adds no
 * behaviour.
 */
package com.lorromex.aijiyuan._activity._video._news;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
class NewsVideoPlayPresenter extends BasePresenter<BaseView> {
}
