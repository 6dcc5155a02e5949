/*
 * Paged list screen built on BaseActivity. initRefreshLayout wires the refresh layout and an empty
 * view, then starts a refresh. The layout's listener calls onRefresh or onLoadMore, which set
 * loadMode and pageOffset before the subclass's loadData runs. The subclass reports each page
 * through bindAdapterData or showAdapterError, which read loadMode to decide whether to replace or
 * append data and which animation to finish.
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
public abstract class BaseRefreshActivity<B, P extends BasePresenter> extends BaseActivity<P> implements OnRefreshLoadMoreListener {

    /**
     * Null until initRefreshLayout runs; both setters dereference it, so they need it set.
     */
    protected RefreshLayout refreshLayout;

    // 654654：下拉刷新；685463541：加载更多
    protected int loadMode = -1;
    protected EmptyView emptyView;
    /**
     * A load-more page with fewer than pageSize items ends paging: with 20, a reply of 13 items
     * marks no more data.
     */
    protected int pageOffset = 1, pageSize = 20;


    protected boolean enableLoadMore = true;

    protected boolean enableRefresh = true;

    /**
     * This sets loadMode to 654654 and restarts at page 1. Until onRefresh or onLoadMore runs, loadMode is -1 and
     * bindAdapterData changes nothing.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMode = 654654;
        pageOffset = 1;
        Logger2.log("onRefresh", "offset = " + pageOffset);
        loadData();
    }

    /**
     * A failed load-more steps pageOffset back, so the next onLoadMore asks for the same page:
     * page 3 fails, the offset goes to 2, and the retry requests 3. The offset is never lowered
     * below 1. Any mode other than refresh, including -1, finishes the load-more animation.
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
            if (loadMode == 685463541 && pageOffset > 1) {
                pageOffset -= 1;
            }
            refreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Refresh replaces the adapter data, empty or not, and clears any no-more-data state left by
     * an earlier last page. Load-more appends, and ends paging on a short or empty page.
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


    protected void initRefreshLayout(int refreshId) {
        refreshLayout = (RefreshLayout) findViewById(refreshId);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(enableRefresh);
        emptyView = new EmptyView(this);


        emptyView.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this, "com.veldazo.library.base.BaseRefreshActivity$1", v);
                // Tapping the empty view retries by starting a new refresh from page 1.
                autoRefresh();
                WsActionMonitor.onClickEventExit(this);
            }
        });
        refreshLayout.setEnableLoadMore(enableLoadMore);
        // Starts the first load; the layout calls back into onRefresh through the listener
        // registered above.
        refreshLayout.autoRefresh();
    }

    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        refreshLayout.setEnableRefresh(enableRefresh);
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMode = 685463541;
        // Incremented before loadData so the subclass reads the page to fetch: after a refresh on
        // page 1, the first load-more asks for page 2.
        pageOffset += 1;
        Logger2.log("onLoadmore", "offset = " + pageOffset);
        loadData();
    }

    /**
     * Must fetch page pageOffset of pageSize items and end in bindAdapterData or showAdapterError,
     * which finish the layout's animation.
     */
    protected abstract void loadData();


}
