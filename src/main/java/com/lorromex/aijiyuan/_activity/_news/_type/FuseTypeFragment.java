/*
 * Lazily loads the news types for one page and shows them as a selectable strip in recyclerView.
 * It also builds a ViewPager with one FuseNewsFragment per type, in the same order as the strip.
 * The strip and the pager follow each other: tapping a strip item moves the pager, and a page
 * change updates the strip's checked item and scrolls to it. A failed load shows viewError, and
 * tapping viewError repeats the same request.
 */
package com.lorromex.aijiyuan._activity._news._type;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._news._fuse.FuseNewsFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.base.BaseLazyFragment;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class FuseTypeFragment extends BaseLazyFragment<FuseTypePresenter> implements FuseTypeView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.view_error)
    View viewError;

    private FuseTypeAdapter adapter;

    private void initAdapter() {
        adapter = new FuseTypeAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private String pageId;

    public static Fragment newInstance(String pageId) {
        Fragment fragment = new FuseTypeFragment();
        Bundle bundle = new Bundle();
        // The key is "pageID", and it must match the key that initData reads.
        bundle.putString("pageID", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        presenter = new FuseTypePresenter();
    }

    @Override
    public void lazyLoad() {
        presenter.loadTypes(this.pageId);
    }

    @Override
    public void showTypes(List<NewsType> types) {
        viewError.setVisibility(View.GONE);
        // The strip and the pager are both built from the same list, so strip position i always
        // matches page i.
        adapter.setNewData(types);
        // One news page per type
        List<Fragment> fragments = new ArrayList<>();
        // Each page gets its type id and its index in the list.
        for (int i = 0; i < types.size(); i++) {
            fragments.add(FuseNewsFragment.newInstance(types.get(i).getTypeId(), i));
        }
        // The child fragment manager makes the news pages children of this fragment.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Setting the limit to the page count keeps every type's page alive once created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showError() {
        viewError.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.view_error)
    public void onClick(View view) {
        // The monitor enter and exit calls wrap the click handling.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._news._type.FuseTypeFragment", view);
        if (view.getId() == R.id.view_error) {
            // A retry reuses the pageId read in initData.
            presenter.loadTypes(this.pageId);
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewError.setVisibility(View.GONE);
        this.adapter.setSelectedPosition(position);
        // Switching without animation still fires onPageSelected, which sets the same selection
        // again and scrolls the strip.
        viewPager.setCurrentItem(position, false);
    }

    @OnPageChange(R.id.viewPager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._news._type.FuseTypeFragment", position);
        adapter.setSelectedPosition(position);
        // Scrolls the strip so the checked type comes into view after a swipe.
        recyclerView.smoothScrollToPosition(position);
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        // Reads the same "pageID" key that newInstance wrote; lazyLoad and retries both use it.
        this.pageId = getArguments().getString("pageID");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fuse_type;
    }
}
