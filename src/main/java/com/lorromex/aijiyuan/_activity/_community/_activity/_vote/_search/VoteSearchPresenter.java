/*
 * Sends the search and vote requests for the vote search screen and reports each outcome to the
 * attached VoteSearchView. Each method builds an ordered parameter map, calls the application
 * service, composes the call with RxSchedulers.ioToMain and subscribes with a BaseObserver that is
 * given disposables. searchVotes feeds showSearchResult or showListError; vote feeds
 * showVoteSuccess or showVoteError and hands back the caller's position unchanged.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote._search;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class VoteSearchPresenter extends BasePresenter<VoteSearchView> {

    /**
     * 获取投票列表
     */
    public void searchVotes(String activityId, String keyword, int voteType) {
        // A LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("activityId", activityId);
        map.put("keyword", keyword);
        map.put("voteType", voteType);
        AjyApplication.getService().searchVote(map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<ListResponse<VoteItem>>(disposables) {
                    @Override
                    protected void onFailure(int code, String error) {
                        view.showListError(code, error);
                    }

                    @Override
                    protected void onSuccess(ListResponse<VoteItem> listResultData) {
                        // Only the data list is passed on; the view binds it into the grid.
                        view.showSearchResult(listResultData.getData());
                    }
                });
    }

    /**
     * 投票
     */
    public void vote(String voteTd, String activityId, int position, String voteImgCode) {
        // voteImgCode is the entered captcha text, or an empty string for a plain vote.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("voteId", voteTd);
        map.put("activityId", activityId);
        map.put("voteImgCode", voteImgCode);
        AjyApplication.getService().vote(map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String error) {
                        view.showVoteError(code, error);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        // position is the adapter index from when the vote was started, and the
                        // activity uses it to update that item.
                        view.showVoteSuccess(followEvent, position);
                    }
                });
    }
}
