/*
 * Holds one entry of the news list that NewsPresenter loads, and turns its raw server fields into
 * what list rows, banners and marquees show. getItemType maps the numeric module id, refined by
 * showPosition or photoNum, onto one of the NEWS_* view-type constants, so a multi-type adapter
 * can pick a layout per row. Several getters fall back along chains instead of returning empty
 * values: summary to content to articleTitle to title, cover to the first covers entry, and
 * goodsPrice to price.
 */
package com.lorromex.aijiyuan._activity._news;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorromex.aijiyuan._activity._atlas._type.AtlasItem;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.sunfusheng.marqueeview.IMarqueeItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.WBanner;
import com.xsrm.news.mianchi.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * getItemType serves MultiItemEntity, getBannerImg and getBannerTitle serve the banner item, and
 * marqueeMessage serves the marquee item. Serializable lets instances be put into a Bundle or
 * Intent.
 */
@ModuleAnnotation("APP")
public class NewsArticle implements Serializable, MultiItemEntity, WBanner.BannerItem, IMarqueeItem {

    //纯文章
    public static final int NEWS_TEXT = 980;
    //带左边图
    public static final int NEWS_ONE_PHOTO_LEFT = 982;
    //带右边图
    public static final int NEWS_ONE_PHOTO_RIGHT = 986;
    //三张图
    public static final int NEWS_THREE_PHOTO = 993;
    //大图
    public static final int NEWS_BIG_PHOTO = 666;
    //视频--大图、小图
    public static final int NEWS_VIDEO_BIG = 994;
    public static final int NEWS_VIDEO_LEFT = 996;
    public static final int NEWS_VIDEO_RIGHT = 997;
    //专区
    public static final int NEWS_SPECIAL_AREA = 998;

    //推荐用户
    public static final int NEWS_RECOMMEND_USER = 995;

    /**
     * Modules 7 and 22 select the NEWS_LINK_* values in getItemType. Every NEWS_* value is only a
     * view-type key, so the values must stay distinct from one another or the adapter would
     * confuse layouts.
     */
    public static final int NEWS_LINK_BIG = 999;
    public static final int NEWS_LINK_NO_PHOTO = 9991;
    //带左边图
    public static final int NEWS_LINK_LEFT = 9992;
    //带右边图
    public static final int NEWS_LINK_RIGHT = 9993;
    //电视直播
    public static final int NEWS_TV_LIVE = 1002;
    public static final int NEWS_BROADCAST_LIVE = 1003;
    //现场直播
    public static final int NEWS_SCENE_LIVE = 1004;
    //在线投票
    public static final int NEWS_VOTE = 1005;
    //在线报名
    public static final int NEWS_JOIN = 1006;
    //在线问答
    public static final int NEWS_ANSWER = 1007;
    //问吧
    public static final int NEWS_ASK_BAR = 1008;
    //图集,一和三图
    public static final int NEWS_ATLAS_ONE_PHOTO = 1009;
    public static final int NEWS_ATLAS_THREE_PHOTO = 1010;
    //商品
    public static final int NEWS_SHOP_GOODS = 1011;
    //商品list
    public static final int NEWS_SHOP_GOODS_LIST = 1012;
    //小程序
    public static final int NEWS_APPLET = 1013;
    //外链app
    public static final int NEWS_APP = 1014;
    public static final int NEWS_CENTER = 1015;

    /**
     * Kept as a string but parsed with Integer.valueOf in getItemType, so it must hold a decimal
     * integer. A non-numeric value throws NumberFormatException there, while null or empty is
     * replaced by "1" in getModuleId.
     */
    private String moduleId;
    /**
     * articleTitle and title start as empty strings because getArticleTitle and getTitle call
     * isEmpty on them and fall back to each other.
     */
    private String articleTitle = "";
    private String content;
    private String publishName;
    private String publishId;
    private String articleId;
    //显示位置:1大图，6左图，8右图
    private int showPosition;
    private String infoType;

    //审核 2：待审核  10：审核未通过
    private int state;
    private String failReason;
    private int origin;
    //标签
    private String field;

    private String userId;

    /**
     * Starts as an empty list, so getCover and getTopCover can test it on a freshly built object
     * without a null check.
     */
    private List<String> covers = new ArrayList<>();

    private String cover = "";

    private int isSub;
    private String title = "";
    private String imgPrefix;
    private String articleUrl;
    private int joinNum;
    private List<NewsArticle> zoneArticleList;

    private int isHot;
    private int isTop;

    private int playNum;

    private List<AtlasItem.AtlasPhoto> photo;
    //图集
    private int photoNum;
    private List<FocusUser> recommendList;
    private int isAttention;
    /**
     * Raw timestamp string. getCreateTime passes it through DateUtils.formatRelativeTime, so the
     * getter does not return what setCreateTime stored.
     */
    private String createTime;

    private String androidUrl;
    private String iosUrl;

    private int type;
    private int isComment;
    private int isCollection;

    //商品价格
    private String price;
    private String headPath;
    //摘要
    private String summary;
    private String goodsPrice;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getArticleId() {
        return articleId;
    }

    /**
     * Prefers articleTitle and falls back to title when articleTitle is empty. For example,
     * articleTitle "" with title "Foo" gives "Foo". getTitle applies the same pair in the opposite
     * order.
     */
    public String getArticleTitle() {//标题
        if (articleTitle.isEmpty()) {
            return title;
        }
        return articleTitle;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    @Override
    public String getBannerImg() {
        return cover;
    }

    /**
     * Returns articleTitle directly, without the title fallback, as marqueeMessage also does. An
     * item that carries only title shows an empty string here.
     */
    @Override
    public String getBannerTitle() {
        return articleTitle;
    }

    /**
     * Falls back to getArticleTitle when content is null or empty, so title is the last resort.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            return getArticleTitle();
        }
        return content;
    }

    /**
     * Uses cover unless it is empty, then the first entry of covers. If both are empty it returns
     * the empty cover. getTopCover reverses this preference.
     */
    public String getCover() {
        if (cover.isEmpty() && !covers.isEmpty()) {
            return covers.get(0);
        } else {
            return cover;
        }
    }

    public List<String> getCovers() {
        return covers;
    }

    public String getCreateTime() {
        return DateUtils.formatRelativeTime(createTime);
    }

    public String getFailReason() {
        return failReason;
    }

    public String getField() {
        return field;
    }

    /**
     * Treats null, empty and the literal "0" as no goods price and returns price instead. For
     * example, goodsPrice "0" with price "19.9" yields "19.9", while goodsPrice "25" yields "25".
     */
    public String getGoodsPrice() {
        if (TextUtils.isEmpty(goodsPrice) || goodsPrice.equals("0")) {
            return price;
        } else {
            return goodsPrice;
        }
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getImgPrefix() {
        return imgPrefix;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsSub() {
        return isSub;
    }

    public int getIsTop() {
        return isTop;
    }

    /**
     * Chooses the view type by module number first, then refines it by showPosition or photoNum.
     * Module "2" gives NEWS_ONE_PHOTO_LEFT with showPosition 6 and NEWS_ONE_PHOTO_RIGHT with 3.
     * Module "16" gives NEWS_ATLAS_ONE_PHOTO with photoNum 2 and NEWS_ATLAS_THREE_PHOTO with 3.
     * Unlisted modules such as "1" or "10" give NEWS_TEXT.
     */
    @Override
    public int getItemType() {
        // getModuleId is parsed rather than the field, so a missing id becomes 1 and lands in the
        // default branch.
        switch (Integer.valueOf(getModuleId())) {
            case 2:
                return showPosition == 1 ? NEWS_BIG_PHOTO : (showPosition == 6 ? NEWS_ONE_PHOTO_LEFT : NEWS_ONE_PHOTO_RIGHT);
            case 3:
                return NEWS_THREE_PHOTO;
            case 5:
                return NEWS_RECOMMEND_USER;
            case 6:
                return NEWS_SPECIAL_AREA;
            case 4:
                return showPosition == 1 ? NEWS_BIG_PHOTO : (showPosition == 6 ? NEWS_VIDEO_LEFT : NEWS_VIDEO_RIGHT);
            // Modules 7 and 22 share the link layouts. showPosition 8 gives NEWS_LINK_RIGHT, and a
            // value such as 3 falls through to NEWS_LINK_NO_PHOTO just as 0 does.
            case 7:
            case 22:
                return showPosition == 0 ? NEWS_LINK_NO_PHOTO : (showPosition == 1 ? NEWS_LINK_BIG : (showPosition == 6 ? NEWS_LINK_LEFT : (showPosition == 8 ? NEWS_LINK_RIGHT : NEWS_LINK_NO_PHOTO)));
            // Modules 8, 9 and 11 through 15 use the shared big-photo layout when showPosition is
            // 1 and their own type otherwise. Module 10 has no case and gets NEWS_TEXT.
            case 8:
                return showPosition == 1 ? NEWS_BIG_PHOTO : NEWS_TV_LIVE;
            case 9:
                return showPosition == 1 ? NEWS_BIG_PHOTO : NEWS_BROADCAST_LIVE;
            case 11:
                return showPosition == 1 ? NEWS_BIG_PHOTO : NEWS_SCENE_LIVE;
            case 12:
                return showPosition == 1 ? NEWS_BIG_PHOTO : NEWS_VOTE;
            case 13:
                return showPosition == 1 ? NEWS_BIG_PHOTO : NEWS_JOIN;
            case 14:
                return showPosition == 1 ? NEWS_BIG_PHOTO : NEWS_ANSWER;
            case 15:
                return showPosition == 1 ? NEWS_BIG_PHOTO : NEWS_ASK_BAR;
            case 16:
                return photoNum < 3 ? NEWS_ATLAS_ONE_PHOTO : NEWS_ATLAS_THREE_PHOTO;
            case 17:
                return NEWS_SHOP_GOODS;
            case 18:
                return NEWS_SHOP_GOODS_LIST;
            case 19:
                return NEWS_APPLET;
            case 20:
                return NEWS_APP;
            case 21:
                return NEWS_CENTER;
            default:
                return NEWS_TEXT;
        }
    }

    public int getJoinNum() {
        return joinNum;
    }

    /**
     * Logs and substitutes "1" for a null or empty id, so getItemType can still parse a number.
     * The substitute is not written back to the field.
     */
    public String getModuleId() {
        if (TextUtils.isEmpty(moduleId)) {
            Logger2.logDebug(getArticleTitle() + "moduleID  is empty!!!");
            return "1";
        } else {
            return moduleId;
        }
    }

    public int getOrigin() {
        return origin;
    }

    public List<AtlasItem.AtlasPhoto> getPhoto() {
        return photo;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getPrice() {
        return price;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public List<FocusUser> getRecommendList() {
        return recommendList;
    }

    public int getShowPosition() {
        return showPosition;
    }

    /**
     * Returns a drawable resource id, not the stored state: 10 maps to check_wtg, 2 maps to
     * check_shz, and any other state gives 0.
     */
    public int getState() {
        if (state == 10) {
            return R.drawable.check_wtg;
        } else if (state == 2) {
            return R.drawable.check_shz;
        } else {
            return 0;
        }
    }

    /**
     * Falls back to getContent when summary is null or empty, which in turn falls back to the
     * titles. An item with only title set therefore returns that title here.
     */
    public String getSummary() {
        if (TextUtils.isEmpty(summary)) {
            return getContent();
        }
        return summary;
    }

    public String getTitle() {
        if (title.isEmpty()) {
            return articleTitle;
        }
        return title;
    }

    public String getTopCover() {
        if (covers.size() != 0) {
            return covers.get(0);
        } else {
            return cover;
        }
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Substitutes a new empty list when none is set, so callers can iterate without a null check.
     * Items added to that substitute are not stored.
     */
    public List<NewsArticle> getZoneArticleList() {
        return zoneArticleList == null ? new ArrayList<>() : zoneArticleList;
    }

    @Override
    public CharSequence marqueeMessage() {
        return articleTitle;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setImgPrefix(String imgPrefix) {
        this.imgPrefix = imgPrefix;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setPhoto(List<AtlasItem.AtlasPhoto> photo) {
        this.photo = photo;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setRecommendList(List<FocusUser> recommendList) {
        this.recommendList = recommendList;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZoneArticleList(List<NewsArticle> zoneArticleList) {
        this.zoneArticleList = zoneArticleList;
    }

}
