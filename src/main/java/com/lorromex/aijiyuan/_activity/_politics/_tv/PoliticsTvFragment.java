/*
 * Shows a refreshable, paged list of TV items, limited to a search keyword when one is given. The
 * keyword travels in the fragment arguments and is read in initData before the adapter and refresh
 * layout are set up. The base refresh fragment calls loadData with its page offset and size, the
 * presenter requests the list and calls back showList or showError, and bindAdapterData or
 * showAdapterError hands the result to the adapter. Row taps open the detail screen, while star
 * and unstar taps by a logged-in user submit a vote whose success flips the item's flag and count
 * locally.
 */
package com.lorromex.aijiyuan._activity._politics._tv;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailsActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsTvFragment extends BaseRefreshFragment<PoliticsTvBean, PoliticsTvPresenter>
        implements BaseQuickAdapter.OnItemClickListener, PoliticsTvView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_tv)
    RecyclerView rvTv;

    /**
     * Shared by initAdapter, the callbacks and the click handlers; the handlers read items from
     * this field and not from the adapter argument.
     */
    PoliticsTvAdapter adapter;
    /**
     * Null means the plain TV list; a non-null value switches the presenter to the search request.
     */
    private String keyword;

    private void initAdapter() {
        adapter = new PoliticsTvAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(rvTv);
    }

    public static PoliticsTvFragment newInstance() {
        PoliticsTvFragment fragment = new PoliticsTvFragment();
        Bundle args = new Bundle();
        // A null keyword is stored explicitly, so initData reads null and the presenter takes the
        // plain list path.
        args.putString("keyword", null);
        fragment.setArguments(args);
        return fragment;
    }

    public static PoliticsTvFragment newInstanceWithKeyword(String keyword) {
        PoliticsTvFragment fragment = new PoliticsTvFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // loadData uses this presenter, so it must exist before the base class asks for data.
        presenter = new PoliticsTvPresenter();
    }

    @Override
    protected void loadData() {
        // pageOffset and pageSize come from the base refresh fragment and become the page and size
        // parameters.
        presenter.loadList(pageOffset, pageSize, keyword);
    }

    @Override
    public void showError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @Override
    public void showList(List<PoliticsTvBean> list) {
        bindAdapterData(adapter, list);
    }

    @Override
    public void updateVoteState(int type, int position) {
        // The count is changed before the flag because the direction depends on the old flag: with
        // isLike 0 and pariseNum 5 the row becomes 6 and 1, and with isLike 1 and 5 it becomes 4
        // and 0. Any type other than 1 is handled as an unlike.
        PoliticsTvBean t = adapter.getItem(position);
        if (type == 1) {
            t.setPariseNum(t.getIsLike() == 0 ? t.getPariseNum() + 1 : t.getPariseNum() - 1);
            t.setIsLike(t.getIsLike() == 0 ? 1 : 0);
        } else {
            t.setStampNum(t.getIsUnlike() == 0 ? t.getStampNum() + 1 : t.getStampNum() - 1);
            t.setIsUnlike(t.getIsUnlike() == 0 ? 1 : 0);
        }
        // getItem takes a data index, but notifyItemChanged takes an adapter position, so the
        // header count is added; with one header, item 3 is redrawn at position 4.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty login token sends the user to login and submits no vote.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(getContext());
            return;
        }
        PoliticsTvBean t = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_star:
                // Like and unlike are kept exclusive: a like is sent only while no unlike is set,
                // and otherwise only a message is shown. Every vote from the list sends action 1.
                if (t.getIsUnlike() == 0) {
                    presenter.submitVote(position, t.getTvId(), 1, 1);
                } else {
                    showError("已选择~");
                }
                break;
            case R.id.tv_unstar:
                if (t.getIsLike() == 0) {
                    presenter.submitVote(position, t.getTvId(), 2, 1);
                } else {
                    showError("已选择~");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PoliticsTvBean t = this.adapter.getItem(position);
        PoliticsTvDetailsActivity.start(getActivity(), t.getTvId());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both factory methods always set arguments, which this line needs; the keyword must be
        // read here before any load uses it.
        keyword = getArguments().getString("keyword");
        // The adapter is bound to the RecyclerView before the refresh layout is set up, since
        // loading ends in calls on this adapter.
        initAdapter();
        initRefreshLayout(R.id.refreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tv;
    }
}
