/*
 * Shows a paged, refreshable list of teams ranked by a count, with a header row that carries a
 * back button. The base refresh activity calls `loadData`, which asks the presenter for the
 * current `pageOffset`. The presenter answers through `showRankList` or `showLoadError`, which
 * feed the adapter through the base class helpers. Tapping a team opens
 * CenterRankVolunteerActivity for that team's id. The lifecycle overrides wrap each super call in
 * monitor begin and end calls.
 */
package com.lorromex.aijiyuan._activity._center._rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._center._rank._team.CenterRankVolunteerActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class CenterRankActivity extends BaseRefreshActivity<CenterRankTeam, CenterRankPresenter> implements CenterRankView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CenterRankAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CenterRankActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_rank;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void initView() {
        // The presenter is created here, so `loadData` can only run after `initView`.
        presenter = new CenterRankPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status-bar flag is set before the refresh layout and list are built.
        translucentStatusBar = true;
        initRefreshLayout(R.id.refreshLayout);

        initRecyclerView();
    }

    /**
     * Builds a new header each time it is called. Inflating with a null parent means the root's
     * layout parameters from the XML are not applied.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_center_rank, null);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside the anonymous listener, `this` is the listener, not the activity. The
                // monitor's enter and exit calls bracket `finish`.
                WsActionMonitor.onClickEventEnter(this,
                        "com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity$1", view);
                finish();
                WsActionMonitor.onClickEventExit(this);
            }
        });
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CenterRankAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Requests whichever page the base class currently holds in `pageOffset`.
     */
    @Override
    protected void loadData() {
        presenter.loadRank(pageOffset);
    }

    @Override
    public void showRankList(List<CenterRankTeam> teams) {
        // Page 1 is a fresh load or refresh, so the old header is removed before a new one is
        // added; without this, each refresh would stack another header. Later pages keep the
        // existing header and only append teams.
        if (pageOffset == 1) {
            adapter.removeAllHeaderView();
            adapter.addHeaderView(createHeaderView());
        }
        bindAdapterData(adapter, teams);
    }

    @Override
    public void showLoadError(int code, String error) {
        showAdapterError(adapter, code, error);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position `i` is used directly as a data index into the adapter.
        CenterRankTeam item = adapter.getItem(i);
        CenterRankVolunteerActivity.start(this, item.getTeamId());
    }

    /**
     * Each lifecycle override calls the monitor's begin before super and its end after, so the
     * measured span covers the super call.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
