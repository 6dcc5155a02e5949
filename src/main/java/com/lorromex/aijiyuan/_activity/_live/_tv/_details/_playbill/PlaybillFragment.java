/*
 * Shows a list of programme entries. newInstance puts the list into the fragment arguments as a
 * Serializable, and initData reads it back and hands it to a PlaybillAdapter shown in a vertical
 * RecyclerView. All setup happens in initData, since lazyLoad and initView are empty.
 */
package com.lorromex.aijiyuan._activity._live._tv._details._playbill;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorromex.aijiyuan._activity._live._tv.TVLive;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.xsrm.news.mianchi.R;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class PlaybillFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    PlaybillAdapter adapter;


    public static PlaybillFragment newInstance(List<TVLive.ProgramBean> programBeanList) {
        PlaybillFragment playbillFragment = new PlaybillFragment();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the passed list's class implements
        // Serializable, as ArrayList does.
        bundle.putSerializable("programBeanList", (Serializable) programBeanList);
        playbillFragment.setArguments(bundle);
        return playbillFragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbill;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Unchecked cast: the stored object is assumed to hold ProgramBean elements, because
        // newInstance is the only code shown that writes this key.
        List<TVLive.ProgramBean> programBeanList = (List<TVLive.ProgramBean>) getArguments().getSerializable("programBeanList");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlaybillAdapter();
        recyclerView.setAdapter(adapter);
        // The layout manager and adapter are attached before the data is set, so the rows are laid
        // out as soon as the adapter receives the list.
        adapter.setNewData(programBeanList);
    }
}
