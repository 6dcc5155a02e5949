/*
 * Fragment version of the paged list screen, built on BaseLazyFragment. initRefreshLayout only
 * wires the listener and the empty view. The first refresh starts from lazyLoad on the view's
 * first resume, which also applies the enable flags. The onRefresh or onLoadMore, loadData, then
 * bindAdapterData or showAdapterError cycle shares loadMode and pageOffset as the activity version
 * does.
 */
package com.veldazo.library.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.util.Logger2;

import java.util.List;

@ModuleAnnotation("library")
public abstract class BaseRefreshFragment<B, P extends BasePresenter> extends BaseLazyFragment<P>
        implements OnRefreshLoadMoreListener {

    protected RefreshLayout refreshLayout;
    // 654654：下拉刷新；685463541：加载更多
    protected int loadMode = -1;
    protected EmptyView emptyView;
    /**
     * pageOffset counts from 1: onRefresh resets it to 1, and onLoadMore increments it before loading.
     */
    protected int pageOffset = 1, pageSize = 20;

    protected boolean enableLoadMore = true;
    protected boolean enableRefresh = true;

    /**
     * Must fetch page pageOffset of pageSize items and report through bindAdapterData or
     * showAdapterError, which finish the layout's animation.
     */
    protected abstract void loadData();

    @Override
    public void lazyLoad() {
        // lazyLoad runs once per view. If initRefreshLayout has not run by then, this returns and
        // no later resume of that view retries.
        if (refreshLayout == null) {
            Logger2.logDebug("请先初始化下拉刷新布局！！！");
            return;
        }
        // The flags are applied here rather than in initRefreshLayout, so values set on the fields
        // before the first resume take effect.
        refreshLayout.setEnableLoadMore(enableLoadMore);
        refreshLayout.setEnableRefresh(enableRefresh);
        refreshLayout.autoRefresh();
    }

    /**
     * A failed load-more steps pageOffset back by one, so the next onLoadMore requests the same
     * page: page 3 fails, the offset becomes 2, and the retry asks for 3.
     */
    protected void showAdapterError(BaseQuickAdapter<B, ? extends BaseViewHolder> adapter, int type, String msg) {
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(emptyView.view);
            adapter.setHeaderAndEmpty(true);
        }
        emptyView.setMessage(msg);
        if (refreshLayout == null) {
            return;
        }
        if (loadMode == 654654) {
            refreshLayout.finishRefresh();
        } else {
            if (loadMode == 685463541) {
                pageOffset -= 1;
            }
            refreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Refresh replaces the data and clears the no-more-data state. Load-more appends, and a page
     * shorter than pageSize (say 13 of 20) or an empty one ends paging. While loadMode is still
     * -1, only the empty view is installed.
     */
    protected void bindAdapterData(BaseQuickAdapter<B, ? extends BaseViewHolder> adapter, List<B> list) {
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(emptyView.view);
            adapter.setHeaderAndEmpty(true);
        }
        if (refreshLayout == null) {
            return;
        }
        if (loadMode == 654654) {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            if (list.size() > 0) {
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            }
        } else if (loadMode == 685463541) {
            if (list.size() > 0) {
                adapter.addData(list);
                adapter.notifyDataSetChanged();
                if (list.size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Uses getView(), so it must run once the view exists, such as from initView, and before the
     * first onResume so that lazyLoad finds the layout.
     */
    protected void initRefreshLayout(int refreshId) {
        refreshLayout = (RefreshLayout) getView().findViewById(refreshId);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        emptyView = new EmptyView(getActivity());

        emptyView.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this, "com.veldazo.library.base.BaseRefreshFragment$1", v);
                // Tapping the empty view retries by starting a refresh from page 1.
                autoRefresh();
                WsActionMonitor.onClickEventExit(this);
            }
        });
    }

    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMode = 654654;
        pageOffset = 1;
        loadData();
    }

    /**
     * Applied at once, so refreshLayout must already be set.
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMode = 685463541;
        pageOffset += 1;
        loadData();
    }
}
