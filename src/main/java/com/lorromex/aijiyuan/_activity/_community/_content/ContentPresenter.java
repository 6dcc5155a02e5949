/*
 * Presenter that sends ContentView's network requests and routes each outcome back to the view.
 * collectInfo and deleteInfo send a single infoId parameter. loadInfos builds page and size
 * parameters and then picks one of two service calls from its mode: mode 0 fetches a full
 * ContentListResult, and every other mode fetches a plain post list through a path chosen here. In
 * the plain-list case the presenter wraps the list in a new ContentListResult, so the view gets
 * one callback type for both kinds of call. Each request runs through
 * RxSchedulers.applySchedulers, and each observer is given the presenter's disposables collection.
 */
package com.lorromex.aijiyuan._activity._community._content;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class ContentPresenter extends BasePresenter<ContentView> {
    /**
     * position is not sent to the server. It is handed back unchanged to onCollectDone so the caller can
     * find the item. A failure only shows the message and never calls onCollectDone.
     */
    public void collectInfo(String infoId, final int position) {
        // LinkedHashMap keeps parameters in insertion order; collectInfo and deleteInfo send only
        // infoId.
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("infoId", infoId);
        AjyApplication.getService().collectInfo(linkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(this.disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        ContentPresenter.this.view.showError(msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        ContentPresenter.this.view.onCollectDone(position);
                    }
                });
    }

    public void loadInfos(int page, String typeId, int mode, String otherId) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("page", page);
        // Page size is fixed at 20 for every mode; callers choose only the page number.
        linkedHashMap.put("size", 20);
        String path;
        // Only this branch calls hideLoading. The other modes leave the loading state alone.
        if (mode == 0) {
            // A null typeId leaves the key out entirely instead of sending an empty value.
            if (typeId != null) {
                linkedHashMap.put("typeId", typeId);
            }
            AjyApplication.getService().getContentIndex(linkedHashMap)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new BaseObserver<DataResponse<ContentListResult>>(this.disposables) {
                        @Override
                        protected void onFailure(int code, String msg) {
                            ContentPresenter.this.hideLoading();
                            ContentPresenter.this.view.onListError(code, msg);
                        }

                        @Override
                        protected void onSuccess(DataResponse<ContentListResult> response) {
                            ContentPresenter.this.hideLoading();
                            ContentPresenter.this.view.onListLoaded(response.getData());
                        }
                    });
            // This return keeps the mode-0 request from falling through to getInfoList below. It
            // is also needed to compile, because path is never assigned in this branch.
            return;
        } else {
            if (mode == 1) {
                // Mode 1 adds otherId only when it is non-null, so null sends the request without
                // that key.
                if (otherId != null) {
                    linkedHashMap.put("otherId", otherId);
                }
                linkedHashMap.put("sysFlag", 4);
                path = "api/user/myPublish";
            } else {
                if (mode == 2) {
                    linkedHashMap.put("sysFlag", 4);
                    path = "api/user/myCollection";
                } else {
                    // Any mode other than 0, 1 or 2 (for example 3 or -1) uses this path with only
                    // page and size, and typeId is ignored even when given.
                    path = "api/info/index";
                }
            }
        }
        AjyApplication.getService().getInfoList(path, linkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<ContentInfo>>(this.disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        ContentPresenter.this.view.onListError(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<ContentInfo> response) {
                        // Only infoList is set on this wrapper, so the view sees an empty reporter
                        // list, while getInfoType and getTypeList both return null.
                        ContentListResult contentListResult = new ContentListResult();
                        contentListResult.setInfoList(response.getData());
                        ContentPresenter.this.view.onListLoaded(contentListResult);
                    }
                });
    }

    /**
     * Nothing here calls showLoading, yet both outcomes call hideLoading, so the caller is
     * expected to have shown loading before calling this.
     */
    public void deleteInfo(String infoId) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("infoId", infoId);
        AjyApplication.getService().deleteInfo(linkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(this.disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        ContentPresenter.this.hideLoading();
                        // Failure goes through the presenter's own showError rather than the
                        // view's showError, which collectInfo uses.
                        ContentPresenter.this.showError(msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        ContentPresenter.this.hideLoading();
                        // The success text goes through showError, and then onDeleteDone is
                        // called.
                        ContentPresenter.this.showError("已删除！");
                        ContentPresenter.this.view.onDeleteDone();
                    }
                });
    }
}
