/*
 * Paged, refreshable list of photo atlases whose query is fixed by the fragment arguments: either
 * a type id, or a flag plus an optional user id for published or collected atlases. initData reads
 * the arguments and builds the adapter and the refresh layout. loadData passes the current page
 * offset to the presenter, which answers through showAtlasList or showError. Tapping a row
 * remembers its position and opens the detail screen. An AtlasItem posted later on EventBus copies
 * its collection state into that remembered row.
 */
package com.lorromex.aijiyuan._activity._atlas._type;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：图集列表界面<p>
 */
@ModuleAnnotation("APP")
public class AtlasTypeFragment extends BaseRefreshFragment<AtlasItem, AtlasTypePresenter>
  implements AtlasTypeView, BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.recyclerView)
  RecyclerView rvAtlas;

  private AtlasAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_atlas_type;
  }

  private int typeId;
  private int flag = 0;
  private String otherId;
  /**
   * -1 means no row is waiting for a result; onItemClick sets it and receiveMessage clears it
   * after use.
   */
  private int selectedPosition = -1;

  private void initAdapter() {
    adapter = new AtlasAdapter(new ArrayList<>());
    adapter.setOnItemClickListener(this);
    rvAtlas.setAdapter(adapter);
  }

  public static Fragment newTypeInstance(int typeID) {
    Fragment fragment = new AtlasTypeFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("typeID", typeID);
    // Flag 0 makes the presenter query by type; otherId stays null.
    bundle.putInt("flag", 0);
    fragment.setArguments(bundle);
    return fragment;
  }
  public static Fragment newOtherIdInstance(String otherId, int flag) {
    Fragment fragment = new AtlasTypeFragment();
    Bundle bundle = new Bundle();
    // No typeID is stored, so initData reads 0; the presenter only uses typeId when flag is 0.
    bundle.putInt("flag", flag);
    bundle.putString("otherId", otherId);
    fragment.setArguments(bundle);
    return fragment;
  }
  @Override
  protected void loadData() {
    presenter.loadAtlas(pageOffset, typeId, flag, otherId);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // EventBus rejects a second registration of the same subscriber, so this check guards against
    // repeated initData calls.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // getArguments is used without a null check; both factory methods set arguments, so create
    // instances only through them.
    Bundle bundle = getArguments();
    typeId = bundle.getInt("typeID");
    flag = bundle.getInt("flag");
    otherId = bundle.getString("otherId");
    initAdapter();
    initRefreshLayout(R.id.refreshLayout);
  }

  @Override
  public void initView() {
    presenter = new AtlasTypePresenter();
  }

  @Override
  public void showAtlasList(List<AtlasItem> list) {
    bindAdapterData(adapter, list);
  }

  @Override
  public void showError(int code, String msg) {
    showAdapterError(adapter, code, msg);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Paired with the registration in initData, so a destroyed fragment no longer receives
    // AtlasItem events.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveMessage(AtlasItem item) {
    if (item != null) {
      if (selectedPosition != -1) {
        // Only the collection flag is copied from the event; its other fields are ignored.
        adapter.getItem(selectedPosition).setIsCollection(item.getIsCollection());
        selectedPosition = -1;
      }
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    selectedPosition = position;
    AtlasDetailsActivity.start(getContext(), this.adapter.getItem(position));
  }
}
