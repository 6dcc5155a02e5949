/*
 * Shows the podcasts of one type, chosen by a type id and titled with a type name, both read from
 * the launching intent. initData reads the extras and builds the refresh layout and list. loadData
 * asks the presenter for the list by that id. The presenter answers through showList or showError.
 * Tapping a row opens the programme screen for that row's podcast id. Each lifecycle override
 * brackets its super call with begin and end calls to the app monitor.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

/**
 * Acts as the view for the presenter and as the click listener for its own adapter, so the same
 * instance receives data, errors and taps.
 */
@ModuleAnnotation("APP")
public class PodcastTypeActivity extends BaseRefreshActivity<PodcastTypeResult.PodcastItem, PodcastTypePresenter> implements PodcastTypeView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both are filled only from intent extras in initData; they stay null if the activity was
     * started without them.
     */
    String typeId, typeName;
    PodcastTypeAdapter typeAdapter;

    @Override
    public void initView() {
        // loadData dereferences presenter, so it must be created here before any load is
        // requested.
        presenter = new PodcastTypePresenter();
    }

    @Override
    protected void loadData() {
        // Depends on initData having read typeId first; otherwise null is sent as the request
        // parameter.
        presenter.loadPodcastType(typeId);
    }

    @Override
    public void showError(int code, String message) {
        // Errors are shown inside the list adapter rather than in a separate view.
        showAdapterError(typeAdapter, code, message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, and only the item's podcast id is passed
        // on.
        PodcastProgramActivity.start(this, typeAdapter.getItem(position).getPodcastId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_podcast_type;
    }

    @Override
    public void initData(Bundle bundle) {
        // The keys must match those written by start, or the values come back null.
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        setToolbarTitle(typeName);
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        typeAdapter = new PodcastTypeAdapter();
        recyclerView.setAdapter(typeAdapter);
        // Taps reach onItemClick on this activity, which resolves the row through typeAdapter.
        typeAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showList(PodcastTypeResult result) {
        bindAdapterData(typeAdapter, result.getList());
        // After the first result arrives, pull-to-refresh and load-more are switched off, so the
        // list is loaded once and never paged.
        setEnableRefresh(false);
        setEnableLoadMore(false);
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Entry point for other screens; it writes the two extras that initData reads back.
     */
    public static void start(Context context, String typeId, String name) {
        Intent intent = new Intent(context, PodcastTypeActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The class name string passed here identifies this screen to the monitor; each other
        // lifecycle override follows the same begin, super, end order.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
