/*
 * Holds one goods record as delivered by the goods-list request and shown by GoodsListAdapter;
 * every field is a plain getter/setter pair except the displayed price, which falls back to the
 * original price. The adapter reads the cover, title, prices and view count, while
 * GoodsListFragment passes the URL, id and goosdSource to openGoodsDetail when an item is tapped.
 */
package com.lorromex.aijiyuan._fragment._goods;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class GoodsItem implements Serializable, MultiItemEntity {
  private String adminId;
  private String coverUrl;
  private String createTime;
  private String goodsDesc;
  private String goodsId;
  private String goodsPrice;
  private int goodsState;
  private String goodsTitle;
  private String goodsUrl;
  /**
   * Chooses how openGoodsDetail opens the item: 1 tries the Taobao app before the in-app web page,
   * 2 always uses the web page, and any other value opens nothing.
   */
  private int goosdSource;
  private int objectOrder;
  /**
   * 原价
   */
  private String price;
  private int viewNum;
  private int viewNumReal;

  public String getAdminId() {
    return adminId;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getGoodsDesc() {
    return goodsDesc;
  }

  public String getGoodsId() {
    return goodsId;
  }

  public String getGoodsPrice() {
    // An empty or "0" sale price falls back to the original price, so goodsPrice "" with price
    // "59" returns "59"; the adapter then sees both prices as equal and hides the struck-through
    // original.
    if (!TextUtils.isEmpty(goodsPrice) && !goodsPrice.equals("0")) {
      return goodsPrice;
    }
    return price;
  }

  public int getGoodsState() {
    return goodsState;
  }

  public String getGoodsTitle() {
    return goodsTitle;
  }

  public String getGoodsUrl() {
    return goodsUrl;
  }

  public int getGoosdSource() {
    return goosdSource;
  }

  public int getObjectOrder() {
    return objectOrder;
  }

  public String getPrice() {
    return price;
  }

  public int getViewNum() {
    return viewNum;
  }

  public int getViewNumReal() {
    return viewNumReal;
  }

  public void setAdminId(String adminId) {
    this.adminId = adminId;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setGoodsDesc(String goodsDesc) {
    this.goodsDesc = goodsDesc;
  }

  public void setGoodsId(String goodsId) {
    this.goodsId = goodsId;
  }

  public void setGoodsPrice(String goodsPrice) {
    this.goodsPrice = goodsPrice;
  }

  public void setGoodsState(int goodsState) {
    this.goodsState = goodsState;
  }

  public void setGoodsTitle(String goodsTitle) {
    this.goodsTitle = goodsTitle;
  }

  public void setGoodsUrl(String goodsUrl) {
    this.goodsUrl = goodsUrl;
  }

  public void setGoosdSource(int goosdSource) {
    this.goosdSource = goosdSource;
  }

  public void setObjectOrder(int objectOrder) {
    this.objectOrder = objectOrder;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setViewNum(int viewNum) {
    this.viewNum = viewNum;
  }

  public void setViewNumReal(int viewNumReal) {
    this.viewNumReal = viewNumReal;
  }

  @Override
  public int getItemType() {
    return 1;
  }
}
