/*
 * Shows a paged, refreshable list of TV channels and opens a channel's detail screen on tap.
 * newInstance stores the type in the fragment's arguments. initView creates the presenter, and
 * initData builds the RecyclerView and its adapter. loadData asks the presenter for the page at
 * the base class's pageOffset and pageSize. The presenter answers through showList or showError,
 * and both hand the adapter to the base class, which binds the page or shows the failure.
 */
package com.lorromex.aijiyuan._activity._live._tv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * The TV channels (of one visual tab's type, or all when the type is null); a tap opens the
 * channel's live.
 */
@ModuleAnnotation("APP")
public class TVLiveFragment extends BaseRefreshFragment<TVLive, TVLivePresenter>
        implements TVLiveView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Built in initData; showList, showError and onItemClick all use it, so they rely on initData
     * having run.
     */
    protected BaseQuickAdapter<TVLive, BaseViewHolder> adapter;
    /**
     * The relative path handed to the presenter on every load. Because it is protected and not
     * final, a subclass may replace it.
     */
    protected String url = "api/live/tvList";

    /**
     * A null type is stored as a null argument. loadData passes it on, so the presenter leaves
     * type out of the request and every channel loads.
     */
    public static TVLiveFragment newInstance(String type) {
        TVLiveFragment fragment = new TVLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefreshLayout(R.id.refreshLayout);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the scene playback row layout: the title gets the name, the reporter line gets the
        // share text and the cover image gets the logo.
        adapter = new BaseQuickAdapter<TVLive, BaseViewHolder>(R.layout.item_scene_playback) {
            @Override
            protected void convert(BaseViewHolder helper, TVLive item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_reporter, item.getTextContent());
                ImageLoader.loadPhoto(item.getLogoUrl(), (ImageView) helper.getView(R.id.iv_cover));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        presenter = new TVLivePresenter();
    }

    @Override
    protected void loadData() {
        // getArguments is null when the fragment was built without newInstance, and the type is
        // then null too.
        presenter.loadList(url, pageOffset, pageSize, getArguments() == null ? null : getArguments().getString("type"));
    }

    @Override
    public void showList(List<TVLive> list) {
        bindAdapterData(adapter, list);
    }

    @Override
    public void showError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the typed TVLive from the adapter field, not from the parameter; position indexes
        // the adapter's current data.
        TVLiveDetailsActivity.start(getContext(), this.adapter.getItem(position).getTvId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_broadcast_live;
    }
}
