/*
 * Shows a row of category tabs above a ViewPager whose pages are built from a dictionary list
 * loaded by VisualPresenter. lazyLoad asks the presenter for data. On success showVisuals fills
 * the tab adapter and creates one page fragment per entry; on failure showError reveals an error
 * view whose click retries the load. Tab clicks and page changes both call
 * typeAdapter.selectPosition, so the highlighted tab follows the current page. showVisuals needs
 * typeAdapter, which initData creates.
 */
package com.lorromex.aijiyuan._fragment._visual;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._live._broadcast.BroadcastLiveFragment;
import com.lorromex.aijiyuan._activity._live._news.QuickNewsFragment;
import com.lorromex.aijiyuan._activity._live._scene.SceneFragment;
import com.lorromex.aijiyuan._activity._live._tv.TVLiveFragment;
import com.lorromex.aijiyuan._activity._video._all.ShortVideoFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.base.BaseLazyFragment;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class VisualFragment extends BaseLazyFragment<VisualPresenter> implements VisualView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.view_error)
    View viewError;

    VisualTypeAdapter typeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visual;
    }

    private void initAdapter() {
        typeAdapter = new VisualTypeAdapter();
        typeAdapter.setOnItemClickListener(this);
        rvType.setAdapter(typeAdapter);

    }

    public static VisualFragment newInstance() {
        return new VisualFragment();
    }

    @Override
    public void initView() {
        // lazyLoad and the error-view click both call presenter.loadData, so this must run before
        // either.
        presenter = new VisualPresenter();
    }

    @Override
    public void showVisuals(List<DictItem> list) {
        viewError.setVisibility(View.GONE);
        // One grid column per entry keeps all tabs in a single row; five entries give five
        // equal-width columns.
        rvType.setLayoutManager(new GridLayoutManager(getContext(), list.size()));
        typeAdapter.setNewData(list);
        List<Fragment> fragments = new ArrayList<>();
        // Pages are added in list order, so page i matches tab position i, which onItemClick and
        // onPageSelected rely on.
        for (DictItem dictItem : list) {
            if (dictItem.getDictValue().equals("100")) {
                fragments.add(BroadcastLiveFragment.newInstance());
            } else if (dictItem.getDictValue().equals("200")) {
                fragments.add(SceneFragment.newInstance());
            } else if (dictItem.getDictValue().equals("300")) {
                // Only a type of exactly "1" passes 1; any other type, including the "" returned
                // for a missing one, passes 0.
                fragments.add(QuickNewsFragment.newInstance(dictItem.getDictType().equals("1") ? 1 : 0));
            } else if (dictItem.getDictValue().equals("400")) {
                fragments.add(ShortVideoFragment.newInstance());
            } else {
                // Any value other than the four matched above gets a TV live page that receives
                // the value itself.
                fragments.add(TVLiveFragment.newInstance(dictItem.getDictValue()));
            }
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive when switching tabs; with four
        // entries the limit is 4.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void lazyLoad() {
        presenter.loadData();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.view_error})
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._fragment._visual.VisualFragment", view);
        switch (view.getId()) {
            case R.id.view_error:
                // Clicking the error view repeats the load; a later success hides it again in
                // showVisuals.
                presenter.loadData();
                break;
            default:
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        typeAdapter.selectPosition(position);
        // The page switch is made without animation. When the page actually changes, the binding's
        // listener still calls onPageSelected, which selects the same position again.
        viewPager.setCurrentItem(position, false);
    }

    @OnPageChange(R.id.view_pager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._fragment._visual.VisualFragment", position);
        typeAdapter.selectPosition(position);
        rvType.smoothScrollToPosition(position);
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    public void showError() {
        viewError.setVisibility(View.VISIBLE);
    }
}
