package com.lorromex.aijiyuan._activity._signin;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;

/**
 * This presenter has no members and no typed view. SignInActivity creates it but never calls it.
 */
@ModuleAnnotation("APP")
class SignInPresenter extends BasePresenter<Object> {

}
