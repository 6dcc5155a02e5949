/*
 * Shows a list of points of interest found by keyword so the user can pick a location. start puts
 * the keyword in the intent, and initData reads it and builds the list with a header holding a
 * search box and a no-location row. loadData, and each edit of the search box, asks the presenter
 * for an asynchronous search, and the presenter answers through showPoiItems or showError. Picking
 * a row posts that item on the EventBus, and the no-location row posts a marker string, before the
 * screen closes.
 */
package com.lorromex.aijiyuan._activity._community._content._location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("APP")
public class LocationActivity extends BaseRefreshActivity<PoiItem, LocationPresenter> implements
        LocationView, TextWatcher, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by LocationActivity_ViewBinding, and must already be bound when initRecyclerView runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    PoiSearchAdapter poiAdapter;
    EditText searchInput;
    TextView noLocationView;

    String keyWord;
    List<PoiItem> poiItems = new ArrayList<>();

    // Builds the search header; the caller adds it to the adapter
    private View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null);
        searchInput = view.findViewById(R.id.et_search);
        noLocationView = view.findViewById(R.id.tv_no_location);
        // The activity itself handles the no-location click in onClick and every text edit in
        // onTextChanged.
        noLocationView.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        poiAdapter = new PoiSearchAdapter();
        recyclerView.setAdapter(poiAdapter);
        poiAdapter.setOnItemClickListener(this);
        // The search box and no-location row head the list before any search.
        poiAdapter.setHeaderAndEmpty(true);
        poiAdapter.addHeaderView(createHeaderView());
    }

    /**
     * The keyword travels under the "keyWord" extra, the same key initData reads it back with.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // presenter is created here and is dereferenced by loadData and onTextChanged, so neither
        // can run before initView.
        presenter = new LocationPresenter();
    }

    @Override
    protected void loadData() {
        // Uses the keyword from the intent, or the latest typed text, since onTextChanged
        // overwrites keyWord.
        presenter.searchPoi(this, keyWord);
    }

    @Override
    public void showPoiItems(List<PoiItem> poiItemList) {
        // clear empties the old list object, then the field is pointed at the presenter's new
        // list, which is what the adapter shows.
        poiItems.clear();
        poiItems = poiItemList;
        bindAdapterData(poiAdapter, poiItemList);
    }

    @Override
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._community._content._location.LocationActivity", v);
        if (v.getId() == R.id.tv_no_location) {
            // Tells the subscriber that no location was chosen
            EventBus.getDefault().post("Not Address");
            finish();
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // finish only schedules the close, so the adapter and its items can still be read on the
        // next lines; the chosen item is posted on the EventBus for whichever screen subscribed.
        finish();
        PoiItem poiItem = poiAdapter.getItem(position);
        EventBus.getDefault().post(poiItem);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit starts a new search with the whole current text; typing a then b searches "a"
        // and then "ab". Clearing the box shows an error message instead of searching with an
        // empty keyword.
        keyWord = String.valueOf(s);
        if ("".equals(keyWord)) {
            showError("请输入搜索关键字");
            return;
        }
        presenter.searchPoi(this, keyWord);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void initData(Bundle bundle) {
        keyWord = getIntent().getStringExtra("keyWord");
        setToolbarTitle("我的位置");
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void showError(int errorMsg) {
        // The presenter's result code is passed on together with a fallback message for the
        // adapter's error display.
        showAdapterError(poiAdapter, errorMsg, "定位失败");
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the super call with a begin call naming this class and
        // a matching end call.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._location.LocationActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._location.LocationActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._location.LocationActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._location.LocationActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._location.LocationActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._location.LocationActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._location.LocationActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
