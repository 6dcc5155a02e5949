/*
 * Callbacks VotePresenter uses to report results. There is one success and one error method for
 * each of its three requests.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

import java.util.List;

@ModuleAnnotation("APP")
interface VoteView extends BaseView{

    void showVoteList(List<VoteItem> itemList);

    void showVoteListError(int code, String msg);

    /**
     * type is the voteType given to VotePresenter.submitVote, returned unchanged.
     */
    void onVoteSuccess(FollowEvent result, int type);

    void onVoteError(int code, String msg);

    void showVoteDetailError(int code, String msg);

    void showVoteDetail(VoteData data);

}
