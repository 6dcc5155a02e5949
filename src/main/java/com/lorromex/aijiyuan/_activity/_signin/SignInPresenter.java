package com.lorromex.aijiyuan._activity._signin;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.base.BaseView;

/**
 * This presenter has no members. SignInActivity creates it but never calls it.
 */
@ModuleAnnotation("APP")
class SignInPresenter extends BasePresenter<BaseView> {

}
