/*
 * Shows the points-shop goods in a two-column grid with pull-to-refresh paging, topped by a header
 * holding the user's points, a back button and a link to orders. initData builds the list,
 * loadData asks ShopPresenter for the current page, and the presenter answers through showShopInfo
 * or showError. The latest ShopInfo is kept so that a tap on a goods item can pass its points
 * along with the tapped goods id.
 */
package com.lorromex.aijiyuan._activity._shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity;
import com.lorromex.aijiyuan._activity._shop._order.OrderActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

/**
 * 积分商城
 */
@ModuleAnnotation("APP")
public class ShopActivity extends BaseRefreshActivity<ShopInfo.GoodsItem, ShopPresenter> implements ShopView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Assigned by ShopActivity_ViewBinding from R.id.rv_goods; initRecyclerView reads it, so the
     * binding has to be in place before that runs.
     */
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    /**
     * Created in initRecyclerView; showShopInfo, showError and onItemClick all use it, so a
     * response arriving before initData would find it null.
     */
    private ShopGoodsAdapter goodsAdapter;

    /**
     * scoreView and scoreDial point into the current header and are replaced whenever a first page
     * builds a new one, while shopInfo holds the most recent response of any page.
     */
    TextView scoreView;
    ScoreDialView scoreDial;
    ShopInfo shopInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new ShopPresenter();
    }

    @Override
    public void showError(int code, String message) {
        showAdapterError(goodsAdapter, code, message);
    }

    @Override
    public void showShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
        // Only page 1 rebuilds the header, removing the old one first so repeated refreshes do not
        // stack headers; later pages keep it, so the points shown come from page 1 even though
        // shopInfo is updated.
        if (pageOffset == 1) {
            goodsAdapter.removeAllHeaderView();
            goodsAdapter.addHeaderView(createHeaderView(shopInfo));
        }
        bindAdapterData(goodsAdapter, shopInfo.getGoodsList());
    }

    private View createHeaderView(ShopInfo shopInfo) {
        // Inflating with a null parent means the root layout params declared in the XML are not
        // applied to the header.
        View headerView = LayoutInflater.from(ShopActivity.this).inflate(R.layout.layout_shop_header, null);
        headerView.findViewById(R.id.iv_back).setOnClickListener(ShopActivity.this);
        // 初始化仪表盘设置
        scoreDial = headerView.findViewById(R.id.dialview);
        scoreView = headerView.findViewById(R.id.tv_score);
        headerView.findViewById(R.id.tv_enter_order).setOnClickListener(ShopActivity.this);
        // The dial and the text both show integralNum, for example 350 points gives 350 on the
        // dial and "350" in tv_score.
        scoreDial.setScore(shopInfo.getIntegralNum(), false, false);
        scoreView.setText(String.valueOf(shopInfo.getIntegralNum()));
        return headerView;
    }

    @Override
    public void onClick(View v) {
        // Only these two ids are handled; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_enter_order:
                OrderActivity.start(ShopActivity.this);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The goods id comes from the tapped item, and the points come from the latest shopInfo
        // rather than from the header.
        GoodsDetailActivity.start(ShopActivity.this,
                goodsAdapter.getItem(position).getGoodsId(),
                shopInfo.getIntegralNum());
    }

    @Override
    protected void loadData() {
        // pageOffset is inherited; the same value decides in showShopInfo whether the header is
        // rebuilt, and the title filter is always sent empty.
        presenter.requestGoods(pageOffset, "");
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        lightStatusBar = true;
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two columns, so consecutive items alternate between the left and right cells, which the
        // adapter's position check relies on.
        GridLayoutManager layoutManager = new GridLayoutManager(ShopActivity.this, 2);
        rvGoods.setLayoutManager(layoutManager);
        goodsAdapter = new ShopGoodsAdapter();
        goodsAdapter.setOnItemClickListener(this);
        goodsAdapter.bindToRecyclerView(rvGoods);
    }
}
