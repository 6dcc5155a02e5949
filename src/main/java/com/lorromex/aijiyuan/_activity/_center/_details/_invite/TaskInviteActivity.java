/*
 * Shows the members who can be invited to one task, lets the user tick them, and sends the
 * invitation. The task id comes from the launching intent in initData and is later used both by
 * loadData, which asks the presenter for members, and by the submit click, which asks it to invite
 * the selected ids. The presenter answers through the four TaskInviteView callbacks, which fill
 * the list, show errors or close the screen. Every lifecycle override wraps its super call in
 * matching WsAppMonitor begin and end calls.
 */
package com.lorromex.aijiyuan._activity._center._details._invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._center._details.Volunteer;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

/**
 * "选择成员的页面"
 */
@ModuleAnnotation("APP")
public class TaskInviteActivity extends BaseRefreshActivity<Volunteer, TaskInvitePresenter>
        implements TaskInviteView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by ButterKnife view binding and configured only in initRecyclerView, so it must not
     * be touched before initData runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView rvInvite;

    /**
     * Holds the selection state: it is seeded from the server's already-invited ids and changed by
     * row taps, and the submit handler reads it back.
     */
    private InviteAdapter inviteAdapter;

    /**
     * 用于请求邀请列表和提交邀请
     */
    private String taskId;

    /**
     * Wires the click listener to this activity, so each row tap goes to onItemClick and toggles
     * that row.
     */
    private void initRecyclerView() {
        inviteAdapter = new InviteAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvInvite.setLayoutManager(layoutManager);
        rvInvite.setAdapter(inviteAdapter);
        inviteAdapter.setOnItemClickListener(this);
        inviteAdapter.bindToRecyclerView(rvInvite);
    }

    /**
     * Puts taskId under the same key that initData reads back, so callers should open this screen
     * through this method.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, TaskInviteActivity.class);
        intent.putExtra(TaskInvitePresenter.KEY_EXTRA, taskId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The presenter is created here, and loadData and the submit click both depend on it being
        // non-null.
        presenter = new TaskInvitePresenter();
    }

    @Override
    public void onInviteSuccess() {
        // 邀请成功后返回详情界面
        showError("邀请成功");
        // After the success message the activity closes, so the user returns to the screen that
        // opened it.
        this.finish();
    }

    @Override
    protected void loadData() {
        // Each refresh reloads the whole member list for the same taskId.
        presenter.loadMembers(taskId);

    }

    @Override
    public void onLoadFailed(int code, String msg) {
        this.showAdapterError(inviteAdapter, code, msg);
    }

    @Override
    public void onMembersLoaded(InviteData inviteData) {
        // The preselected ids are set before the rows are bound, so the new rows are drawn with
        // those ids already in the selection.
        inviteAdapter.setSelectedIds(inviteData.getAllInvite());
        bindAdapterData(inviteAdapter, inviteData.getList());

    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity", view);
        switch (view.getId()) {
            case R.id.tv_submit:
                //调用邀请的接口
                //当前选择的数据
                if (inviteAdapter.getSelectedIds().size() == 0) {
                    showError("最少需要有一位协同人员！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                showLoading();
                presenter.invite(taskId, inviteAdapter.getSelectedIds());
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the adapter's selection changes here; nothing is sent until submit.
        inviteAdapter.toggleSelection(position);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle(TaskInvitePresenter.TITLE);
        // Read before the refresh layout is set up, so any load started afterwards already has the
        // id.
        taskId = getIntent().getStringExtra(TaskInvitePresenter.KEY_EXTRA);
        initRefreshLayout(R.id.refreshLayout);
        // Paging is off because onMembersLoaded binds the full list from one response.
        setEnableLoadMore(false);
        initRecyclerView();
    }

    @Override
    public void onInviteFailed(int code, String msg) {
        this.showError(msg);
    }

    /**
     * Left empty because loading goes through loadData instead.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_invite;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The monitor begin and end calls surround the super call so its time is measured; the
        // other lifecycle methods below follow the same pattern.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
