/*
 * Fetches data for the task screen and hands the results to its view. loadTasks sends an empty
 * parameter map and passes the payload to showTaskResult, or the error to showError.
 * requestArticleTask asks whether the user may publish and passes the boolean to
 * showPermissionCheck. Both subscriptions are registered with the inherited disposables container.
 */
package com.lorromex.aijiyuan._activity._shop._task;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class TaskPresenter extends BasePresenter<TaskView> {
    public void loadTasks() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        AjyApplication.getService().getTaskList(map)
                .compose(RxSchedulers.transform())
                .subscribe(new BaseObserver<BaseResponse<TaskResult>>(disposables) {
                    @Override
                    protected void onSuccess(BaseResponse<TaskResult> data) {
                        view.showTaskResult(data.getData());
                    }

                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        view.showError(errorCode, msg);
                    }
                });
    }

    /**
     * 检查发布文章权限
     */
    public void requestArticleTask() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The action value is the only parameter sent, and the response's data is the permission
        // flag.
        map.put("action", 1);
        AjyApplication.getService().checkPublishPermission(map)
                .compose(RxSchedulers.transform())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>(disposables) {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> data) {
                        view.showPermissionCheck(data.getData());
                    }

                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        // Failure uses the inherited showError with the message only, not the
                        // view's list error path, so the list is left as it was.
                        showError(msg);
                    }
                });
    }
}
