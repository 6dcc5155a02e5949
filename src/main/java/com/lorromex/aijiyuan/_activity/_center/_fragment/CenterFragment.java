/*
 * Shows a paged, pull-to-refresh list of tasks for one action near a given location. newInstance
 * stores the action and coordinates as arguments. initData reads them, sets up refresh and the
 * list, and picks the row layout from the action. loadData asks CenterPresenter for the current
 * page, and the results or errors come back through the CenterView callbacks into the adapter.
 * Tapping a row opens the task details unless the task was rejected; tapping its reason link opens
 * a dialog with the rejection message.
 */
package com.lorromex.aijiyuan._activity._center._fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class CenterFragment extends BaseRefreshFragment<CenterTask, CenterPresenter> implements CenterView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  CenterAdapter adapter;
  /**
   * Sent with every page request and also used to choose the row layout.
   */
  int action;
  int listType;
  AlertDialog reasonDialog;
  private TextView tvReason;
  double longitude;
  double latitude;

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    // actions 1 and 2 use the layout with a cover image
    if (action == 1 || action == 2) {
      listType = 1;
    } else {
      listType = 2;
    }
    // The adapter starts empty, and pages are added later through bindAdapterData.
    adapter = new CenterAdapter(new ArrayList<>(), listType);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  public static Fragment newInstance(int action, double longitude, double latitude) {
    Fragment fragment = new CenterFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("action", action);
    bundle.putDouble("longitude", longitude);
    bundle.putDouble("latitude", latitude);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void showReasonDialog(CenterTask item) {
    // The dialog is built once and reused, and only the reason text changes between shows.
    // tvReason is assigned only here.
    if (reasonDialog == null) {
      reasonDialog = new AlertDialog.Builder(getContext(),R.style.ParentDialog).create();
      View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_center_reason, null, false);
      // The confirm button shares the fragment's onClick, which only dismisses the dialog.
      view.findViewById(R.id.tv_confirm).setOnClickListener(this);
      tvReason = view.findViewById(R.id.tv_reason);
      reasonDialog.setView(view);
    }
    tvReason.setText(item.getNopassMsg());
    reasonDialog.show();
  }

  @Override
  public void initView() {
    presenter = new CenterPresenter();
  }

  @Override
  protected void loadData() {
    presenter.loadTaskList(pageOffset, action, longitude, latitude);
  }

  @Override
  public void onLoadError(int code, String msg) {
    showAdapterError(adapter, code, msg);
  }

  @Override
  public void showTaskList(List<CenterTask> list) {
    bindAdapterData(adapter, list);
  }

  @Override
  public void onClick(View v) {
    // onClick is registered only on the dialog's confirm button, so reasonDialog has already been
    // created whenever this runs.
    WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._center._fragment.CenterFragment", v);
    reasonDialog.dismiss();
    WsActionMonitor.onClickEventExit(this);
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Child clicks come only from the reason link, which is visible only for rejected tasks.
    showReasonDialog(this.adapter.getItem(position));
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // A rejected task (state 7) shows an error message instead of opening the details screen.
    if (this.adapter.getItem(position).getTaskState() != 7) {
      CenterTask item = this.adapter.getItem(position);
      CenterDetailsActivity.start(getContext(), item.getTaskId());
    } else {
      showError("已驳回");
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Arguments must come from newInstance, because getArguments is read without a null check.
    action = getArguments().getInt("action");
    longitude = getArguments().getDouble("longitude");
    latitude = getArguments().getDouble("latitude");
    initRefreshLayout(R.id.refreshLayout);
    // Must follow the argument reads, since the row layout is chosen from action.
    initRecyclerView();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_center;
  }
}
