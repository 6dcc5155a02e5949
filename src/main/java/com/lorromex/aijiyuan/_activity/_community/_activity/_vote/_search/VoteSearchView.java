/*
 * Callbacks through which VoteSearchPresenter reports to the screen: one success and error pair
 * for the search and another for the vote.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote._search;

import com.lorromex.aijiyuan._activity._community._activity._vote.VoteItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

import java.util.List;

/**
 * Package-private, so only classes in this package, such as VoteSearchActivity, can implement it.
 */
@ModuleAnnotation("APP")
interface VoteSearchView extends BaseView {
    /**
     * 显示搜索内容
     */
    void showSearchResult(List<VoteItem> list);

    /**
     * 显示投票列表失败
     */
    void showListError(int code, String error);

    /**
     * 显示投票成功
     */
    void showVoteSuccess(FollowEvent followEvent, int position);

    /**
     * 显示投票失败
     */
    void showVoteError(int code, String error);
}
