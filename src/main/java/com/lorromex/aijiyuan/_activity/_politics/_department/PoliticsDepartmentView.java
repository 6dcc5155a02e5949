/*
 * Callbacks through which the presenter hands loaded departments, banner items, posts and types to
 * the screen, plus error, empty and like-state results.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface PoliticsDepartmentView extends BaseView {

    void showDegrees(List<DepartmentInfo> infos);

    void showBanner(List<PoliticsBannerItem> banners);

    void showDeparts(List<PoliticsDepart> departs);

    void showTypes(List<PoliticsType> types);

    void showEmpty();

    void showError(int code, String msg);

    /**
     * type is the type sent by submitAction, 1 for a like; position is the post's data index.
     */
    void updateLikeState(int type, int position);


}
