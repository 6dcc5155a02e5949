/*
 * Callbacks from RankPresenter: the types pair answers loadTypes for RankActivity and the list
 * pair answers loadList for RankFragment, though both classes implement all four.
 */
package com.lorromex.aijiyuan._activity._news._rank;

import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.lorromex.aijiyuan._fragment._visual.DictItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

/**
 * 排行榜的Activity和Fragment共用同一个presenter，回调都定义在这里
 */
@ModuleAnnotation("APP")
public interface RankView extends BaseView {
    void onTypesError(int code, String msg);

    void onTypesLoaded(List<DictItem> typeList);

    void onListLoaded(List<FocusUser> list);

    void onListError(int code, String msg);
}
