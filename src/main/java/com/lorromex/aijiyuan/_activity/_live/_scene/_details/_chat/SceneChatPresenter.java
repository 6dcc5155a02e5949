/*
 * Turns the chat screen's requests into network calls and reports the results to SceneChatView.
 * Both methods build an ordered parameter map and run the request through RxSchedulers.create().
 * They subscribe with a BaseObserver registered in disposables, and that observer calls the view's
 * failure or success method.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._chat;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.util.Logger2;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class SceneChatPresenter extends BasePresenter<SceneChatView> {
  /**
   * isFirst is sent exactly as given. The fragment passes "yes" for the initial load and "no" for
   * each timed poll.
   */
  public void loadComments(String liveId, String isFirst) {
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    params.put("liveId", liveId);
    params.put("isFirst", isFirst);
    Logger2.log("SceneLivePresenter", liveId);
    AjyApplication.getService()
        .getSceneChatList(params)
        .compose(RxSchedulers.create())
        .subscribe(new BaseObserver<ListResponse<ChatComment>>(disposables) {
          @Override protected void onFailure(int code, String msg) {
            view.onFetchError(code, msg);
          }

          // The list is handed straight to the view, which appends it to the comments it already
          // holds.
          @Override protected void onSuccess(ListResponse<ChatComment> chatCommentBaseListResponse) {
            view.showMessages(chatCommentBaseListResponse.getData());
          }
        });
  }

  public void postComment(String body, String liveId) {
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    params.put("content", body);
    params.put("liveId", liveId);
    AjyApplication.getService()
        .postSceneComment(params)
        .compose(RxSchedulers.create())
        .subscribe(new BaseObserver<FollowEvent>(disposables) {
          // hideLoading runs on both the failure and the success path, so the loading indicator
          // shown before posting is dismissed either way.
          @Override protected void onFailure(int errorCode, String errorMsg) {
            view.hideLoading();
            view.onSendError(errorCode, errorMsg);
          }

          // The response body is not used. Success alone tells the view to add the comment
          // locally.
          @Override protected void onSuccess(FollowEvent bean) {
            view.hideLoading();
            view.onCommentSent();
          }
        });
  }
}
