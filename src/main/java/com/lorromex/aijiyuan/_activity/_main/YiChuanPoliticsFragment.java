/*
 * Shows a pull-to-refresh grid, two columns wide, of items taken from the first group that
 * ConvenientPresenter returns. initView creates the presenter, and initData turns off load-more
 * and sets up the refresh layout and the grid. loadData asks the presenter to fetch, and the
 * results come back through showData or showError.
 */
package com.lorromex.aijiyuan._activity._main;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorromex.aijiyuan._fragment._convenient.ConvenientAdapter;
import com.lorromex.aijiyuan._fragment._convenient.ConvenientData;
import com.lorromex.aijiyuan._fragment._convenient.ConvenientPresenter;
import com.lorromex.aijiyuan._fragment._convenient.ConvenientView;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.veldazo.library.helper.RecycleViewDivider;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class YiChuanPoliticsFragment extends BaseRefreshFragment<ConvenientData.ItemGroup.GroupItem, ConvenientPresenter>
        implements ConvenientView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter is created in initRecyclerView, and showData and showError both use it, so they
     * depend on initData having run first.
     */
    ConvenientAdapter.ConvenientChildAdapter adapter;

    private void initRecyclerView() {
        adapter = new ConvenientAdapter.ConvenientChildAdapter(getContext(), 0);
        // The grid has two spans per row, and one divider decoration per orientation, both in
        // gray_e2, draws the lines between cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(recyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL, R.color.gray_e2));
        recyclerView.addItemDecoration(new RecycleViewDivider(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL, R.color.gray_e2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        presenter = new ConvenientPresenter();
    }

    @Override
    protected void loadData() {
        presenter.loadData();
    }

    @Override
    public void showData(ConvenientData data) {
        // An empty group list shows the adapter's error state with id 0 and an empty message
        // instead of an empty grid.
        if (data.getGroup().size() == 0) {
            showAdapterError(adapter, 0, "");
            return;
        }
        // Only the first group is shown
        bindAdapterData(adapter, data.getGroup().get(0).getList());
    }

    @Override
    public void showError(int id, String message) {
        // Presenter failures go to the same adapter error state, with the presenter's id and
        // message passed through unchanged.
        showAdapterError(adapter, id, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yichuan_politics;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paging is off because loadData takes no page argument, so the whole list comes from one
        // call.
        enableLoadMore = false;
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }
}
