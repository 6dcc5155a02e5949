/*
 * Builds the atlas page. lazyLoad fetches the type list, and showTypes fills both the horizontal
 * tab row and a ViewPager that holds one child fragment per type. The tabs and the pager are kept
 * in step both ways: a tab tap moves the pager, and a page change highlights that tab and scrolls
 * to it. initData must run before initView, because initView wires listeners onto the views that
 * initData looks up. A failed request shows an error view, and tapping it retries the whole load.
 */
package com.lorromex.aijiyuan._activity._atlas;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._atlas._type.AtlasTypeFragment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.base.BaseLazyFragment;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Atlas page: a row of type tabs over a pager with one AtlasTypeFragment per type.
 */
@ModuleAnnotation("APP")
public class AtlasFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private View viewError;
    private AtlasTypeAdapter typeAdapter;

    public static Fragment newInstance() {
        return new AtlasFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_atlas;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        viewPager = rootView.findViewById(R.id.viewPager);
        viewError = rootView.findViewById(R.id.view_error);
    }

    @Override
    public void initView() {
        typeAdapter = new AtlasTypeAdapter();
        typeAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(typeAdapter);
        // Keeps the tab row in step when the user swipes. It also fires when onItemClick moves the
        // pager to a different page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                typeAdapter.setSelectedPosition(position);
                recyclerView.smoothScrollToPosition(position);
            }
        });
        // A retry re-runs the whole load, and a success replaces both the tab data and the pager
        // adapter.
        viewError.setOnClickListener(v -> lazyLoad());
    }

    @Override
    public void lazyLoad() {
        // The error view is hidden first so that a retry which succeeds leaves no stale error
        // showing. It reappears only on failure.
        viewError.setVisibility(View.GONE);
        AjyApplication.getService().getAtlasTypes(new LinkedHashMap<>()).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<AtlasType>>() {
                    @Override
                    protected void onSuccess(ListResponse<AtlasType> result) {
                        showTypes(result.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        viewError.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showTypes(List<AtlasType> types) {
        typeAdapter.setNewData(types);
        List<Fragment> fragments = new ArrayList<>();
        for (AtlasType type : types) {
            // Each page is built from its type's id, so page i always matches tab i.
            fragments.add(AtlasTypeFragment.newTypeInstance(type.getTypeId()));
        }
        viewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), fragments));
        // Keeps every type's page alive: with 5 types, all 5 fragments stay alive. An empty list
        // gives 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        typeAdapter.setSelectedPosition(position);
        // Jumps without animation. The tab is marked here as well because onPageSelected does not
        // fire when the tapped position is already the current page.
        viewPager.setCurrentItem(position, false);
    }
}
