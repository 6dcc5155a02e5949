/*
 * Shows a paged, pull-to-refresh list of reporters and lets the user pick one. The base refresh
 * activity calls loadData with its current pageOffset, and ReporterPresenter fetches that page.
 * showReporters or onListError then hand the outcome to the base helpers together with the
 * adapter. Tapping a row closes the screen and posts the chosen ReporterInfo on the default
 * EventBus. The choice therefore reaches EventBus subscribers rather than coming back as an
 * activity result.
 */
package com.lorromex.aijiyuan._activity._community._content._reporter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._content.ReporterInfo;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("APP")
public class ReporterActivity extends BaseRefreshActivity<ReporterInfo, ReporterPresenter> implements ReporterView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null until initData runs initRecyclerView. The list callbacks below pass it to the
     * base helpers.
     */
    ReporterAdapter adapter;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReporterAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Opens the picker from any context with no extras, since the list comes entirely from the
     * server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReporterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new ReporterPresenter();
    }

    @Override
    protected void loadData() {
        // pageOffset is kept by the base refresh activity and passed straight through as the
        // request's page number.
        presenter.loadReporters(pageOffset);
    }

    @Override
    public void onListError(int code, String msg) {
        // Hands the code and message to the base helper along with the adapter, rather than
        // showing them directly.
        showAdapterError(adapter, code, msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        finish();
        EventBus.getDefault().post(adapter.getItem(position));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("选择记者");
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void showReporters(List<ReporterInfo> data) {
        bindAdapterData(adapter, data);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reporter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override places the super call between a matching begin and end call to
        // the monitor. The begin call carries this activity's fully qualified class name.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._reporter.ReporterActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._reporter.ReporterActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._reporter.ReporterActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._reporter.ReporterActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._reporter.ReporterActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._reporter.ReporterActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._reporter.ReporterActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
