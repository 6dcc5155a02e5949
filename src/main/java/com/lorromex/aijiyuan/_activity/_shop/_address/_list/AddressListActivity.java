/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets the user pick, add or delete
 * one. Requests go through AddressPresenter, and results come back through the AddressView
 * callbacks into AddressAdapter. Tapping a row saves it with defaultType 1 and closes the screen
 * once the server accepts it. Long-pressing opens a delete dialog whose button deletes the address
 * and then reloads the list. The list is fetched again in loadData and whenever the screen
 * restarts, for example on returning from NewAddressActivity.
 */
package com.lorromex.aijiyuan._activity._shop._address._list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.http.bean.FollowEvent;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class AddressListActivity extends BaseRefreshActivity<AddressInfo, AddressPresenter>
    implements AddressView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
  @BindView(R.id.tv_new_address) TextView tvNewAddress;
  @BindView(R.id.rv_address) RecyclerView rvAddress;
  AddressAdapter adapter;

  /**
   * A new instance is created on each long press, and onDeleteSuccess cancels whichever one was
   * created last.
   */
  DeleteDialog deleteDialog;
  TextView tvDelete;

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvAddress.setLayoutManager(layoutManager);
    rvAddress.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    adapter = new AddressAdapter();
    adapter.setOnItemClickListener(this);
    adapter.setOnItemLongClickListener(this);
    // The listeners are set before the adapter is attached, and rvAddress must already be bound by
    // the view binding when this runs.
    adapter.bindToRecyclerView(rvAddress);
  }

  public static void start(Context context) {
    Intent starter = new Intent(context, AddressListActivity.class);
    context.startActivity(starter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_select_address;
  }

  @Override
  public void initView() {
    // loadData, onRestart and the click handlers all call the presenter, so they rely on it having
    // been created here first.
    presenter = new AddressPresenter();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setToolbarTitle("选择收货地址");
    initRefreshLayout(R.id.refreshLayout);
    // Load-more is off because the list request sends no paging parameters, so the whole list
    // arrives in one response.
    setEnableLoadMore(false);
    initRecyclerView();
  }

  @Override
  public void lazyLoad() {}

  @Override
  public void showAddressList(List<AddressInfo> list) {
    // Receives the response data after every successful fetch, including the reloads that follow a
    // delete or a restart.
    bindAdapterData(adapter, list);
  }

  @Override
  public void onAddressSelected(FollowEvent event) {
    // Runs only after the server accepts the tapped address, so the screen closes on success and
    // stays open on failure.
    finish();
  }

  @Override
  public void onDeleteSuccess(FollowEvent event) {
    // deleteDialog is non-null here because a delete can only be started from the dialog's button.
    // The dialog is dismissed first, and then the list is fetched again so the removed row
    // disappears.
    deleteDialog.cancel();
    presenter.loadAddresses();
  }

  @Override
  protected void loadData() {
    // Base-class fetch hook; it sends the same request as onRestart and onDeleteSuccess.
    presenter.loadAddresses();
  }

  @Override
  public void showError(int code, String msg) {
    showAdapterError(adapter, code, msg);
  }

  @OnClick(R.id.tv_new_address)
  public void onClick(View v) {
    // Each click handler in this class wraps its body in onClickEventEnter and onClickEventExit,
    // passing the class name.
    WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity",
        v);
    if (v.getId() == R.id.tv_new_address) {
      NewAddressActivity.launch(this);
    }
    WsActionMonitor.onClickEventExit(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Reads every field from this.adapter, which is the same object as the adapter parameter. For
    // example, tapping position 2 sends that row's id, name, phone, address and zip code.
    String addressId = this.adapter.getItem(position).getAddressId();
    String personName = this.adapter.getItem(position).getPersonName();
    String personTel = this.adapter.getItem(position).getPersonTel();
    String address = this.adapter.getItem(position).getAddress();
    String zipCode = this.adapter.getItem(position).getZipCode();
    // The 1 is sent as defaultType, and a successful reply triggers onAddressSelected, which
    // closes the screen.
    presenter.saveAddress(addressId, personName, personTel, address, zipCode, 1);
  }

  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
    deleteDialog = new DeleteDialog(this, R.style.MatchParentDialog);
    deleteDialog.show();
    tvDelete = deleteDialog.findViewById(R.id.tv_delete);
    tvDelete.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity$1", v);
            // position was captured when the dialog opened, but the address id is read only when
            // Delete is tapped.
            String id = AddressListActivity.this.adapter.getItem(position).getAddressId();
            presenter.deleteAddress(id);
            WsActionMonitor.onClickEventExit(this);
          }
        });
    // Returning true consumes the long press, so the ordinary item click, which would save and
    // close the screen, does not also fire.
    return true;
  }

  @Override
  protected void onRestart() {
    WsAppMonitor.activityOnRestartBegin(this,
        "com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity");
    super.onRestart();
    // Reloads after super.onRestart so that coming back from NewAddressActivity shows a newly
    // added address.
    presenter.loadAddresses();
    WsAppMonitor.activityOnRestartEnd(this);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Each lifecycle override wraps its super call in a matching begin/end pair that carries the
    // class name; keep the super call between the two.
    WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity",
        bundle);
    super.onCreate(bundle);
    WsAppMonitor.activityOnCreateEnd(this);
  }

  @Override
  public void onDestroy() {
    WsAppMonitor.activityOnDestroyBegin(this,
        "com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity");
    super.onDestroy();
    WsAppMonitor.activityOnDestroyEnd(this);
  }

  @Override
  public void onPause() {
    WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity");
    super.onPause();
    WsAppMonitor.activityOnPauseEnd(this);
  }

  @Override
  public void onResume() {
    WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity");
    super.onResume();
    WsAppMonitor.activityOnResumeEnd(this);
  }

  @Override
  public void onStart() {
    WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity");
    super.onStart();
    WsAppMonitor.activityOnStartEnd(this);
  }

  @Override
  public void onStop() {
    WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity");
    super.onStop();
    WsAppMonitor.activityOnStopEnd(this);
  }
}
