/*
 * Shows a paged goods list from GoodsListPresenter in a staggered grid whose column count comes
 * from the server. loadData asks for the page held in pageOffset; showGoodsList reconfigures span
 * count, view type and column spacing only for page 1, then hands the items to the base class for
 * binding. initData must build the refresh layout and RecyclerView before any page arrives, since
 * showGoodsList uses layoutManager and adapter directly.
 */
package com.lorromex.aijiyuan._fragment._goods;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.veldazo.library.helper.DisplayUtils;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;

@ModuleAnnotation("APP")
public class GoodsListFragment extends BaseRefreshFragment<GoodsItem, GoodsListPresenter>
        implements GoodsListView, BaseQuickAdapter.OnItemClickListener {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  private StaggeredGridLayoutManager layoutManager;

  /**
   * Gives two-column grids an outer margin of 12dp and an inner gap of 4dp per side, so adjacent
   * cards end up 8dp apart; even span indexes are the left column.
   */
  private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);

      StaggeredGridLayoutManager.LayoutParams layoutParams =
              (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
      int position = layoutParams.getSpanIndex();
      // 通过layoutParams.getSpanIndex()获取每一列的位置值，从而判断为几列
      if (position % 2 == 0) {
        outRect.left = DisplayUtils.dpToPx(12.0F);
        outRect.right = DisplayUtils.dpToPx(4.0F);
      } else {
        outRect.left = DisplayUtils.dpToPx(4.0F);
        outRect.right = DisplayUtils.dpToPx(12.0F);
      }
    }
  };

  private GoodsListAdapter adapter;

  private void updateItemDecoration(int mallType) {
    // Relies on this being the only decoration: it is added only when none exist and the mode is
    // 2, and removed only when present and the mode is 1, so repeated refreshes never stack it.
    if (recyclerView.getItemDecorationCount() == 0) {
      if (mallType == 2) {
        recyclerView.addItemDecoration(itemDecoration);
      }
    } else {
      if (mallType == 1) {
        recyclerView.removeItemDecoration(itemDecoration);
      }
    }
  }

  private void initRecyclerView() {
    // One column until the first page's mall type resets the span count.
    layoutManager = new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new GoodsListAdapter(new ArrayList<>());
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  public static Fragment newInstance() {
    return new GoodsListFragment();
  }

  @Override
  public void initView() {
    presenter = new GoodsListPresenter();
  }

  @Override
  protected void loadData() {
    presenter.requestGoodsList(pageOffset);
  }

  @Override
  public void showGoodsList(GoodsListData goodsListData) {
    // Later pages append to the existing layout, so only the first page may switch columns, view
    // type and spacing.
    if (pageOffset == 1) {
      layoutManager.setSpanCount(goodsListData.getMallType());
      adapter.setItemViewType(goodsListData.getMallType());
      updateItemDecoration(goodsListData.getMallType());
    }
    bindAdapterData(adapter, goodsListData.getList());
  }

  @Override
  public void showError(int code, String message) {
    showAdapterError(adapter, code, message);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Reads from the field adapter rather than the callback parameter, which gives the typed
    // GoodsItem at that position.
    GoodsItem goodsItem = this.adapter.getItem(position);
    GoodsListAdapter.openGoodsDetail(getContext(), goodsItem.getGoodsUrl(), goodsItem.getGoodsId(), goodsItem.getGoosdSource());
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    initRefreshLayout(R.id.refreshLayout);
    initRecyclerView();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_goods_list;
  }
}
