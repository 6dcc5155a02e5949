/*
 * Shows a grid of users for either a page id or a search keyword, and lets the user open a profile
 * or follow someone. newInstance stores exactly one of the two keys. initData reads both keys, so
 * the missing one comes back null. RecommendUserPresenter uses that null to choose its endpoint.
 * Each page load passes the base class's pageOffset to the presenter, and its results come back
 * through showUsers or showError. A follow tap shows a loading state and calls followUser with the
 * row position. On success the presenter calls toggleAttention, which flips that row's follow flag
 * locally.
 */
package com.lorromex.aijiyuan._activity._news._recommend;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news.RecommendUserAdapter;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.veldazo.library.http.bean.FollowEvent;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class RecommendUserFragment extends BaseRefreshFragment<FocusUser, RecommendUserPresenter> implements RecommendUserView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView rvFocus;

    RecommendUserAdapter adapter;

    private void initAdapter() {
        // bindToRecyclerView attaches the adapter to rvFocus, so rvFocus must already be bound
        // when initData calls this.
        adapter = new RecommendUserAdapter(false, R.layout.item_recommend_user_grid);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(rvFocus);
    }

    public static Fragment newInstance(String pageId, boolean isSearch) {
        Fragment fragment = new RecommendUserFragment();
        Bundle bundle = new Bundle();
        // For example, newInstance("abc", true) stores keyword "abc" with no pageId. Then initData
        // reads pageId as null, and the presenter takes the search branch.
        bundle.putString(isSearch ? "keyword" : "pageId", pageId);
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        presenter = new RecommendUserPresenter();
    }

    private String pageId;
    private String keyword;

    @Override
    protected void loadData() {
        // Both values are always passed; the presenter ignores keyword whenever pageId is
        // non-null.
        presenter.loadUsers(pageOffset, pageId, keyword);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // An avatar tap opens the same homepage that a tap on the whole row opens.
                UserHomepageActivity.startUserHomepage(getContext(), this.adapter.getItem(position).getPersonId());
                break;
            case R.id.tv_focus:
                // Following requires a logged-in user
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                } else {
                    // The presenter's hideLoading clears this on both success and failure of the
                    // follow request.
                    showActivityLoading();
                    // The position goes through the request untouched, so toggleAttention updates
                    // the same row that was tapped.
                    presenter.followUser(this.adapter.getItem(position).getPersonId(), position);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserHomepageActivity.startUserHomepage(getContext(), this.adapter.getItem(position).getPersonId());
    }

    @Override
    public void showUsers(List<FocusUser> users) {
        bindAdapterData(adapter, users);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Only one of these keys was written by newInstance, so the other field stays null.
        this.pageId = bundle.getString("pageId");
        this.keyword = bundle.getString("keyword");
        initRefreshLayout(R.id.refreshLayout);
        initAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_user;
    }

    @Override
    public void showError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @Override
    public void toggleAttention(FollowEvent o, int position) {
        // Flip the follow state locally once the request has succeeded
        FocusUser user = adapter.getItem(position);
        // user and getItem(position) are the same object. An isAttention of 0 becomes 1, and any
        // other value becomes 0.
        adapter.getItem(position).setIsAttention(user.getIsAttention() == 0 ? 1 : 0);
        // Only this row is rebound, so the rest of the grid keeps its scroll position and state.
        adapter.notifyItemChanged(position);
    }
}
