/*
 * Shows the convenience screen as a pull-to-refresh list of tile groups with an optional banner
 * header. initData registers for EventBus, sets up the list and the refresh layout. A refresh
 * calls loadData, whose result comes back through showData or showError. showData builds the
 * header from coverJump and hands the groups to the base class. A "freshConvenient" message on the
 * event bus starts a refresh from elsewhere in the app.
 */
package com.lorromex.aijiyuan._fragment._convenient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._auth._certification.CertificationActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.WBanner;
import com.xsrm.news.mianchi.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class ConvenientFragment extends BaseRefreshFragment<ConvenientData.ItemGroup, ConvenientPresenter> implements BaseQuickAdapter.OnItemClickListener, ConvenientView {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  /**
   * Created in initRecyclerView; showData, showError and createHeaderView all use it, so initData
   * must run first.
   */
  ConvenientAdapter adapter;

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    adapter = new ConvenientAdapter(getContext());
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  public static ConvenientFragment newInstance() {
    return new ConvenientFragment();
  }

  @Override
  public void initView() {
    presenter = new ConvenientPresenter();
  }

  @Override
  protected void loadData() {
    presenter.loadData();
  }

  public View createHeaderView(List<ConvenientData.BannerItem> bannerItems) {
    // Headers are cleared first, so each refresh replaces the banner instead of adding another
    // above it.
    adapter.removeAllHeaderView();
    View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_convenient_header, recyclerView, false);
    WBanner banner = (WBanner) headerView.findViewById(R.id.banner);
    ViewGroup.LayoutParams lp = banner.getLayoutParams();
    // banner height keeps a 16:9 ratio to the screen width
    lp.height = DisplayUtils.getScreenWidth()  / 16 * 9;
    // Example: on a 1080-pixel-wide screen, 1080 / 16 truncates to 67 and times 9 gives 603, a
    // little under an exact 607.5, because the division runs first.
    banner.setLayoutParams(lp);
    banner.setData(bannerItems);
    banner.setDelay(6);
    banner.start();
    banner.setItemClickListener(new WBanner.OnItemClickListener<ConvenientData.BannerItem>() {
      @Override
      public void onItemClick(List<ConvenientData.BannerItem> dataList, int position) {
        // Same login and certification gate as the tiles, but it uses the banner's linkUrl and
        // opens the page with sharing.
        ConvenientData.BannerItem item = dataList.get(position);
          String jumpUrl = item.getLinkUrl();
          Logger2.log("jumpUrl", jumpUrl);
          // A banner with no link does nothing when tapped.
          if (!TextUtils.isEmpty(jumpUrl)) {
            if (item.getNeedLogin() && BaseApplication.getInstance().getLoginToken().length() == 0) {
              LoginActivity.start(getContext());
            } else {
              if(!item.getSmrzState()) {
                CertificationActivity.launch(getContext());
              } else {
                WebActivity.launchWithShare(getContext(), jumpUrl, !item.getNeedLogin());
              }
            }
          }
      }
    });
    RelativeLayout rlWeather = headerView.findViewById(R.id.rl_weather);
    return headerView;
  }

  @Override
  public void showData(ConvenientData data) {
    // With no groups the list and header are left as they were, so an empty reply does not clear
    // what is shown.
    if (data.getGroup().size() == 0) {
      return;
    }
    // A banner header replaces any earlier header; without banners, a plain spacer of 9 dp is
    // added, but only if no header exists yet, so refreshes do not stack spacers.
    if (data.getCoverJump() != null && data.getCoverJump().size() != 0) {
      View header = createHeaderView(data.getCoverJump());
      adapter.addHeaderView(header);
    } else if (adapter.getHeaderLayoutCount() == 0) {
      View view = new View(getContext());
      view.setMinimumHeight(DisplayUtils.dpToPx(9.0F));
      adapter.addHeaderView(view);
    }
    bindAdapterData(adapter, data.getGroup());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initData, so a destroyed fragment gets no more messages.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (adapter.getItem(position) instanceof ConvenientData.ItemGroup.GroupItem) {
      ConvenientData.ItemGroup.GroupItem item = (ConvenientData.ItemGroup.GroupItem) adapter.getItem(position);
      // Same gate as the tiles: login first when needed and the token is empty, then certification
      // when smrzState is not 1, otherwise a titled page with sharing.
      if (item.getNeedLogin() && BaseApplication.getInstance().getLoginToken().length() == 0) {
        LoginActivity.start(getContext());
      } else {
        if(!item.getSmrzState()) {
          CertificationActivity.launch(getContext());
        } else {
          //带标题
          WebActivity.launchWithTitleAndShare(getContext(), item.getUrl(), item.getTitle(), !item.getNeedLogin());
        }
      }
    }
  }

  @Override
  public void showError(int code, String msg) {
    showAdapterError(adapter, code, msg);
  }


  @Override
  public void initData(Bundle savedInstanceState) {
    // The check avoids registering twice if initData runs again, which EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // The whole list comes from one request with no paging parameters, so load-more is turned off.
    enableLoadMore = false;
    initRecyclerView();
    initRefreshLayout(R.id.refreshLayout);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveMessage(String message) {
    // Events are plain strings, and only this exact text triggers a refresh; any other string is
    // ignored.
    if (message.equals("freshConvenient")) {
      refreshLayout.autoRefresh();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_convenient;
  }
}
