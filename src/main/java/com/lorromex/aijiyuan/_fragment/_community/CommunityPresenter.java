/*
 * An empty presenter for CommunityFragment, which calls into the view through BaseView only.
 */
package com.lorromex.aijiyuan._fragment._community;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
class CommunityPresenter extends BasePresenter<BaseView> {

}
