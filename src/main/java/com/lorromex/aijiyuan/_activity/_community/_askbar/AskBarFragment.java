/*
 * Shows the paged ask-bar list. The presenter fetches a page for the current offset, and results
 * or errors come back through showList and showError into the adapter by way of the refresh base
 * class. An EventBus message can force a refresh. Tapping a row opens its detail screen, or the
 * login screen when no login token is held. The presenter is made in initView and the adapter in
 * initData, and both must exist before any page result arrives.
 */
package com.lorromex.aijiyuan._activity._community._askbar;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class AskBarFragment extends BaseRefreshFragment<AskBarItem, AskBarPresenter> implements AskBarView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView rvActivity;
    AskBarAdapter adapter;

    private void initAdapter() {
        adapter = new AskBarAdapter();
        adapter.setOnItemClickListener(this);
        rvActivity.setAdapter(adapter);
    }

    public static Fragment newInstance() {
        return new AskBarFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ask_bar;
    }

    @Override
    public void initView() {
        presenter = new AskBarPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 此处注册的Eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when an already registered subscriber registers again, so this guard
            // keeps a repeated initData from crashing.
            EventBus.getDefault().register(this);
        }
        initAdapter();
        initRefreshLayout(R.id.refreshLayout);
    }

    @Override
    public void showList(List<AskBarItem> list) {
        bindAdapterData(adapter, list);
    }

    @Override
    protected void loadData() {
        // pageOffset is kept by the refresh base class, and each call asks the presenter for one
        // page of 20 items.
        presenter.loadList(pageOffset);
    }

    @Override
    public void showError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 此处注销的Eventbus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object object) {
        // Only the fragment the user currently sees refreshes on this message, so hidden pages are
        // not reloaded.
        if (object.equals("FRESHFRESH") && getUserVisibleHint())
            refreshLayout.autoRefresh();
    }

    /**
     * 问吧item点击跳转问吧详情界面
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(getContext());
            return;
        }
        // Uses the field adapter rather than the listener parameter of the same name, which
        // shadows it.
        AskBarItem itemInfo = this.adapter.getItem(position);
        AskBarDetailsActivity.start(getContext(), itemInfo.getAskId());
    }
}
