/*
 * Shows one live session's feed of text, image and video updates under a header that lists
 * recommended seats in a two-column grid. initData reads the seat list and live id from the
 * arguments and creates an empty feed adapter. lazyLoad asks SceneLivePresenter for the items, and
 * showLiveItems rebuilds the header and replaces the feed. Tapping a feed image opens a preview,
 * and tapping a seat posts that SceneSeat on the default EventBus. Video playback follows the
 * fragment's pause, resume and destroy.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._scenelive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._live._scene._details.SceneSeat;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.helper.picture.PictureHelper;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class SceneLiveFragment extends BaseFragment<SceneLivePresenter>
    implements SceneLiveView, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
  @BindView(R.id.rv_message) RecyclerView rvMessage;

  SceneRecommendAdapter recommendAdapter;
  SceneLiveAdapter liveAdapter;
  /**
   * Taken from the arguments. Every rebuilt header shows this same list.
   */
  List<SceneSeat> seats;
  private String liveId;

  public static SceneLiveFragment newInstance(
      List<SceneSeat> seatListBeanList, String liveId) {
    SceneLiveFragment sceneLiveFragment = new SceneLiveFragment();
    Bundle bundle = new Bundle();
    bundle.putString("liveId", liveId);
    // The cast requires callers to pass a list type that implements Serializable, such as
    // ArrayList.
    bundle.putSerializable("seatListBeanList", (Serializable) seatListBeanList);
    sceneLiveFragment.setArguments(bundle);
    return sceneLiveFragment;
  }

  @Override public void initView() {
    presenter = new SceneLivePresenter();
  }

  private void initMessageList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    rvMessage.setLayoutManager(layoutManager);
    List<SceneLiveItem> items = new ArrayList<>();
    liveAdapter = new SceneLiveAdapter(items);
    rvMessage.setAdapter(liveAdapter);
    liveAdapter.setOnItemChildClickListener(this);
  }

  @Override public void lazyLoad() {
    // Always requests page 1. The presenter asks for up to 1000 items, so the whole feed comes
    // from one call.
    presenter.loadItems(1, liveId);
  }

  @Override public void showLiveItems(List<SceneLiveItem> sceneLiveItems) {
    // Each load builds a new header and a new recommendAdapter. Removing the old header first
    // keeps only one.
    liveAdapter.removeAllHeaderView();
    liveAdapter.addHeaderView(createHeaderView());
    liveAdapter.setNewData(sceneLiveItems);
  }

  @Override public void onLoadError(int code, String msg) {
    showError(msg);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    GSYVideoManager.releaseAllVideos();
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    List<String> photos = new ArrayList<>();
    SceneLiveItem sceneLiveItem = liveAdapter.getItem(position);
    photos.add(sceneLiveItem.getCover());
    // The tapped item's cover is previewed as a one-photo list starting at index 0. The hosting
    // context must be an AppCompatActivity for this cast to succeed.
    PictureHelper.preview((AppCompatActivity) getContext(), photos, 0);
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // recommendAdapter is assigned in createHeaderView, and this listener is registered there too.
    // The seat at the tapped position is posted as an event on the default bus.
    EventBus.getDefault().post(recommendAdapter.getItem(position));
  }

  @Override public void onPause() {
    super.onPause();
    // The shared video manager is paused and resumed along with the fragment, so playback stops
    // while the fragment is paused.
    GSYVideoManager.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    GSYVideoManager.onResume();
  }

  private View createHeaderView() {
    View headerView =
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_scene_header, rvMessage, false);
    RecyclerView rvSeats = headerView.findViewById(R.id.rv_seats);
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    rvSeats.setLayoutManager(layoutManager);
    recommendAdapter = new SceneRecommendAdapter();
    rvSeats.setAdapter(recommendAdapter);
    recommendAdapter.setNewData(seats);
    recommendAdapter.setOnItemClickListener(this);
    return headerView;
  }

  @Override public void initData(Bundle savedInstanceState) {
    // This unchecked cast relies on the arguments holding the list that newInstance stored.
    seats = (List<SceneSeat>) getArguments().getSerializable("seatListBeanList");
    liveId = getArguments().getString("liveId");
    initMessageList();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_scene_live;
  }
}
