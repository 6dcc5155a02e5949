/*
 * Holds one exchange order and its nested Goods, both Serializable. OrderAdapter reads the nested
 * goods title, price, image and type, plus the order's quantity, shipping fields, state and
 * creation time. OrderActivity reads orderId and goodsId for the write-off request.
 */
package com.lorromex.aijiyuan._activity._shop._order;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class OrderBean implements Serializable {

    /**
     * Source of the title, price, image and type shown in each row; the adapter dereferences it
     * without a null check.
     */
    private Goods goods;
    /**
     * This order-level id, not Goods.goodsId, is what OrderActivity sends with a write-off.
     */
    private String goodsId;
    /**
     * Multiplied by Goods.goodsPrice in the adapter to show the points used.
     */
    private int goodsNum;
    /**
     * Not read by the adapter, which takes the price from the nested Goods instead.
     */
    private int goodsPrice;
    private int goodsType;
    /**
     * The adapter hides the shipping name line when this is an empty string; shipmentNumber below
     * works the same way.
     */
    private String shipmentName;
    private String shipmentNumber;
    /**
     * State 1 shows not shipped and 2 shows shipped; for type-2 goods, 3 shows the used, disabled
     * button.
     */
    private int state;
    /**
     * Kept as a long and turned into a string with String.valueOf before being sent.
     */
    private long orderId;
    /**
     * Shown as given in the row's date field, with no parsing.
     */
    private String createTime;

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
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

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getShipmentName() {
        return shipmentName;
    }

    public void setShipmentName(String shipmentName) {
        this.shipmentName = shipmentName;
    }

    public String getShipmentNumber() {
        return shipmentNumber;
    }

    public void setShipmentNumber(String shipmentNumber) {
        this.shipmentNumber = shipmentNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Goods details nested inside an order; type picks the adapter branch, with 1 for the delivery
     * layout and 2 for the write-off layout.
     */
    @ModuleAnnotation("APP")
    public static class Goods implements Serializable {

        /**
         * Several fields are typed Object, so whatever value they carry must be checked for its
         * type before use.
         */
        private Object beginTime;
        private Object content;
        private Object convertNum;
        private Object endTime;
        private String goodsId;
        private Object goodsNum;
        /**
         * The unit price used for the row's points total.
         */
        private int goodsPrice;
        private String goodsTitle;
        /**
         * Passed to ImageLoader.loadPhoto for the row image.
         */
        private String imgUrl;
        private Object personId;
        private Object remaindNum;
        private String sponsorName;
        private int state;
        private int type;
        private List<String> imgList;

        public Object getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(Object beginTime) {
            this.beginTime = beginTime;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getConvertNum() {
            return convertNum;
        }

        public void setConvertNum(Object convertNum) {
            this.convertNum = convertNum;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public Object getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(Object goodsNum) {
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

        public Object getPersonId() {
            return personId;
        }

        public void setPersonId(Object personId) {
            this.personId = personId;
        }

        public Object getRemaindNum() {
            return remaindNum;
        }

        public void setRemaindNum(Object remaindNum) {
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
