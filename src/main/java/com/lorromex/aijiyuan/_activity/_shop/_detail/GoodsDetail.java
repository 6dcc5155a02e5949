/*
 * Serializable data holder for one exchange item, read by the detail and exchange screens, with no
 * logic beyond paired getters and setters. Int fields start at 0. The detail screen treats 0 in
 * remaindNum or personNum as a blocked state, so a value left unset there disables the exchange
 * button.
 */
package com.lorromex.aijiyuan._activity._shop._detail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class GoodsDetail implements Serializable {

    private String goodsId;
    private String sponsorName;
    private String goodsTitle;
    private String imgUrl;
    /**
     * GoodsDetailActivity compares this against userIntegral for a single unit and shows it with a
     * suffix appended.
     */
    private int goodsPrice;
    private int goodsNum;
    /**
     * This is shown as the remaining count. At 0 or below, the detail screen marks the item as
     * exhausted before checking anything else.
     */
    private int remaindNum;
    /**
     * Typed as Object so any value shape can be held; readers must cast it.
     */
    private Object content;
    private int type;
    private String beginTime;
    private String endTime;
    private int maxNum;
    private int state;
    private int convertNum;
    private int maxCovert;
    /**
     * At 0 or below, the detail screen disables exchanging, but this is checked only after the
     * stock and price checks pass.
     */
    private int personNum;
    /**
     * These image addresses are handed to the banner as they are. For Java serialization of this
     * object, the list's own class must also be serializable.
     */
    private List<String> imgList;

    public String getBeginTime() {
        return beginTime;
    }

    public Object getContent() {
        return content;
    }

    public int getConvertNum() {
        return convertNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMaxCovert() {
        return maxCovert;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getPersonNum() {
        return personNum;
    }

    public int getRemaindNum() {
        return remaindNum;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setConvertNum(int convertNum) {
        this.convertNum = convertNum;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMaxCovert(int maxCovert) {
        this.maxCovert = maxCovert;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public void setRemaindNum(int remaindNum) {
        this.remaindNum = remaindNum;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
