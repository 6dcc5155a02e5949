/*
 * Fills each grid cell of the shop list from one GoodsItem: image, price with a points suffix and
 * title. It also sets the cell's margins on every bind, since recycled views keep whatever params
 * they had.
 */
package com.lorromex.aijiyuan._activity._shop;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

/**
 * 商品适配器
 */
@ModuleAnnotation("APP")
class ShopGoodsAdapter extends BaseQuickAdapter<ShopInfo.GoodsItem, BaseViewHolder> {
    ShopGoodsAdapter() {
        super(R.layout.item_shoplist_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopInfo.GoodsItem item) {
        ImageView imgImg = helper.getView(R.id.iv_goods);
        // The image is loaded from imgUrl through the shared ImageLoader helper.
        ImageLoader.loadPhoto(item.getImgUrl(), imgImg);
        // The price is shown with "积分" appended, for example 200 becomes "200积分".
        helper.setText(R.id.tv_price, item.getGoodsPrice() + "积分");
        helper.setText(R.id.tv_name, item.getGoodsTitle());
        // The cast needs the list to use GridLayoutManager, as ShopActivity sets up; any other
        // layout manager would throw ClassCastException here.
        ViewGroup.MarginLayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // The branch is chosen by whether the layout position is even or odd; each sets 8dp left,
        // top and right margins and no bottom margin.
        if (helper.getLayoutPosition() % 2 == 0) {
            params.setMargins(DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F), 0);
        } else {
            params.setMargins(DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F), 0);
        }
        helper.itemView.setLayoutParams(params);
    }
}
