/*
 * Shows a ranking screen with a horizontal strip of category tabs above a ViewPager that holds one
 * RankFragment per category. lazyLoad asks RankPresenter for the categories. onTypesLoaded then
 * fills the tab adapter and builds the pages from the same list, so tab index and page index
 * match. Tab clicks and page swipes both go through RankTypeAdapter.selectPosition, which keeps
 * the highlighted tab in step with the visible page. Each lifecycle override wraps its super call
 * in WsAppMonitor begin and end hooks.
 */
package com.lorromex.aijiyuan._activity._news._rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.lorromex.aijiyuan._fragment._visual.DictItem;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class RankActivity extends BaseActivity<RankPresenter> implements RankView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Used by both the click handler and the page-change handler; it is only non-null once
     * initData has run initTypeList.
     */
    RankTypeAdapter typeAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initView() {
        // The presenter must exist before lazyLoad calls loadTypes on it.
        presenter = new RankPresenter();
    }

    @Override
    public void lazyLoad() {
        presenter.loadTypes();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("排行榜");
        initTypeList();//初始化分类的RecyclerView
    }

    /**
     * 初始化分类的RecyclerView
     */
    private void initTypeList() {
        // Horizontal and not reversed, so category 0 sits at the left edge and matches page 0.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        typeAdapter = new RankTypeAdapter();
        recyclerView.setAdapter(typeAdapter);
        // Clicks arrive in onItemClick with the tapped position, which is used directly as the
        // page index.
        typeAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onTypesError(int code, String msg) {
        // Only the message is shown, and the tab strip and pager stay empty.
        showError(msg);
    }

    @Override
    public void onTypesLoaded(List<DictItem> typeList) {
        // Tabs are filled before pages are built, so both come from the same typeList in the same
        // order.
        typeAdapter.setNewData(typeList);
        setupPages(typeList);
    }

    /**
     * 根据分类设置ViewPager的Fragments
     * @param typeList 分类列表
     */
    private void setupPages(List<DictItem> typeList) {
        List<Fragment> fragments = new ArrayList<>();
        for (DictItem dictItem : typeList) {
            // Each page gets only its category's dictValue and loads its own list from it.
            RankFragment rankFragment = RankFragment.newInstance(dictItem.getDictValue());
            fragments.add(rankFragment);
        }
        BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps every page alive, so swiping back does not recreate a fragment and reload its
        // list; with three categories, all three stay in memory.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Matches RankTypeAdapter starting at selectedPosition 0, so the first tab is highlighted
        // together with the first page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tab at once; the page change that follows calls onPageSelected, where
        // selectPosition with the same position does nothing.
        typeAdapter.selectPosition(position);
        viewPager.setCurrentItem(position, false);
    }

    @OnPageChange(R.id.view_pager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._news._rank.RankActivity", position);
        typeAdapter.selectPosition(position);
        // A swipe can land on a tab that is scrolled off screen, so the strip scrolls to keep it
        // visible.
        recyclerView.smoothScrollToPosition(position);
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void onListLoaded(List<FocusUser> list) {

    }

    @Override
    public void onListError(int code, String msg) {

    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle method below calls its super method between a monitor begin hook and end
        // hook, in that order.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._news._rank.RankActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._news._rank.RankActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._news._rank.RankActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._news._rank.RankActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._news._rank.RankActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._news._rank.RankActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._news._rank.RankActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
