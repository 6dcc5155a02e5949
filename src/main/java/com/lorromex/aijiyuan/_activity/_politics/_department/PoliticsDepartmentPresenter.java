/*
 * Runs the network requests of the department list screen and passes the results to
 * PoliticsDepartmentView. Each method builds a LinkedHashMap of parameters, calls AjyApplication's
 * service, applies RxSchedulers.applySchedulers, and subscribes a BaseObserver that shares the
 * disposables. Each success goes to one show method on the view. Failures go to showError, except
 * for the banner, whose failure calls showEmpty.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class PoliticsDepartmentPresenter extends BasePresenter<PoliticsDepartmentView> {

    /**
     * Sends no parameters; a failure only reaches view.showEmpty.
     */
    public void loadBanner() {
        final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        AjyApplication.getService().getPoliticsBanner(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<PoliticsBannerItem>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showEmpty();
                    }

                    @Override
                    protected void onSuccess(ListResponse<PoliticsBannerItem> result) {
                        view.showBanner(result.getData());
                    }
                });
    }

    public void loadDegrees() {
        final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // One page of up to 200 departments fills the header strip; no further pages are
        // requested.
        map.put("page", 1);
        map.put("size", 200);
        AjyApplication.getService().getDepartments(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<DepartmentInfo>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<DepartmentInfo> result) {
                        view.showDegrees(result.getData());
                    }
                });
    }

    public void loadTypes() {
        AjyApplication.getService().getPoliticsTypes(new LinkedHashMap<>())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<PoliticsType>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<PoliticsType> result) {
                        view.showTypes(result.getData());
                    }
                });
    }

    /**
     * Builds the list request from the mode flag. Flag 0 sends page, size, type and typeId to
     * api/politics/depList; 1 sends otherId when not null and sysFlag 2 to api/user/myPublish; 2
     * sends sysFlag 2 to api/user/myCollection; 4 sends type 2 and keyword to api/common/search.
     * Any other flag sends only page and size to the depList path.
     */
    public void loadDeparts(int pageOffset, String otherId, int flag, int politicsType, String keyword,
                            String politicsTypeId) {
        String path;
        final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", pageOffset);
        // Fixed page size of 20 rows.
        map.put("size", 20);
        path = "api/politics/depList";
        if (flag == 0) {
            map.put("type", politicsType);
            map.put("typeId", politicsTypeId);
        } else if (flag == 1) {
            if (otherId != null) {
                map.put("otherId", otherId);
            }
            map.put("sysFlag", 2);
            path = "api/user/myPublish";
        } else if (flag== 2) {
            map.put("sysFlag", 2);
            path = "api/user/myCollection";
        } else if (flag == 4) {
            map.put("type", 2);
            map.put("keyword", keyword);
            path = "api/common/search";
        }
        AjyApplication.getService().getPoliticsList(path, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<PoliticsDepart>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // Reports the failure both through the presenter's showError and the
                        // view's two-argument showError.
                        showError(msg);
                        view.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<PoliticsDepart> result) {
                        view.showDeparts(result.getData());
                    }
                });
    }

    /**
     * The fragment passes type 1 for a like and 2 for an unlike. position and type are final so
     * the callback can hand them to updateLikeState, which changes the row only after the server
     * accepts.
     */
    public void submitAction(final int position, String id, final int type, int action) {
        final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("action", action);
        AjyApplication.getService().politicsAction(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse result) {
                        view.updateLikeState(type, position);
                    }
                });
    }
}
