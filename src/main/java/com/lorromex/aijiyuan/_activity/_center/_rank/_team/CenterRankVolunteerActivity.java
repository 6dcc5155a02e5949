/*
 * Shows one team's volunteer ranking as a paged, pull-to-refresh list, with the team's name and
 * description as a list header. start puts the team id in the Intent, and initData reads it back.
 * Each loadData call sends that id with the inherited pageOffset through the presenter, which
 * calls back showTeamVolunteers or showError. initView must create the presenter, and initData
 * must build the adapter before any result arrives, because both callbacks use the adapter.
 */
package com.lorromex.aijiyuan._activity._center._rank._team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorromex.aijiyuan._activity._center._rank.CenterRankTeam.RankVolunteer;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CenterRankVolunteerActivity extends BaseRefreshActivity<RankVolunteer, CenterRankVolunteerPresenter> implements CenterRankVolunteerView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the header and the rows; it is created in initRecyclerView and shared by the data and
     * error callbacks.
     */
    VolunteerRankAdapter adapter;
    /**
     * Team whose volunteers are listed, read from the "teamId" extra and passed unchanged to every
     * page request; it is null if the activity was started without that extra.
     */
    String teamId;

    /**
     * The extra key "teamId" written here must match the key read in initData.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, CenterRankVolunteerActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new CenterRankVolunteerPresenter();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void showTeamVolunteers(TeamVolunteerRankData data) {
        // the team header is only rebuilt when the first page is loaded
        if (pageOffset == 1) {
            // Clearing first keeps a refresh from stacking a second header above the old one.
            adapter.removeAllHeaderView();
            adapter.addHeaderView(createTeamHeader(data));
        }
        // Rows go to the inherited helper on every page, not only the first.
        bindAdapterData(adapter, data.getList());
    }

    @Override
    public void showError(int code, String message) {
        // Errors are shown through the adapter rather than a separate error view, with the code
        // and message passed on.
        showAdapterError(adapter, code, message);
    }

    @Override
    protected void loadData() {
        // pageOffset is kept by the base class; together with teamId it selects which 20-row page
        // the presenter asks for.
        presenter.loadVolunteers(pageOffset, teamId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        teamId = getIntent().getStringExtra("teamId");
        setToolbarTitle("服务队");
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_rank_team;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VolunteerRankAdapter();
        recyclerView.setAdapter(adapter);
    }

    private View createTeamHeader(TeamVolunteerRankData data) {
        // With a null parent, layout parameters on the header's root are not applied; the view is
        // attached later by addHeaderView.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_center_team_header, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDes = view.findViewById(R.id.tv_des);

        // Requires the response to carry a team; the header shows only its name and description.
        tvName.setText(data.getTeam().getTeamName());
        tvDes.setText(data.getTeam().getTeamDesc());
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below brackets the super call with matching begin and end
        // monitor calls that carry this class's full name.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._center._rank._team.CenterRankVolunteerActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._center._rank._team.CenterRankVolunteerActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._center._rank._team.CenterRankVolunteerActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._center._rank._team.CenterRankVolunteerActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._center._rank._team.CenterRankVolunteerActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._center._rank._team.CenterRankVolunteerActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._center._rank._team.CenterRankVolunteerActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
