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
     * str is the content id, str2 the parent comment id sent as referenceId, and str3 the reply
     * text. Success only hides loading and calls onCommentAdded; the list is not reloaded here.
     */
    public void addComment(String str, String str2, String str3) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("infoId", str);
        linkedHashMap.put("referenceId", str2);
        linkedHashMap.put("content", str3);
        AjyApplication.getService().addComment(linkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(this.disposables) {
                    @Override
                    protected void onFailure(int code, String str) {
                        ContentComChildPresenter.this.view.hideLoading();
                        ContentComChildPresenter.this.view.showCommentError(code, str);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        ContentComChildPresenter.this.view.hideLoading();
                        ContentComChildPresenter.this.view.onCommentAdded();
                    }
                });
    }

    /**
     * str is the parent comment id sent as id, and the page size is fixed at 20. Failure goes to
     * showListError, not showCommentError.
     */
    public void loadComments(String str, int action, int page) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("id", str);
        linkedHashMap.put("page", page);
        linkedHashMap.put("size", 20);
        linkedHashMap.put("action", action);
        AjyApplication.getService().getChildComments(linkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<Comment>>(this.disposables) {
                    @Override
                    protected void onFailure(int code, String str) {
                        ContentComChildPresenter.this.view.showListError(code, str);
                    }

                    @Override
                    protected void onSuccess(ListResponse<Comment> aVar) {
                        ContentComChildPresenter.this.view.showComments(aVar.getData());
                    }
                });
    }
}
