/*
 * Requests one page of a team's volunteer ranking from the app's service and reports the result to
 * the attached view.
 */
package com.lorromex.aijiyuan._activity._center._rank._team;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class CenterRankVolunteerPresenter extends BasePresenter<CenterRankVolunteerView> {

    public void loadVolunteers(int page, String teamId) {
        // A LinkedHashMap keeps the parameters in insertion order: page, size, teamId.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        // Page size is fixed at 20 rows per request.
        map.put("size", 20);
        map.put("teamId", teamId);
        AjyApplication.getService().getTeamVolunteerRank(map)
                .compose(RxSchedulers.transform())
                .subscribe(new BaseObserver<BaseResponse<TeamVolunteerRankData>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<TeamVolunteerRankData> data) {
                        view.showTeamVolunteers(data.getData());
                    }
                });
    }
}
