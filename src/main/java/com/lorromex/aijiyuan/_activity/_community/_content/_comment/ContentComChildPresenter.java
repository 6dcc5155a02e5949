/*
 * Presenter for the reply screen, making two requests to the service from
 * AjyApplication.getService(). addComment posts a reply under a parent comment, and loadComments
 * fetches one page of replies. Each outcome is routed to a different CommentView callback. Both
 * requests run through RxSchedulers.applySchedulers, and each observer is given the presenter's
 * disposables. Neither method shows loading itself; addComment relies on the activity having
 * called showLoading, and hides it on both outcomes.
 */
package com.lorromex.aijiyuan._activity._community._content._comment;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._community._content._details.Comment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class ContentComChildPresenter extends BasePresenter<CommentView> {
    /**
     * infoId is the content id, referenceId the parent comment id, and content the reply text. Success only hides loading and calls onCommentAdded; the list is not reloaded here.
     */
    public void addComment(String infoId, String referenceId, String content) {
        // LinkedHashMap keeps the three parameters in insertion order.
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("infoId", infoId);
        linkedHashMap.put("referenceId", referenceId);
        linkedHashMap.put("content", content);
        AjyApplication.getService().addComment(linkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(this.disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // Loading is hidden before the error is shown, matching the showLoading
                        // call the activity makes before addComment.
                        ContentComChildPresenter.this.view.hideLoading();
                        ContentComChildPresenter.this.view.showCommentError(code, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        ContentComChildPresenter.this.view.hideLoading();
                        ContentComChildPresenter.this.view.onCommentAdded();
                    }
                });
    }

    /**
     * commentId is the parent comment id sent as id, and the page size is fixed at 20. Failure goes to
     * showListError, not showCommentError.
     */
    public void loadComments(String commentId, int action, int page) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("id", commentId);
        linkedHashMap.put("page", page);
        linkedHashMap.put("size", 20);
        // action is passed through unchanged; the activity always sends 2.
        linkedHashMap.put("action", action);
        AjyApplication.getService().getChildComments(linkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<Comment>>(this.disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        ContentComChildPresenter.this.view.showListError(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<Comment> response) {
                        // The data goes straight to showComments, which decides whether to rebuild
                        // the header from the activity's own pageOffset, not from the page passed
                        // here.
                        ContentComChildPresenter.this.view.showComments(response.getData());
                    }
                });
    }
}
