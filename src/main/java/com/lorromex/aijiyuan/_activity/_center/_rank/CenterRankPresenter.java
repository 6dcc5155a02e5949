/*
 * Fetches one page of the team rank list and passes the teams, or the failure code and message, to
 * its CenterRankView.
 */
package com.lorromex.aijiyuan._activity._center._rank;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class CenterRankPresenter extends BasePresenter<CenterRankView> {
    public void loadRank(int pageOffset) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The page number is passed through unchanged. CenterRankActivity treats 1 as the first
        // page.
        params.put("page", pageOffset);
        // Each request asks for a fixed page size of 20 teams.
        params.put("size", 20);
        AjyApplication.getService()
                .getCenterRankList(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<CenterRankTeam>>(disposables) {
                    @Override
                    protected void onSuccess(ListResponse<CenterRankTeam> result) {
                        view.showRankList(result.getData());
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        view.showLoadError(code, message);
                    }
                });
    }
}
