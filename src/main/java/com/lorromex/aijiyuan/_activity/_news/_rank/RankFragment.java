/*
 * Shows one category's ranked users in a refreshable two-column grid. newInstance stores the
 * category value in the arguments, and initData reads it back and sets up the list. loadData,
 * called by BaseRefreshFragment, passes the current pageOffset and that value to RankPresenter.
 * Results return through onListLoaded or onListError and go to the base class helpers together
 * with the adapter.
 */
package com.lorromex.aijiyuan._activity._news._rank;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.lorromex.aijiyuan._fragment._visual.DictItem;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class RankFragment extends BaseRefreshFragment<FocusUser, RankPresenter> implements RankView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RankAdapter adapter;
    private String typeId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initView() {
        presenter = new RankPresenter();
    }

    public static RankFragment newInstance(String typeId) {
        RankFragment fragment = new RankFragment();
        Bundle bundle = new Bundle();
        // The key "typeID" must match the one read in initData; a mismatch gives a null typeId,
        // which is then sent as dictValue.
        bundle.putString("typeID", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on newInstance having set the arguments.
        typeId = getArguments().getString("typeID");
        initRefreshLayout(R.id.refreshLayout);
        initList();
    }

    /**
     * 初始化排行榜列表
     */
    private void initList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RankAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // pageOffset is managed by the base class; the page size is fixed at 20 in RankPresenter.
        presenter.loadList(pageOffset, typeId);
    }

    @Override
    public void onListLoaded(List<FocusUser> list) {
        bindAdapterData(adapter, list);
    }

    @Override
    public void onListError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the field rather than the adapter parameter, to get the typed FocusUser at the
        // tapped position.
        UserHomepageActivity.startUserHomepage(getContext(), this.adapter.getItem(position).getPersonId());
    }

    @Override
    public void onTypesError(int code, String msg) {

    }

    @Override
    public void onTypesLoaded(List<DictItem> typeList) {

    }
}
