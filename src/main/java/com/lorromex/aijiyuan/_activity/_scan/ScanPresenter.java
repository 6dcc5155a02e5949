package com.lorromex.aijiyuan._activity._scan;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.base.BaseView;

/**
 * 功能：二维码扫描
 */
@ModuleAnnotation("APP")
class ScanPresenter extends BasePresenter<BaseView> {

}
