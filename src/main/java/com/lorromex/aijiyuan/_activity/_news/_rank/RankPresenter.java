/*
 * Runs the two network requests behind the ranking screen and reports the results to whichever
 * RankView it serves. loadTypes fetches the category list for RankActivity, and loadList fetches
 * one page of users in a category for RankFragment. Both apply RxSchedulers.applySchedulers,
 * subscribe with a BaseObserver given the shared disposables, and forward onFailure or onSuccess
 * to the matching view callback.
 */
package com.lorromex.aijiyuan._activity._news._rank;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.lorromex.aijiyuan._fragment._visual.DictItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * 排行榜的Activity和Fragment共用的presenter
 */
@ModuleAnnotation("APP")
public class RankPresenter extends BasePresenter<RankView> {
    /**
     * 获取分类列表
     */
    public void loadTypes() {
        // The category request sends an empty map, with no parameters.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        AjyApplication.getService().getRankTypes(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<DictItem>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onTypesError(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<DictItem> data) {
                        view.onTypesLoaded(data.getData());
                    }
                });
    }

    /**
     * 获取具体类型的列表
     * @param page 页码
     * @param typeId 分类值
     */
    public void loadList(int page, String typeId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so for page 2 the map holds dictValue=typeId,
        // page=2, size=20, in that order.
        map.put("dictValue", typeId);
        map.put("page", page);
        map.put("size", 20);
        AjyApplication.getService().getRankList(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<FocusUser>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onListError(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<FocusUser> data) {
                        // Only getData() is forwarded, so any paging information in the response
                        // does not reach the view.
                        view.onListLoaded(data.getData());
                    }
                });
    }
}
