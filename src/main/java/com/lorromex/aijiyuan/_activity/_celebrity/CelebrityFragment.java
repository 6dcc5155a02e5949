/*
 * Hosts a row of celebrity type tabs above a ViewPager with one CelebrityTypeFragment per type,
 * and keeps the two in step. initData reads pageId and builds the tab adapter, lazyLoad asks
 * CelebrityPresenter for the types, and showCelebrityTypes fills the tabs and pages. On failure
 * showError reveals an error view whose click retries the same request. Swiping a page updates the
 * selected tab and scrolls it into view, while tapping a tab moves the pager without animation.
 */
package com.lorromex.aijiyuan._activity._celebrity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._celebrity._type.CelebrityTypeFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.base.BaseLazyFragment;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class CelebrityFragment extends BaseLazyFragment<CelebrityPresenter> implements CelebrityView,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.view_error)
    View viewError;

    /**
     * Read from the arguments in initData, then sent unchanged by lazyLoad and by the retry click.
     */
    private String pageId;
    private CelebrityTypeAdapter typeAdapter;

    /**
     * Must run before showCelebrityTypes, onPageSelected or onItemClick, because each of them uses
     * typeAdapter.
     */
    private void initTypeAdapter() {
        typeAdapter = new CelebrityTypeAdapter();
        typeAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(typeAdapter);
    }

    /**
     * The key "pageId" must match the one read in initData.
     */
    public static Fragment newInstance(String pageId) {
        Fragment fragment = new CelebrityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageId", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // lazyLoad and onClick both call presenter, so this must have run before either of them.
        presenter = new CelebrityPresenter();
    }

    @Override
    public void lazyLoad() {
        presenter.loadCelebrityTypes(pageId);
    }

    @Override
    public void showCelebrityTypes(List<CelebrityType> types) {
        // A successful load hides any earlier error view before the new tabs and pages are shown.
        viewError.setVisibility(View.GONE);
        typeAdapter.setNewData(types);

        // one page per celebrity type
        List<Fragment> fragmentList = new ArrayList<>();
        for (CelebrityType type : types) {
            // Each page gets only its type id and loads its own celebrity list.
            fragmentList.add(CelebrityTypeFragment.newInstance(type.getTypeId()));
        }
        // A fresh adapter is built on every successful load, so a retry replaces the whole set of
        // pages.
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(),
                fragmentList);
        viewPager.setAdapter(baseFragmentAdapter);
        // With the limit set to the page count, all child fragments stay alive while swiping; for
        // 4 types, all 4 stay created. An empty list gives 0, which ViewPager raises to its
        // minimum of 1.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Starts each new set of pages on the first type.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showError() {
        viewError.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.view_error)
    public void onClick(View view) {
        // The enter and exit calls bracket the handler body and must stay paired.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._celebrity.CelebrityFragment", view);
        if (view.getId() == R.id.view_error) {
            // Retries with the same pageId; on success, showCelebrityTypes hides the error view
            // again.
            presenter.loadCelebrityTypes(pageId);
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @OnPageChange(value = R.id.viewPager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._celebrity.CelebrityFragment", position);
        // Swipes keep the tab row in step: the selected tab is redrawn and then scrolled into
        // view.
        typeAdapter.setSelectedPosition(position);
        recyclerView.smoothScrollToPosition(position);
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewError.setVisibility(View.GONE);
        typeAdapter.setSelectedPosition(position);
        // Passing false switches pages without the scroll animation. When the position changes,
        // onPageSelected still fires and sets the same tab again.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // pageId must be set before lazyLoad runs, since the request sends it.
        pageId = getArguments().getString("pageId");
        initTypeAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_celebrity;
    }
}
