/*
 * Lets the user pick a department from a paged list and returns the pick to other screens over
 * EventBus. initView creates the presenter, and initData sets the title, the list and the refresh
 * layout. loadData then asks the presenter for the page in pageOffset, and results come back
 * through showList or showError. Tapping a row posts that DepartmentInfo on the default EventBus
 * and then leaves the screen, so a receiver must be registered with EventBus to get the choice.
 * Each lifecycle override wraps the base call between begin and end calls on WsAppMonitor.
 */
package com.lorromex.aijiyuan._activity._politics._select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 选择部门
 */
@ModuleAnnotation("APP")
public class SelectDepartmentActivity extends BaseRefreshActivity<DepartmentInfo, DepartmentPresenter> implements DepartmentView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Package-private so that SelectDepartmentActivity_ViewBinding can assign it directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Assigned in initAdapter; showList, showError and onItemClick all read it.
     */
    private DepartmentAdapter departmentAdapter;

    public static void start(Context context) {
        // Started without extras, because the result travels back over EventBus rather than as an
        // activity result.
        context.startActivity(new Intent(context, SelectDepartmentActivity.class));
    }

    @Override
    public void initView() {
        presenter = new DepartmentPresenter();
    }

    @Override
    protected void loadData() {
        // pageOffset comes from the base class and is sent as the "page" parameter.
        presenter.requestList(pageOffset);
    }

    @Override
    public void showList(List<DepartmentInfo> arrayList) {
        // Unlike the ranking screen, no header is added here, so rows start at the top of the
        // list.
        bindAdapterData(departmentAdapter, arrayList);
    }

    @Override
    public void showError(int errorCode, String msg) {
        // The base class shows the failure through the adapter.
        showAdapterError(departmentAdapter, errorCode, msg);
    }

    @OnClick()
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity", view);
        switch (view.getId()) {
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title is set through the base class toolbar helper.
        super.setToolbarTitle("选择部门");
        // The adapter is created before the refresh layout is wired, so showList and showError
        // have an adapter to pass on.
        initAdapter();
        initRefreshLayout(R.id.refreshLayout);
    }

    private void initAdapter() {
        LinearLayoutManager llg = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llg);
        departmentAdapter = new DepartmentAdapter();
        recyclerView.setAdapter(departmentAdapter);
        departmentAdapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DepartmentInfo info = departmentAdapter.getItem(position);
        // hand the chosen department back over the event bus
        EventBus.getDefault().post(info);
        // onBackPressed runs only after the post, so the chosen item is sent before the screen
        // closes.
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Follows the same pattern as the other lifecycle methods: begin hook, then the base call,
        // then the end hook.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
