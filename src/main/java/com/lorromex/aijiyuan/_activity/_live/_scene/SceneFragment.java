/*
 * Shows the scene screen: a paged list of playback items under a header that lists the current
 * live items. Tapping a row either opens the details screen or shows a dialog explaining why a
 * live stream can't be watched yet. loadData asks the presenter for the page in pageOffset.
 * showVisuals rebuilds the header only on page 1 and passes the playback rows to bindAdapterData.
 * Both adapters send their clicks to this fragment, which tells them apart by adapter class.
 */
package com.lorromex.aijiyuan._activity._live._scene;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SceneFragment extends BaseRefreshFragment<SceneData.LiveItem, ScenePresenter>
    implements SceneView, BaseQuickAdapter.OnItemClickListener {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  /**
   * This adapter backs the paged playback list, and showError also reports to it.
   */
  private VisualAdapter visualAdapter;
  /**
   * A new instance is created each time a header is built, and it stays unset while the live list
   * is empty.
   */
  private VisualLiveAdapter visualLiveAdapter;
  /**
   * The dialog is created once on first use and reused; each later call only replaces the message.
   */
  private AlertDialog alertDialog;

  private View createHeader(SceneData sceneData) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_visuals_header, null);
    RecyclerView rv_live = view.findViewById(R.id.rv_live);
    TextView tv_live = view.findViewById(R.id.tv_live);
    TextView tv_replay = view.findViewById(R.id.tv_replay);
    // With no live items, the live label and live list are hidden. The replay label is hidden too
    // only when there are also no playback items: for example, 0 live and 3 playback items keep
    // the replay label visible.
    if(sceneData.getLiveList().size()==0){
      rv_live.setVisibility(View.GONE);
      tv_live.setVisibility(View.GONE);
      if(sceneData.getPlayBackList().size()==0){
        tv_replay.setVisibility(View.GONE);
      }
    }else{
      rv_live.setVisibility(View.VISIBLE);
      tv_live.setVisibility(View.VISIBLE);
      tv_replay.setVisibility(View.VISIBLE);
      LinearLayoutManager manager=new LinearLayoutManager(getContext());
      rv_live.setLayoutManager(manager);
      visualLiveAdapter = new VisualLiveAdapter(sceneData.getLiveList());
      rv_live.setAdapter(visualLiveAdapter);
      // Live row clicks go to onItemClick, which tells them apart from playback clicks with
      // instanceof.
      visualLiveAdapter.setOnItemClickListener(this);
    }
    return view;
  }

  private void initRecycler() {
    LinearLayoutManager manager=new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(manager);
    visualAdapter = new VisualAdapter();
    recyclerView.setAdapter(visualAdapter);
    visualAdapter.setOnItemClickListener(this);
  }

  public static SceneFragment newInstance(){
    return new SceneFragment();
  }

  @Override
  public void initView() {
    presenter = new ScenePresenter();
  }

  @Override
  protected void loadData() {
    // pageOffset comes from the base refresh fragment, and showVisuals treats a value of 1 as the
    // first page.
    presenter.loadPlayback(pageOffset);
  }

  private void showDialog(String msg){
    if(alertDialog==null){
        alertDialog = new AlertDialog.Builder(getContext())
            .setTitle("提示")
            .setCancelable(true)
            .setPositiveButton("确定",null)
            .create();
    }
    alertDialog.setMessage(msg);
    alertDialog.show();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_scene;
  }

  @Override
  public void showError(int tag, String msg) {
    showAdapterError(visualAdapter, tag, msg);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if(adapter instanceof VisualAdapter){
      // Playback rows open details with mode 2, while live rows that are currently on air use mode
      // 1.
      SceneDetailsActivity.start(getContext(), visualAdapter.getItem(position).getLiveId(),2);
    }else if(adapter instanceof VisualLiveAdapter){
      // The status is recomputed at tap time, so it can differ from the label drawn at bind time.
      // For example, a row bound at 9:59 for a 10:00 start shows as not started, but a tap at
      // 10:01 opens details.
      switch (visualLiveAdapter.getItem(position).getPlayStatus()){
        case 1:
          showDialog("直播将于"+visualLiveAdapter.getItem(position).getBeginTime()+"开始，请稍后再来");
          break;
        case 2:
          showDialog("直播已于"+visualLiveAdapter.getItem(position).getEndTime()+"结束，谢谢观看");
          break;
        case 3:
          SceneDetailsActivity.start(getContext(), visualLiveAdapter.getItem(position).getLiveId(), 1 );
          break;
      }
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The refresh layout is set up first, and then initRecycler creates visualAdapter, which
    // showError and showVisuals depend on.
    initRefreshLayout(R.id.refreshLayout);
    initRecycler();
  }

  @Override
  public void showVisuals(SceneData data) {
    // On page 1 the old header is removed before the new one is added, so repeated refreshes don't
    // stack headers. Later pages keep the existing header and only add playback rows.
    if(pageOffset==1){
      visualAdapter.removeAllHeaderView();
      visualAdapter.addHeaderView(createHeader(data));
    }

    bindAdapterData(visualAdapter, data.getPlayBackList());
  }
}
