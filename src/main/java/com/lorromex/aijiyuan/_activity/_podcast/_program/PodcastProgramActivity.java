package com.lorromex.aijiyuan._activity._podcast._program;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeAdapter;
import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeResult;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * The programmes of one podcast, shown in the rows of the podcast list (name, cover, views, date).
 */
@ModuleAnnotation("APP")
public class PodcastProgramActivity extends BaseRefreshActivity<PodcastTypeResult.PodcastItem, PodcastProgramPresenter>
        implements PodcastProgramView {
    String podcastId;
    PodcastTypeAdapter adapter;

    public static void start(Context context, String podcastId) {
        Intent intent = new Intent(context, PodcastProgramActivity.class);
        intent.putExtra("podcastId", podcastId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        podcastId = getIntent().getStringExtra("podcastId");
        setToolbarTitle("节目");
        initRefreshLayout(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PodcastTypeAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        presenter = new PodcastProgramPresenter();
    }

    @Override
    protected void loadData() {
        presenter.loadPrograms(podcastId, pageOffset, pageSize);
    }

    @Override
    public void showList(List<PodcastTypeResult.PodcastItem> list) {
        bindAdapterData(adapter, list);
    }

    @Override
    public void showError(int code, String message) {
        showAdapterError(adapter, code, message);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_podcast_type;
    }
}
