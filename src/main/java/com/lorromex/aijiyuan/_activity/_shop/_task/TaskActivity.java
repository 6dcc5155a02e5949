/*
 * Shows the points task list, with a header carrying the user's point balance, and routes taps on
 * a row's action button to the screen that does that task. The base refresh activity calls
 * loadData, which asks the presenter for tasks. The presenter answers through showTaskResult or
 * showError. The article task takes a second presenter call, whose answer arrives in
 * showPermissionCheck. The presenter field is set in initView and used by loadData, onRestart and
 * the row handler, and the list is fetched again on every restart.
 */
package com.lorromex.aijiyuan._activity._shop._task;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity;
import com.lorromex.aijiyuan._activity._main.BaseMainActivity;
import com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity;
import com.lorromex.aijiyuan._activity._shop.ShopActivity;
import com.lorromex.aijiyuan._activity._shop._order.OrderActivity;
import com.lorromex.aijiyuan._activity._video._record.VideoRecordActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TaskActivity extends BaseRefreshActivity<Task, TaskPresenter> implements TaskView, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    TaskAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    /**
     * Inflates a new header on each call. The span starts at length minus 2, so it colours only
     * the two-character suffix: score 120 gives a five-character text and the span covers indices
     * 3 to 5. Taps on the background and record views are handled in onClick.
     */
    private View createHeaderView(int score) {
        View header = LayoutInflater.from(this).inflate(R.layout.layout_task_header, null, false);
        TextView tv_points = header.findViewById(R.id.tv_points);
        header.findViewById(R.id.iv_background).setOnClickListener(this);
        header.findViewById(R.id.tv_record).setOnClickListener(this);
        SpannableString ss = new SpannableString(score + "积分");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        ss.setSpan(colorSpan, ss.length() - 2, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_points.setText(ss);
        return header;
    }

    /**
     * Row button taps reach onItemChildClick because this activity is registered as the adapter's
     * child click listener.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initView() {
        presenter = new TaskPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("更多任务");
        initRefreshLayout(R.id.refreshLayout);
        setupRecyclerView();
        // Load-more is off because loadTasks sends no paging parameter and the whole list arrives
        // in one response.
        setEnableLoadMore(false);
    }

    @Override
    protected void loadData() {
        presenter.loadTasks();
    }

    @Override
    public void showError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @Override
    public void showTaskResult(TaskResult data) {
        // The old header is removed first; otherwise each reload, including the one in onRestart,
        // would stack another header above the list.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(createHeaderView(data.getScore()));
        bindAdapterData(adapter, data.getList());
    }

    @Override
    public void onClick(View view) {
        // The enter and exit monitor calls bracket the switch, so every branch, including an
        // unmatched id, reaches the exit call.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._shop._task.TaskActivity", view);
        switch (view.getId()) {
            case R.id.iv_background:
                ShopActivity.start(TaskActivity.this);
                break;
            case R.id.tv_record:
                OrderActivity.start(TaskActivity.this);
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter and the field refer to the same adapter, since it was registered in
        // setupRecyclerView. Six marks close this screen and switch the main pager to its first
        // page. The article task checks permission first. The short video and politics tasks open
        // their screens directly.
        Task item = this.adapter.getItem(position);
        switch (item.getMark()) {
            case "news":
            case "comment":
            case "answer":
            case "collection":
            case "shareNews":
            case "praise":
                finish();
                // finish runs first, and the main activity's pager is then reached through a
                // static getter and moved to page 0 without animation.
                BaseMainActivity.getViewPager().setCurrentItem(0, false);
                break;
            case "article":
                // No screen opens here; what happens next is decided in showPermissionCheck when
                // the server answers.
                presenter.requestArticleTask();
                break;
            case "videoShort":
                VideoRecordActivity.launch(TaskActivity.this, 992);
                break;
            case "politics":
                PublishTextActivity.startPublish(TaskActivity.this, 2);
                break;
        }
    }

    @Override
    public void showPermissionCheck(boolean hasPermission) {
        if (hasPermission) {
            PublishTextActivity.startPublish(TaskActivity.this, 1);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("暂无权限，\n去进行大V认证？")
                    .setCancelable(false)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    WsActionMonitor.dialogOnClickEventEnter(this,
                                            "com.lorromex.aijiyuan._activity._shop._task.TaskActivity$1", dialog, which);
                                    InfluencerActivity.start(getBaseContext());
                                    WsActionMonitor.dialogOnClickEventExit(this);
                                }
                            }
                    ).create().show();
        }
    }

    @Override
    protected void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._shop._task.TaskActivity");
        super.onRestart();
        // Fetching again on restart refreshes completion states and the point balance after the
        // user returns from a task screen.
        presenter.loadTasks();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    /**
     * Left empty; loading goes through loadData and onRestart.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * This lifecycle override, like the others below, only wraps the super call in begin and end
     * monitor calls.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._shop._task.TaskActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._shop._task.TaskActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._shop._task.TaskActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._shop._task.TaskActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._shop._task.TaskActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._shop._task.TaskActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
