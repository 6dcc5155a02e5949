/*
 * Shows a paged, refreshable list of one podcast's programmes and plays a tapped one in the
 * floating player window. start puts the podcast id in the intent, and initData reads it and sets
 * up the list. Each loadData asks PodcastProgramPresenter for the page at the base class's
 * pageOffset and pageSize for that id. Results and failures come back through showList and
 * showError and are handed to the base class together with the adapter.
 */
package com.lorromex.aijiyuan._activity._podcast._program;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeAdapter;
import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeResult;
import com.lorromex.aijiyuan._witget.DraggableFloatWindow;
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
    /**
     * Every page request sends this id; a missing extra leaves it null.
     */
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
        // The same adapter is given to the base class in showList and showError, so those two
        // methods rely on initData having run.
        adapter = new PodcastTypeAdapter();
        recyclerView.setAdapter(adapter);
        // a programme plays in the floating window, which needs the overlay right from API 23 on
        adapter.setOnItemClickListener((a, view, position) -> {
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                // Opens the system overlay settings for this app's package. The tap itself is
                // dropped, so the user must tap the programme again after granting.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                return;
            }
            PodcastTypeResult.PodcastItem item = adapter.getItem(position);
            // Only the tapped item's name and sound URL are used; 2 and true are passed to
            // DraggableFloatWindow as they stand.
            DraggableFloatWindow.show(this, item.getPodcastName(), item.getSoundUrl(), 2, true);
        });
    }

    @Override
    public void initView() {
        presenter = new PodcastProgramPresenter();
    }

    @Override
    protected void loadData() {
        // The podcast id is sent with the base class's current page offset and size, so a refresh
        // and a load-more differ only in those two numbers.
        presenter.loadPrograms(podcastId, pageOffset, pageSize);
    }

    @Override
    public void showList(List<PodcastTypeResult.PodcastItem> list) {
        bindAdapterData(adapter, list);
    }

    @Override
    public void showError(int code, String message) {
        // The code and message go to the base class with the adapter, which decides how the list
        // shows the failure.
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
