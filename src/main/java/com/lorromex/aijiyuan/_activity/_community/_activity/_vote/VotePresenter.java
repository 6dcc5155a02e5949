/*
 * Presenter for the vote list screen with three requests: the entry list, a vote submission and
 * the activity detail. Each method builds a LinkedHashMap of parameters and passes it to the
 * matching service call. It then subscribes a BaseObserver that routes success or error to one
 * VoteView callback. All three observers receive the same disposables container.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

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
public class VotePresenter extends BasePresenter<VoteView> {
    /**
     * Sends activityId, typeId and voteType, in that insertion order. The list from
     * ListResponse.getData() is passed straight to showVoteList.
     */
    public void loadVoteList(String activityId, String typeId, final int voteType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("activityId", activityId);
        map.put("typeId", typeId);
        map.put("voteType", voteType);
        AjyApplication.getService().getVoteList(map).compose(RxSchedulers.transform()).subscribe(new BaseObserver<ListResponse<VoteItem>>(disposables) {
            @Override
            protected void onRequestError(int code, String msg) {
                view.showVoteListError(code, msg);
            }

            @Override
            protected void onRequestSuccess(ListResponse<VoteItem> result) {
                view.showVoteList(result.getData());
            }
        });
    }

    /**
     * voteType is not put in the request map. It is only captured by the observer and handed back
     * to onVoteSuccess, so the view knows which list the vote belongs to.
     */
    public void submitVote(final String voteId, String activityId, final int voteType, String code){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("voteId", voteId);
        map.put("activityId", activityId);
        // Carries the image captcha text. Callers that need no captcha can pass an empty string,
        // as VoteDetailActivity does.
        map.put("voteImgCode",code);
        AjyApplication.getService().vote(map).compose(RxSchedulers.transform()).subscribe(new BaseObserver<FollowEvent>(disposables){
            @Override
            protected void onRequestError(int i, String msg) {
                view.onVoteError(i, msg);
            }

            @Override
            protected void onRequestSuccess(FollowEvent t) {
                view.onVoteSuccess(t,voteType);
            }
        });
    }

    /**
     * Unlike loadVoteList, no voteType is sent. The success path delivers a single VoteData rather
     * than a list.
     */
    public void loadVoteDetail(String activityId, String typeId){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("activityId", activityId);
        map.put("typeId", typeId);

        AjyApplication.getService().getVoteDetail(map).compose(RxSchedulers.transform()).subscribe(new BaseObserver<DataResponse<VoteData>>(disposables) {
            @Override
            protected void onRequestError(int code, String msg) {
                view.showVoteDetailError(code, msg);
            }

            @Override
            protected void onRequestSuccess(DataResponse<VoteData> result) {
                view.showVoteDetail(result.getData());
            }
        });
    }
}
