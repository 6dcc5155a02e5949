/*
 * Sends the article-detail screen's network requests and passes their results to NewsDetailsView.
 * Each public method fills a LinkedHashMap with request parameters and calls the matching method
 * on AjyApplication.getService(). It then applies RxSchedulers.applySchedulers() and subscribes a
 * BaseObserver, built with the presenter's disposables, whose onSuccess and onFailure call into
 * the view. Nothing here shows a loading state, but the praise, comment, collect, delete and
 * subscription callbacks end it on both outcomes. The methods share no state other than the view
 * and disposables, so they can be called in any order.
 */
package com.lorromex.aijiyuan._activity._news._details;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class NewsDetailsPresenter extends BasePresenter<NewsDetailsView> {
    /**
     * Toggles the praise of the article. Success and failure both end the loading state before
     * anything else is shown.
     */
    public void praiseArticle(String id) {
        // A LinkedHashMap keeps keys in insertion order, so the parameters are handed to the
        // service in the order they are put.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", id);
        AjyApplication.getService().praiseArticle(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // These are the unqualified hideLoading and showError, not the view
                        // methods used in submitComment; the error code is dropped and only msg is
                        // passed on.
                        hideLoading();
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent event) {
                        hideLoading();
                        // The view flips its praise state itself; the FollowEvent returned by the
                        // call is not read.
                        view.togglePraise();
                    }
                });
    }

    /**
     * Reports how long the article was read, sending readTime unchanged under "readTime". Both
     * callbacks are empty, so neither outcome reaches the view and nothing is retried.
     */
    public void reportReadTime(String id, int readTime) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", id);
        params.put("readTime", readTime);

        AjyApplication.getService().reportReadTime(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {

                    }

                    @Override
                    protected void onSuccess(FollowEvent event) {

                    }
                });
    }

    /**
     * Reports a share of the article. Neither outcome reaches the view.
     */
    public void shareArticle(String id) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", id);
        AjyApplication.getService().shareArticle(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {

                    }

                    @Override
                    protected void onSuccess(FollowEvent event) {

                    }
                });
    }

    /**
     * Posts a comment. referenceId is put only when it is non-null, so a null leaves the key out
     * of the request instead of sending a null value.
     */
    public void submitComment(String id, String referenceId, String content) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", id);
        if (referenceId != null) {
            params.put("referenceId", referenceId);
        }
        params.put("content", content);
        AjyApplication.getService().submitComment(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // Unlike the praise and delete paths, the failure goes to the view's own
                        // showCommentError with both the server code and the message.
                        view.hideLoading();
                        view.showCommentError(code, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent event) {
                        view.hideLoading();
                        // The view is only told that a comment was added; the FollowEvent body is
                        // ignored.
                        view.onCommentAdded();
                    }
                });
    }

    /**
     * Toggles the collection of the article. The loading state is hidden on both paths before the
     * result is handled.
     */
    public void collectArticle(String id) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", id);


        AjyApplication.getService().collectArticle(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.hideLoading();
                        // A failed collect is reported through showLikeResult with code and
                        // message, the same view method loadArticleDetail uses for its failures.
                        view.showLikeResult(code, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent event) {
                        view.hideLoading();
                        // As with praise, the view toggles the collect state without reading the
                        // response.
                        view.toggleCollect();
                    }
                });
    }

    /**
     * Requests one page of comments with a fixed size of 20. commentType 1 sends action "article",
     * and any other value sends "comment". For example, commentType 2 and page 3 give id, 3, 20,
     * "comment". Neither callback touches the loading state.
     */
    public void loadComments(String id, int commentType, int page) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("page", page);
        params.put("size", 20);
        params.put("action", commentType == 1 ? "article" : "comment");
        AjyApplication.getService().loadComments(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<CommentInfo>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showCommentsError(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<CommentInfo> commentInfoAjyListResp) {
                        // Only the list from ListResponse.getData() reaches the view; nothing else
                        // in the response is read.
                        view.showComments(commentInfoAjyListResp.getData());
                    }
                });
    }

    /**
     * Deletes a comment. deletePosition is not sent to the server but is captured by the observer
     * and used only on success to tell the view which row to remove. A failure leaves the list
     * untouched.
     */
    public void deleteComment(String articleId, String commentId, int deletePosition) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("commentId", commentId);
        params.put("articleId", articleId);
        AjyApplication.getService().deleteComment(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        hideLoading();
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent event) {
                        hideLoading();
                        view.removeComment(deletePosition);
                    }
                });
    }

    /**
     * Toggles the subscription to the article's author and passes the server's response object to
     * the view.
     */
    public void toggleSubscription(String id) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("subscriptionId", id);
        AjyApplication.getService().toggleSubscription(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        hideLoading();
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent event) {
                        hideLoading();
                        // Unlike praise and collect, the FollowEvent itself is passed on, so the
                        // view receives the server's response rather than a bare toggle.
                        view.toggleFollow(event);
                    }
                });
    }

    /**
     * Loads the article's detail and hands the wrapped ArticleDetail to the view on success.
     */
    public void loadArticleDetail(String id) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", id);
        AjyApplication.getService().getArticleDetail(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<ArticleDetail>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // Failure goes to showLikeResult with code and message; no loading state
                        // is ended on either path of this request.
                        view.showLikeResult(code, msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<ArticleDetail> articleResp) {
                        view.showArticle(articleResp.getData());
                    }
                });
    }
}
