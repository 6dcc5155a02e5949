/*
 * Builds request parameter maps for the video comment service and sends each result back to the
 * attached VideoCommentView. loadComments asks for one page of comments under a given commentId,
 * and postComment submits new text. Both run the service call through RxSchedulers.transformer()
 * before subscribing with an observer built on the presenter's disposables. On success the view
 * gets showComments or onCommentAdded, and on failure it gets onItemUpdated or onCommentError. The
 * view field is read inside every callback, so a view must be attached before any response
 * arrives.
 */
package com.lorromex.aijiyuan._activity._video._comment;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._video._player.VideoComment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class VideoCommentPresenter extends BasePresenter<VideoCommentView> {

    /**
     * pageOffset is sent unchanged as pageNum, with the page size fixed at 20. The child activity
     * treats 1 as the first page, so pageOffset 3 asks for the third batch of 20.
     */
    public void loadComments(String videoId, int pageOffset, String commentId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", videoId);
        map.put("pageNum", pageOffset);
        map.put("pageSize", 20);
        map.put("commentId", commentId);
        AjyApplication.getService().getVideoComments(map)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseObserver<ListResponse<VideoComment>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        showError(msg);
                        // On a load failure the view hears about it twice: first the message
                        // through showError, then the code and message through onItemUpdated,
                        // which the child activity passes on to its adapter's error handling.
                        view.onItemUpdated(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<VideoComment> response) {
                        // Only the data list reaches the view; any other field of the ListResponse
                        // is dropped here.
                        view.showComments(response.getData());

                    }
                });
    }

    /**
     * position is never sent to the server. The callback only holds it and hands it back in
     * onCommentAdded so the caller can match the result to a row. The child activity passes -1 and
     * ignores it.
     */
    public void postComment(int type, String comment, String videoId, String commentId, int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // type is forwarded exactly as given; the child activity always passes 2.
        map.put("type", type);
        map.put("comment", comment);
        map.put("videoId", videoId);
        map.put("commentId", commentId);
        AjyApplication.getService().addComment(map)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onCommentError(code, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent response) {
                        view.onCommentAdded(response, position);
                    }
                });
    }
}
