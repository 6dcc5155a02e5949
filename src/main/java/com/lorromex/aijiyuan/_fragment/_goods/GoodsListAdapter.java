/*
 * Binds GoodsItem rows into either a one-per-row or a two-per-row card layout and handles opening
 * an item's detail. The whole list shares one view type, set by setItemViewType from the page's
 * mall type rather than by each item. openGoodsDetail first records the click on the server, then
 * routes the URL by source to the Taobao app or the in-app web page.
 */
package com.lorromex.aijiyuan._fragment._goods;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.net.rx.RxSchedulers;
import com.xsrm.news.mianchi.R;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
public class GoodsListAdapter extends BaseMultiItemQuickAdapter<GoodsItem, BaseViewHolder> {
  /**
   * Starts at 1 so the horizontal card is used until the fragment applies the first page's mall
   * type.
   */
  private int itemViewType = 1;

  GoodsListAdapter(List<GoodsItem> dataSet) {
    super(dataSet);
    // Type keys 1 and 2 match the mallType values, so the value from the server selects the layout
    // directly.
    addItemType(1, R.layout.item_news_goods_horizontal);
    addItemType(2, R.layout.item_news_goods_grid);
  }

  /**
   * A package name that is null or empty counts as not installed; otherwise a
   * NameNotFoundException from the lookup is the only "not installed" signal.
   */
  private static boolean isPackageInstalled(Context context, String uri) {
    if (uri == null || "".equals(uri)) {
      return false;
    }
    try {
      context.getPackageManager().getApplicationInfo(uri,
              PackageManager.GET_UNINSTALLED_PACKAGES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static void openGoodsDetail(Context context, String url, String goodsId, int source) {
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    map.put("goodsId", goodsId);
    // The click record is fire-and-forget: both the result and any error are ignored, and
    // navigation below does not wait for it.
    AjyApplication.getService().recordGoodsClick(map)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(result -> {
            }, throwable -> {
            });
    if (source == 1) {
      if (isPackageInstalled(context, "com.taobao.taobao")) {
        url = url.replace("https://", "").replace("http://", "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("taobao://" + url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } else {
        WebActivity.launch(context, url);
      }
    } else if (source == 2) {
      WebActivity.launch(context, url);
    }
  }

  @Override
  protected void convert(BaseViewHolder helper, GoodsItem item) {
    ImageLoader.loadPhoto(item.getCoverUrl(), (ImageView) helper.getView(R.id.iv_cover));
    helper.setText(R.id.tv_title, item.getGoodsTitle());
    helper.setText(R.id.tv_price, "￥" + item.getGoodsPrice());
    helper.setText(R.id.tv_original_price, "￥" + item.getPrice());
    // Shows the original price only when it differs from the displayed price, which getGoodsPrice
    // already makes equal when no separate sale price exists.
    helper.setGone(R.id.tv_original_price, !item.getGoodsPrice().equals(item.getPrice()));
    helper.setText(R.id.tv_look_num, String.valueOf(item.getViewNum()));
    TextView textView = ((TextView) helper.getView(R.id.tv_original_price));
    textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
  }

  public void setItemViewType(int itemViewType) {
    this.itemViewType = itemViewType;
  }

  @Override
  public int getItemViewType(int position) {
    // With no data the superclass decides the type, so empty, loading or error views still render
    // instead of a goods card.
    if (getData().size() == 0) {
      return super.getItemViewType(position);
    }
    return itemViewType;
  }
}
