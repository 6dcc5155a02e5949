/*
 * Holds one page of the points-shop response: the goods on that page and the user's points
 * balance. ShopPresenter receives it inside BaseResponse and hands it to ShopActivity, which keeps
 * the latest one, shows integralNum in the list header and passes it on to the goods detail
 * screen. Both classes implement Serializable, so they can travel in an Intent or Bundle as long
 * as every field stays serializable.
 */
package com.lorromex.aijiyuan._activity._shop;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class ShopInfo implements Serializable {

    /**
     * Given to the adapter as the rows of this page; showShopInfo passes it on as is.
     */
    private List<GoodsItem> goodsList;
    /**
     * Points balance; the header shows it only from page 1, while item taps read it from whichever
     * page arrived last.
     */
    private int integralNum;

    public List<GoodsItem> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsItem> goodsList) {
        this.goodsList = goodsList;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    /**
     * One goods entry; only goodsId, goodsPrice, goodsTitle and imgUrl are read by the shop list
     * and its adapter.
     */
    @ModuleAnnotation("APP")
    public static class GoodsItem implements Serializable {

        private String beginTime;
        private String content;
        private int convertNum;
        private String endTime;
        /**
         * Passed to GoodsDetailActivity when the item is tapped.
         */
        private String goodsId;
        private int goodsNum;
        /**
         * Whole-number price in points, shown with the "积分" suffix.
         */
        private int goodsPrice;
        private String goodsTitle;
        /**
         * Loaded into the cell image by ShopGoodsAdapter.
         */
        private String imgUrl;
        private int maxCovert;
        private int maxNum;
        /**
         * Typed as Object, so serializing this class works only while the value put here is itself
         * serializable.
         */
        private Object personId;
        private int remaindNum;
        private String sponsorName;
        private int state;
        private int type;
        /**
         * A list of image strings separate from the single imgUrl used for the grid cell.
         */
        private List<String> imgList;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getConvertNum() {
            return convertNum;
        }

        public void setConvertNum(int convertNum) {
            this.convertNum = convertNum;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getMaxCovert() {
            return maxCovert;
        }

        public void setMaxCovert(int maxCovert) {
            this.maxCovert = maxCovert;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public Object getPersonId() {
            return personId;
        }

        public void setPersonId(Object personId) {
            this.personId = personId;
        }

        public int getRemaindNum() {
            return remaindNum;
        }

        public void setRemaindNum(int remaindNum) {
            this.remaindNum = remaindNum;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public void setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }
    }
}
