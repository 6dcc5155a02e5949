/*
 * Shows the celebrities of one type in a grid, with refresh and paging from BaseRefreshFragment.
 * initData reads the type id and sets up the grid and the refresh layout. loadData asks
 * CelebrityTypePresenter for the page at pageOffset, and the results or error come back through
 * showCelebrities or showLoadError. Tapping a cell opens its jump URL in WebActivity.
 */
package com.lorromex.aijiyuan._activity._celebrity._type;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class CelebrityTypeFragment extends BaseRefreshFragment<Celebrity, CelebrityTypePresenter>
        implements CelebrityTypeView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView rvAtlas;

    /**
     * Read in initData under the key "typeID" and sent with every page request.
     */
    private String typeId;

    private CelebrityAdapter celebrityAdapter;

    private void initRecycler() {
        // three celebrities per row
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvAtlas.setLayoutManager(gridLayoutManager);

        celebrityAdapter = new CelebrityAdapter();
        celebrityAdapter.setOnItemClickListener(this);
        rvAtlas.setAdapter(celebrityAdapter);
    }

    public static Fragment newInstance(String typeId) {
        Fragment fragment = new CelebrityTypeFragment();
        Bundle bundle = new Bundle();
        // The key "typeID" must match the one read in initData exactly, including case.
        bundle.putString("typeID", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        presenter = new CelebrityTypePresenter();
    }

    @Override
    public void showCelebrities(List<Celebrity> models) {
        // Hands the list and the adapter to the base class helper, which decides how the page is
        // applied.
        bindAdapterData(celebrityAdapter, models);
    }

    @Override
    protected void loadData() {
        // pageOffset comes from the base class and is sent as the page number together with the
        // stored typeId.
        presenter.loadCelebrities(pageOffset, typeId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the tapped item by position in the adapter, then wraps its jump URL with
        // ShareUrlUtil before opening it.
        WebActivity.launch(getContext(), ShareUrlUtil.buildAppUrl(celebrityAdapter.getItem(position)
                .getJumpUrl()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        typeId = getArguments().getString("typeID");
        initRecycler();
        // The grid is set up first, then the refresh layout is initialised by its view id.
        initRefreshLayout(R.id.refreshLayout);
    }

    @Override
    public void showLoadError(int code, String msg) {
        showAdapterError(celebrityAdapter, code, msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_atlas_type;
    }
}
