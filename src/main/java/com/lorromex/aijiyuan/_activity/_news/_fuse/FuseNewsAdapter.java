/*
 * Renders a mixed news feed in which each FuseNewsEntity is one block, with the layout chosen by
 * its item type, and opens the matching screen when an article is tapped. The constructor maps
 * type codes to layouts, and convert skips rows without data before handing the holder to a bind
 * method. Most bind methods build a nested adapter over the entity's article list, while the
 * marquee and banner widgets call openNews, which dispatches on the article's module id.
 * setNewData records the ids at the tail of a long first page in excludedIds, and addData uses
 * them to drop repeats at the start of the next page. setNewData must therefore run before addData
 * for that filter to act.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity;
import com.lorromex.aijiyuan._activity._atlas._type.AtlasItem;
import com.lorromex.aijiyuan._activity._center.CenterActivity;
import com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity;
import com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity;
import com.lorromex.aijiyuan._activity._live._broadcast._details.BroadcastLiveDetailsActivity;
import com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity;
import com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news.NewsAdapter;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity;
import com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity;
import com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._fragment._goods.GoodsListActivity;
import com.lorromex.aijiyuan._fragment._goods.GoodsListAdapter;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.MarqueeSwitcherView;
import com.veldazo.library.widget.WBanner;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@ModuleAnnotation("APP")
public class FuseNewsAdapter extends BaseMultiItemQuickAdapter<FuseNewsEntity, BaseViewHolder> {
    /**
     * Context used for every screen started in openNews. Module 20's failure path casts it to
     * BaseActivity, so there it has to be one.
     */
    private Context context;
    /**
     * Ids of the entries from index 15 onward of the last first page that had more than 18
     * entries. It is null until such a page is set, and setting a shorter page leaves it
     * unchanged.
     */
    private List<String> excludedIds;

    public FuseNewsAdapter(Context context, List<FuseNewsEntity> data) {
        super(data);
        this.context = context;
        // A type code passed to addItemType must equal the entity's item type for that layout to
        // be used. convert switches on the same codes; 611 has its own layout but the same bind
        // method as 601.
        addItemType(601, R.layout.item_fuse_news_article);
        addItemType(602, R.layout.item_fuse_news_area);
        addItemType(603, R.layout.item_fuse_news_four_space);
        addItemType(605, R.layout.item_fuse_news_riding_lantern);
        addItemType(606, R.layout.item_fuse_news_two_space);
        addItemType(607, R.layout.item_fuse_news_carousel);
        addItemType(608, R.layout.item_fuse_news_recommend_users);
        addItemType(609, R.layout.item_fuse_news_horizontal_area);
        addItemType(610, R.layout.item_fuse_news_ad);
        addItemType(611, R.layout.item_fuse_news_goods);
        addItemType(612, R.layout.item_fuse_news_video);
    }

    /**
     * The nested adapter gets this adapter's item click listener as it is at bind time, so a
     * listener set later does not reach rows already bound. The listener is called with the nested
     * adapter and the position within it.
     */
    private void bindFourPalace(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        List<NewsArticle> list = fuseNewsEntity.getData();
        RecyclerView palaceRecycleView = (RecyclerView) holder.getView(R.id.recyclerView);
        BaseQuickAdapter adapter = new FourPalaceAdapter(list);
        adapter.setOnItemClickListener(this.getOnItemClickListener());
        palaceRecycleView.setAdapter(adapter);
    }


    private void bindTwoPalace(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        holder.setText(R.id.tv_title, fuseNewsEntity.getObjectName());
        RecyclerView areaRecycleView = (RecyclerView) holder.getView(R.id.recyclerView);
        // The cast requires the layout to give this RecyclerView a GridLayoutManager;
        // TwoPalaceAdapter's span lookup then sets how many columns each item spans.
        GridLayoutManager layoutManager = (GridLayoutManager) areaRecycleView.getLayoutManager();
        BaseQuickAdapter adapter = new TwoPalaceAdapter(fuseNewsEntity.getData());
        adapter.setOnItemClickListener(this.getOnItemClickListener());
        areaRecycleView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new TwoPalaceAdapter.SpanSizeLookup());
    }

    private void bindVideo(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        BaseQuickAdapter newsAdapter = new HorizontalVideoAdapter(fuseNewsEntity.getData());
        newsAdapter.setOnItemClickListener(this.getOnItemClickListener());
        recyclerView.setAdapter(newsAdapter);
    }

    private void bindHorizontalArea(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        holder.setText(R.id.tv_title, fuseNewsEntity.getObjectName());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        BaseQuickAdapter newsAdapter = new HorizontalNewsAdapter(fuseNewsEntity.getData());
        newsAdapter.setOnItemClickListener(this.getOnItemClickListener());
        recyclerView.setAdapter(newsAdapter);
    }

    private void bindNewsList(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // Both item and child click listeners are forwarded, so taps on child views inside these
        // nested lists reach this adapter's child listener.
        BaseQuickAdapter newsAdapter = new NewsAdapter(fuseNewsEntity.getData(), false);
        newsAdapter.setOnItemClickListener(this.getOnItemClickListener());
        newsAdapter.setOnItemChildClickListener(this.getOnItemChildClickListener());
        recyclerView.setAdapter(newsAdapter);
    }

    private void bindMarquee(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        MarqueeSwitcherView marqueeView = (MarqueeSwitcherView) holder.getView(R.id.marqueeView);
        // BaseApplication.appTypeface is applied only while the global customFontEnabled flag is
        // on.
        if (BaseActivity.customFontEnabled) marqueeView.setTypeface(BaseApplication.appTypeface);
        // The entity's objectId is used as the image source. When it is empty, only the bundled
        // kuaixun drawable is shown, also in grey.
        if (!TextUtils.isEmpty(fuseNewsEntity.getObjectId())) {
            ImageLoader.loadGrayImage(fuseNewsEntity.getObjectId(), R.drawable.kuaixun,
                    (ImageView) holder.getView(R.id.iv_cover));
        } else {
            ImageLoader.loadGrayResource(R.drawable.kuaixun,
                    (ImageView) holder.getView(R.id.iv_cover));
        }
        marqueeView.setData(fuseNewsEntity.getData());
        // Marquee taps bypass the item click listener and go straight to openNews with the tapped
        // article.
        marqueeView.setItemClickListener(new MarqueeSwitcherView.OnItemClickListener<NewsArticle>() {
            @Override
            public void onItemClick(List<NewsArticle> list, int index, TextView textView) {
                openNews(list.get(index));
            }
        });
    }

    private void bindArea(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        List<NewsArticle> articles = fuseNewsEntity.getData();
        // Only the first article is read: its title and cover form the header, and its zone
        // article list fills the nested list. convert has already returned on an empty list, so
        // get(0) exists.
        NewsArticle area = articles.get(0);
        holder.setText(R.id.tv_title, area.getArticleTitle());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_cover);
        // In this adapter library setGone(id, false) makes the view GONE and true makes it
        // VISIBLE, so a missing cover removes the image from the layout.
        if (TextUtils.isEmpty(area.getCover())) {
            holder.setGone(R.id.iv_cover, false);
        } else {
            holder.setGone(R.id.iv_cover, true);
            ImageLoader.loadPhoto(area.getCover(), imageView);
        }
        // Registers the header as a child view, so a tap on it reaches this adapter's
        // OnItemChildClickListener with this row's position.
        holder.addOnClickListener(R.id.rl_area_header);
        RecyclerView areaRecycleView = (RecyclerView) holder.getView(R.id.recyclerView);
        BaseQuickAdapter adapter =
                new NewsAdapter(area.getZoneArticleList(), false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The cover gets 9dp of space below it only when the area has no zone articles, and none
        // when the nested list has items.
        layoutParams.bottomMargin = area.getZoneArticleList().size() == 0 ? DisplayUtils.dpToPx(9.0F) : 0;
        imageView.setLayoutParams(layoutParams);
        adapter.setOnItemClickListener(this.getOnItemClickListener());
        adapter.setOnItemChildClickListener(this.getOnItemChildClickListener());
        areaRecycleView.setAdapter(adapter);
    }

    private void bindBanner(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        WBanner banner = (WBanner) holder.getView(R.id.banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Height is a quarter of the screen width, so 1080px wide gives 270px, in line with the
        // 0.25 ratio set below.
        params.height = DisplayUtils.getScreenWidth() / 4;
        banner.setLayoutParams(params);
        banner.setPageStyle(1);
        banner.setBackground(null);
        banner.setData(fuseNewsEntity.getData());
        banner.setRatio(0.25);

        banner.setItemClickListener(new WBanner.OnItemClickListener<NewsArticle>() {
            @Override
            public void onItemClick(List<NewsArticle> list, int index) {
                openNews(list.get(index));
            }
        });
        // start() runs after data and listener are set, and again each time this row is bound.
        banner.start();
    }

    private void bindRecommendUsers(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        holder.setText(R.id.tv_title, fuseNewsEntity.getObjectName());
        // The header is registered as a child view, and only child clicks are forwarded from the
        // nested user list. Both therefore go to this adapter's child listener, while item clicks
        // on users are not forwarded.
        holder.addOnClickListener(R.id.rl_recommend_user);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        BaseQuickAdapter newsAdapter = new FuseRecommendUserAdapter();
        newsAdapter.setNewData(fuseNewsEntity.getData());
        newsAdapter.setOnItemChildClickListener(this.getOnItemChildClickListener());
        recyclerView.setAdapter(newsAdapter);
    }

    private void bindCarousel(BaseViewHolder holder, FuseNewsEntity fuseNewsEntity) {
        WBanner banner = (WBanner) holder.getView(R.id.banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Integer division runs first, so 1080px gives 1080/16 = 67 and then 67*9 = 603px, not
        // 607.5.
        params.height = DisplayUtils.getScreenWidth() / 16 * 9;
        banner.setLayoutParams(params);
        banner.setPageStyle(5);
        banner.setBackground(null);
        banner.setData(fuseNewsEntity.getData());
        banner.setItemClickListener(new WBanner.OnItemClickListener<NewsArticle>() {
            @Override
            public void onItemClick(List<NewsArticle> list, int index) {
                openNews(list.get(index));
            }
        });
        banner.start();
    }

    @Override
    protected void convert(BaseViewHolder holder, FuseNewsEntity item) {
        // A null or empty data list leaves the row unbound, which lets bind methods such as
        // bindArea call get(0) without a check.
        if (item.getData() == null || item.getData().size() == 0) return;
        // Type codes with no case here fall to default and stay unbound.
        switch (holder.getItemViewType()) {
            case 601:
            case 611:
                bindNewsList(holder, item);
                break;
            case 602:
                bindArea(holder, item);
                break;
            case 603:
                bindFourPalace(holder, item);
                break;
            case 605:
                bindMarquee(holder, item);
                break;
            case 606:
                bindTwoPalace(holder, item);
                break;
            case 609:
                bindHorizontalArea(holder, item);
                break;
            case 607:
                bindCarousel(holder, item);
                break;
            case 610:
                bindBanner(holder, item);
                break;
            case 608:
                bindRecommendUsers(holder, item);
                break;
            case 612:
                bindVideo(holder, item);
                break;
            default:
                break;
        }
    }

    @Override
    public void setNewData(@Nullable List<FuseNewsEntity> data) {
        super.setNewData(data);
        // Only a first page of more than 18 entries sets excludedIds, taking ids from index 15 to
        // the end. For example, 20 entries give the 5 ids at indices 15 to 19.
        if (data != null && data.size() > 18) {
            excludedIds = new ArrayList<>();
            for (int i = 15; i < data.size(); i++) {
                FuseNewsEntity entity = data.get(i);
                excludedIds.add(entity.getId());
            }
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends FuseNewsEntity> newData) {
        Logger2.log("addData", "getData().size():" + getData().size() + " newData.size():" + newData.size());
        // drop leading items of the next page that are already shown at the tail of the first page
        if (getData().size() > 18 && newData.size() > 5 && excludedIds != null) {
            // The filter runs only when the feed already holds more than 18 entries and the page
            // brings more than 5. After a removal, i steps back so that the entry moving into the
            // same slot is checked too. A run of repeats at the front is thus removed in full, and
            // the loop ends once five slots hold kept entries or the page runs out.
            for (int i = 0; i < 5 && i < newData.size(); i++) {
                // The cast requires newData to be a List whose remove is supported, since removals
                // change the very page later passed to super.addData.
                FuseNewsEntity entity = (FuseNewsEntity) ((List) newData).get(i);
                if (excludedIds.contains(entity.getId())) {
                    newData.remove(entity);
                    i--;
                }
            }
        }

        super.addData(newData);
    }

    /**
     * Parses the module id with Integer.valueOf and starts the matching screen. Ids 1, 2, 3, 4 and
     * any unlisted id open NewsDetailsActivity, with 3 and 4 falling through empty blocks to
     * default, while 5 does nothing. For ids 12, 13 and 14, an empty login token starts
     * LoginActivity and returns without opening the target.
     */
    public void openNews(NewsArticle articleInfo) {
        switch (Integer.valueOf(articleInfo.getModuleId())) {
            case 1: {
                NewsDetailsActivity.start(context, articleInfo.getArticleId());
                break;
            }
            case 15: {//问吧
                AskBarDetailsActivity.start(context, articleInfo.getArticleId());
                break;
            }
            case 2: {
                NewsDetailsActivity.start(context, articleInfo.getArticleId());
                break;
            }
            case 14: {//问答
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(context);
                    return;
                }
                AnswerActivity.launch(context, articleInfo.getArticleId());
                break;
            }
            case 9: {//广播
                BroadcastLiveDetailsActivity.launch(context, articleInfo.getArticleId(), false);
                break;
            }
            case 8: {//电视直播
                TVLiveDetailsActivity.start(context, articleInfo.getArticleId());
                break;
            }

            case 7:

            case 22:
            {
                // Ids 7 and 22 open the content as a full-screen web page with the article's title
                // and summary; the last argument is false only when joinNum is -5.
                WebActivity.launchFull(context, articleInfo.getContent(), articleInfo.getArticleTitle(),
                        articleInfo.getSummary(), articleInfo.getJoinNum() == -5 ? false : true);
                break;
            }
            case 23://视频
            {
                NewsVideoPlayActivity.start(context, articleInfo.getContent(), articleInfo.getCover());
                break;
            }
            case 6: {//专区
                SpecialAreaActivity.startSpecialArea(context, articleInfo.getArticleId());
                break;
            }
            case 17: {//跳到商品详情页
                // Goods detail is opened from the content, article id and type, while id 18 opens
                // a goods list by the article title instead.
                GoodsListAdapter.openGoodsDetail(context, articleInfo.getContent(),
                        articleInfo.getArticleId(), articleInfo.getType());

                break;
            }
            case 11: {
                SceneDetailsActivity.start(context, articleInfo.getArticleId(), articleInfo.getType());

                break;
            }
            case 16: {//图集
                // Fills an AtlasItem from the article's fields, using the article id as the photo
                // id, and hands it to the atlas screen.
                AtlasItem item = new AtlasItem();
                item.setIsCollection(articleInfo.getIsCollection());
                item.setCollectionNum(articleInfo.getIsComment());
                item.setCover(articleInfo.getCovers());
                item.setPhoto(articleInfo.getPhoto());
                item.setPhotoId(articleInfo.getArticleId());
                AtlasDetailsActivity.start(context, item);

                break;
            }
            case 18: {//商品
                GoodsListActivity.start(context, articleInfo.getArticleTitle());
                break;
            }
            case 19: {//小程序

                // First starts the launcher activity of the com.tencent.mm package in a new task,
                // reusing only the component of its launch intent. It then uses an IWXAPI created
                // with the configured wechatKey to request the mini program named by the article's
                // content.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setComponent(intent.getComponent());
                context.startActivity(intent2);

                String wxKey = ((AjyApplication) BaseApplication.getInstance()).appConfig.wechatKey;
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, wxKey);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = articleInfo.getContent();
                req.path = "";
                req.miniprogramType = 0;
                wxapi.sendReq(req);
                break;
            }
            case 20: {

                try {
                    // Opens the content as a URI with ACTION_VIEW. If starting it throws, for
                    // example when no app can handle it, the context is cast to BaseActivity to
                    // show an error that includes the article's title.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(articleInfo.getContent()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ((BaseActivity) context).showError("请先安装  " + articleInfo.getTitle());
                }

                break;
            }

            case 21:
            {
                CenterActivity.start(context);
                break;
            }
            case 12: {//投票
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(context);
                    return;
                }
                VoteActivity.start(context, articleInfo.getArticleId());

                break;
            }

            case 13: {

                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(context);
                    return;
                }
                // Like module ids 7 and 22, but a login is required and the content is first
                // passed through ShareUrlUtil.buildAppUrl.
                WebActivity.launchFull(context, ShareUrlUtil.buildAppUrl(articleInfo.getContent()),
                        articleInfo.getArticleTitle(), articleInfo.getSummary(),
                        articleInfo.getJoinNum() == -5 ? false : true);
                break;
            }
            case 5: {
                break;
            }
            case 3: {
            }
            case 4: {
            }
            default: {
                NewsDetailsActivity.start(context, articleInfo.getArticleId());
            }
        }
    }
}
