/*
 * Shows a paged ranking of DepartmentInfo entries in a RecyclerView, using the base refresh
 * activity for paging and SatisfactionPresenter for loading. initView creates the presenter and
 * initData wires the refresh layout and the list. loadData then asks the presenter for the page in
 * pageOffset, and the presenter answers through showList or showError. When page 1 arrives, a
 * header with a back button is placed above the list, and tapping a row opens the homepage for
 * that entry's personId. Each lifecycle override wraps the base call between matching begin and
 * end calls on WsAppMonitor.
 */
package com.lorromex.aijiyuan._activity._politics._department._rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * 满意度排行
 */
@ModuleAnnotation("APP")
public class SatisfactionActivity extends BaseRefreshActivity<DepartmentInfo, SatisfactionPresenter> implements SatisfactionView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Launches the screen with a plain intent and no extras, so everything shown comes from the
     * request.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SatisfactionActivity.class));
    }

    @Override
    public void initView() {
        // The presenter is created here, before any loadData call uses it.
        presenter = new SatisfactionPresenter();
    }

    @Override
    protected void loadData() {
        // pageOffset is kept by the base class, and the presenter sends it as the "page" parameter
        // with a page size of 20.
        presenter.requestList(pageOffset);
    }

    @Override
    public void showError(int errorCode, String msg) {
        // The failure goes to the base class together with the adapter, so the error is shown in
        // the list.
        showAdapterError(rankAdapter, errorCode, msg);
    }

    @Override
    public void showList(List<DepartmentInfo> arrayList) {
        // the header is rebuilt only when the first page is loaded
        if (pageOffset == 1) {
            // Removing before adding keeps a single header when page 1 is loaded again, instead of
            // stacking a new one on each reload.
            rankAdapter.removeAllHeaderView();
            rankAdapter.addHeaderView(createHeaderView());
        }
        // The page and the adapter are handed to the base class, which puts the rows into the
        // list.
        bindAdapterData(rankAdapter, arrayList);
    }

    private View createHeaderView() {
        // Inflated without a parent because the adapter adds it as its own header row.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_politics_rank, null);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this,
                        "com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity$1", v);
                // The header's back button closes the activity.
                finish();
                WsActionMonitor.onClickEventExit(this);
            }
        });
        return view;
    }

    @BindView(R.id.rv_rank)
    RecyclerView rvRank;

    /**
     * Created in initRecyclerView; showList, showError and onItemClick all assume it is already
     * set.
     */
    SatisfactionAdapter rankAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before the refresh layout and list are prepared; what it changes is handled by the
        // base class.
        translucentStatusBar = true;
        initRefreshLayout(R.id.refreshLayout);
        // rvRank must already be bound here, because initRecyclerView sets its layout manager and
        // adapter.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The default LinearLayoutManager gives a vertical list with one ranking row per line.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvRank.setLayoutManager(llm);
        rankAdapter = new SatisfactionAdapter();
        rvRank.setAdapter(rankAdapter);
        rankAdapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain rv_rank, which the binding requires, and refreshLayout, which
        // initData passes to the base class.
        return R.layout.activity_satisfaction;
    }

    /**
     * Left empty, because loading runs through loadData instead.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the homepage of the tapped entry's person, identified by its personId.
        UserHomepageActivity.startUserHomepage(this, rankAdapter.getItem(position).getPersonId());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle method calls the monitor's begin hook, then the base method, then the end
        // hook, so the base call always sits between the pair.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
