/*
 * Binds a feed of NewsArticle rows into a RecyclerView, choosing one of many row layouts by
 * article type. The constructor maps each type constant to a layout, and convert switches on the
 * holder's view type to a bind method that fills that layout's views; seven further types reuse
 * item_news_big_photo and all go through bindBigPhoto. Read-type rows register the iv_read child
 * click and show or hide that button by the hideReadButton flag. Special-area and recommended-user
 * rows build a nested adapter inside the row and hand it this adapter's listeners, so taps in
 * those inner lists reach the same handlers as top-level rows.
 */
package com.lorromex.aijiyuan._activity._news;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class NewsAdapter extends BaseMultiItemQuickAdapter<NewsArticle, BaseViewHolder> {

    /**
     * Read only by the three bindReadItem methods; nested special-area adapters are always built
     * with false, whatever this adapter holds.
     */
    private boolean hideReadButton;

    /**
     * Every type that convert handles is registered here with its layout, so adding a type needs
     * both a mapping here and a case in convert.
     */
    public NewsAdapter(List<NewsArticle> data, boolean hideReadButton) {
        super(data);
        addItemType(NewsArticle.NEWS_TEXT, R.layout.item_news_text);
        addItemType(NewsArticle.NEWS_BIG_PHOTO, R.layout.item_news_big_photo);
        addItemType(NewsArticle.NEWS_ONE_PHOTO_LEFT, R.layout.item_news_one_photo_left);
        addItemType(NewsArticle.NEWS_ONE_PHOTO_RIGHT, R.layout.item_news_one_photo_right);
        addItemType(NewsArticle.NEWS_VIDEO_BIG, R.layout.item_news_video);
        addItemType(NewsArticle.NEWS_VIDEO_LEFT, R.layout.item_news_video_left);
        addItemType(NewsArticle.NEWS_VIDEO_RIGHT, R.layout.item_news_video_right);
        addItemType(NewsArticle.NEWS_LINK_NO_PHOTO, R.layout.item_news_link_no_photo);
        addItemType(NewsArticle.NEWS_LINK_BIG, R.layout.item_news_link);
        addItemType(NewsArticle.NEWS_LINK_LEFT, R.layout.item_news_link_small_photo_left);
        addItemType(NewsArticle.NEWS_LINK_RIGHT, R.layout.item_news_link_right);
        addItemType(NewsArticle.NEWS_THREE_PHOTO, R.layout.item_news_three_photo);
        addItemType(NewsArticle.NEWS_RECOMMEND_USER, R.layout.item_news_recommend_users);
        addItemType(NewsArticle.NEWS_SPECIAL_AREA, R.layout.item_news_special_area);
        addItemType(NewsArticle.NEWS_TV_LIVE, R.layout.item_news_big_photo);
        addItemType(NewsArticle.NEWS_BROADCAST_LIVE, R.layout.item_news_big_photo);
        addItemType(NewsArticle.NEWS_SCENE_LIVE, R.layout.item_news_big_photo);
        addItemType(NewsArticle.NEWS_VOTE, R.layout.item_news_big_photo);
        addItemType(NewsArticle.NEWS_JOIN, R.layout.item_news_big_photo);
        addItemType(NewsArticle.NEWS_ANSWER, R.layout.item_news_big_photo);
        addItemType(NewsArticle.NEWS_ASK_BAR, R.layout.item_news_big_photo);
        addItemType(NewsArticle.NEWS_ATLAS_ONE_PHOTO, R.layout.item_atlas_one_photo);
        addItemType(NewsArticle.NEWS_ATLAS_THREE_PHOTO, R.layout.item_atlas_three_photo);
        addItemType(NewsArticle.NEWS_SHOP_GOODS, R.layout.item_news_goods_horizontal);
        addItemType(NewsArticle.NEWS_SHOP_GOODS_LIST, R.layout.item_news_goods_list);
        addItemType(NewsArticle.NEWS_APPLET, R.layout.item_news_applet);
        addItemType(NewsArticle.NEWS_APP, R.layout.item_news_app);
        addItemType(NewsArticle.NEWS_CENTER, R.layout.item_news_center);

        // the constructor argument hides the read button on read-type rows
        this.hideReadButton = hideReadButton;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewsArticle item) {
        // Each registered type has a case here; a type with no case would get its layout inflated
        // but never filled.
        switch (viewHolder.getItemViewType()) {
            case NewsArticle.NEWS_TEXT:
                bindReadItemSimple(viewHolder, item);
                break;
            case NewsArticle.NEWS_TV_LIVE:
            case NewsArticle.NEWS_SCENE_LIVE:
            case NewsArticle.NEWS_BROADCAST_LIVE:
            case NewsArticle.NEWS_VOTE:
            case NewsArticle.NEWS_JOIN:
            case NewsArticle.NEWS_BIG_PHOTO:
            case NewsArticle.NEWS_ANSWER:
            case NewsArticle.NEWS_ASK_BAR:
                bindBigPhoto(viewHolder, item);
                break;
            case NewsArticle.NEWS_LINK_NO_PHOTO:
            case NewsArticle.NEWS_LINK_BIG:
            case NewsArticle.NEWS_LINK_LEFT:
            case NewsArticle.NEWS_LINK_RIGHT:
                bindLinkItem(viewHolder, item);
                break;
            case NewsArticle.NEWS_VIDEO_BIG:
            case NewsArticle.NEWS_VIDEO_LEFT:
            case NewsArticle.NEWS_VIDEO_RIGHT:
                bindVideoItem(viewHolder, item);
                break;
            case NewsArticle.NEWS_ONE_PHOTO_LEFT:
            case NewsArticle.NEWS_ONE_PHOTO_RIGHT:
                bindReadItemWithStatus(viewHolder, item);
                break;
            case NewsArticle.NEWS_THREE_PHOTO:
                bindReadItemWithPhotos(viewHolder, item);
                break;
            case NewsArticle.NEWS_ATLAS_ONE_PHOTO:
            case NewsArticle.NEWS_ATLAS_THREE_PHOTO:
                bindAtlas(viewHolder, item);
                break;
            case NewsArticle.NEWS_RECOMMEND_USER:
                bindRecommendUsers(viewHolder, item);
                break;
            case NewsArticle.NEWS_SPECIAL_AREA:
                bindSpecialArea(viewHolder, item);
                break;
            case NewsArticle.NEWS_SHOP_GOODS:
                bindGoodsItem(viewHolder, item);
                break;
            case NewsArticle.NEWS_SHOP_GOODS_LIST:
                bindTitleAndCoverWithGone(viewHolder, item);
                break;
            case NewsArticle.NEWS_APPLET:
                bindTitleAndCover(viewHolder, item);
                break;
            case NewsArticle.NEWS_APP:
                bindCover(viewHolder, item);
                break;
            case NewsArticle.NEWS_CENTER:
                bindCoverItem(viewHolder, item);
                break;
        }
    }

    /**
     * Cover-only rows: the cover image is the sole bound view.
     */
    private void bindCover(BaseViewHolder viewHolder, NewsArticle item) {
        ImageView ivCover = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), ivCover);
    }

    /**
     * With this library, setGone(id, true) means visible, so the title shows only when it is
     * non-empty; an empty title collapses its view.
     */
    private void bindTitleAndCover(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.setGone(R.id.tv_title, !TextUtils.isEmpty(item.getArticleTitle()));
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        ImageView ivCover = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), ivCover);
    }

    /**
     * Prices are prefixed with the yuan sign. The last step replaces the original-price paint's
     * whole flag set with strike-through alone.
     */
    private void bindGoodsItem(BaseViewHolder viewHolder, NewsArticle item) {
        ImageView ivCover = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), ivCover);
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        viewHolder.setText(R.id.tv_price, "￥" + item.getGoodsPrice());
        viewHolder.setText(R.id.tv_original_price, "￥" + item.getPrice());
        // The original price is shown only when the two price strings differ, for example "19.9"
        // against "29.9"; equal strings hide it with setVisible, which keeps its space. The check
        // is string equality, so "20" and "20.0" count as different.
        viewHolder.setVisible(R.id.tv_original_price, !item.getGoodsPrice().equals(item.getPrice()));
        viewHolder.setText(R.id.tv_look_num, String.valueOf(item.getPlayNum()));
        ((TextView) viewHolder.getView(R.id.tv_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Same steps as bindTitleAndCover, used for goods-list rows.
     */
    private void bindTitleAndCoverWithGone(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.setGone(R.id.tv_title, !TextUtils.isEmpty(item.getArticleTitle()));
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        ImageView ivCover = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), ivCover);
    }

    private void bindAtlas(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.setText(R.id.tv_title, item.getTitle());
        // The count is the size of the photo list, not of the covers, so five photos give "5图".
        viewHolder.setText(R.id.tv_num, item.getPhoto().size() + "图");
        // Publisher name and creation time share one view, separated by five spaces.
        viewHolder.setText(R.id.tv_time, item.getPublishName() + "     " + item.getCreateTime());

        // Switches on the type the item reports, which selected this row's layout in the first
        // place.
        switch (item.getItemType()) {
            case NewsArticle.NEWS_ATLAS_ONE_PHOTO:
                // A one-photo atlas shows only the first cover, and only when there is at least
                // one.
                if (item.getCovers().size() != 0) {
                    // This photo view's id comes from the picture library's R class rather than
                    // the app's.
                    ImageView imageView = viewHolder.getView(com.luck.picture.lib.R.id.iv_photo);
                    String imgUrl = item.getCovers().get(0);
                    ImageLoader.loadPhoto(imgUrl, imageView);
                }

                break;
            case NewsArticle.NEWS_ATLAS_THREE_PHOTO:
                RecyclerView rvPhoto = ((RecyclerView) viewHolder.getView(R.id.rv_photo));
                initPhotoList(rvPhoto, item.getCovers(), viewHolder);
                break;
            default:
                break;
        }
    }

    private void bindBigPhoto(BaseViewHolder viewHolder, NewsArticle item) {
        // The article state is used directly as a drawable resource id for the status badge.
        viewHolder.setImageResource(R.id.iv_status, item.getState());
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        String publishName = item.getPublishName();
        // Without a publisher name the creation time moves into the name slot and tv_time is not
        // set.
        if (TextUtils.isEmpty(publishName)) {
            viewHolder.setText(R.id.tv_name, item.getCreateTime());
        } else {
            viewHolder.setText(R.id.tv_name, item.getPublishName());
            viewHolder.setText(R.id.tv_time, item.getCreateTime());
        }
        ImageView imageView = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), imageView);
    }

    private void bindLinkItem(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        String cover = item.getCover();
        // Rows without a cover skip loading entirely, which lets one method serve the no-photo
        // link layout too.
        if (!TextUtils.isEmpty(cover)) {
            ImageView imageView = viewHolder.getView(R.id.iv_cover);
            ImageLoader.loadPhoto(cover, imageView);
        }
    }

    private void bindReadItemWithStatus(BaseViewHolder viewHolder, NewsArticle item) {
        // Registering iv_read makes its taps reach the OnItemChildClickListener with this row's
        // position; NewsFragment loads the article detail on that click.
        viewHolder.addOnClickListener(R.id.iv_read);
        // The read button is shown unless the constructor asked to hide it.
        viewHolder.setGone(R.id.iv_read, !hideReadButton);
        viewHolder.setImageResource(R.id.iv_status, item.getState());
        viewHolder.setText(R.id.tv_name, item.getPublishName());
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        viewHolder.setText(R.id.tv_time, item.getCreateTime());
        ImageView imageView = viewHolder.getView(R.id.iv_cover);
        ImageLoader.loadPhoto(item.getCover(), imageView);
    }

    private void bindReadItemSimple(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.addOnClickListener(R.id.iv_read);
        viewHolder.setGone(R.id.iv_read, !hideReadButton);
        viewHolder.setText(R.id.tv_name, item.getPublishName());
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        viewHolder.setText(R.id.tv_time, item.getCreateTime());
        viewHolder.setImageResource(R.id.iv_status, item.getState());
    }

    private void bindReadItemWithPhotos(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.addOnClickListener(R.id.iv_read);
        viewHolder.setGone(R.id.iv_read, !hideReadButton);
        viewHolder.setText(R.id.tv_name, item.getPublishName());
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        viewHolder.setText(R.id.tv_time, item.getCreateTime());
        // The three covers go into a nested, horizontal photo list instead of fixed image views.
        RecyclerView rvPhoto = ((RecyclerView) viewHolder.getView(R.id.rv_photo));
        initPhotoList(rvPhoto, item.getCovers(), viewHolder);
        viewHolder.setImageResource(R.id.iv_status, item.getState());
    }

    /**
     * Same fields as bindReadItemWithStatus, but with no read button.
     */
    private void bindVideoItem(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.setImageResource(R.id.iv_status, item.getState());
        viewHolder.setText(R.id.tv_name, item.getPublishName());
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        viewHolder.setText(R.id.tv_time, item.getCreateTime());
        ImageView imageView = viewHolder.getView(R.id.iv_cover);
        ImageLoader.loadPhoto(item.getCover(), imageView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPhotoList(RecyclerView rvPhoto, List<String> covers, BaseViewHolder viewHolder) {
        // A new PhotoAdapter is built on each bind, replacing whatever a recycled row's list held
        // before.
        PhotoAdapter photoAdapter = new PhotoAdapter(covers);
        photoAdapter.attachToRecyclerView(rvPhoto.getContext(), rvPhoto, 0.75);
        // Clicks on single photos are switched off and the list is display-only, so a tap means
        // the whole row.
        photoAdapter.setOnItemClickListener(null);
        photoAdapter.setDisplayOnly(true);
        // forward touches on the photo list to the whole item
        rvPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false after forwarding lets the inner RecyclerView still handle the
                // same event, so horizontal scrolling keeps working.
                viewHolder.itemView.onTouchEvent(event);
                return false;
            }
        });
    }

    // 特色专区--------------------------------------------------------------------------------------
    private void bindSpecialArea(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        ImageView ivCover = viewHolder.getView(R.id.iv_cover);
        // An empty cover collapses the image view; otherwise it is shown and loaded.
        if (TextUtils.isEmpty(item.getCover())) {
            viewHolder.setGone(R.id.iv_cover, false);
            Logger2.logDebug("无图无图无图无图无图：" + item.getArticleTitle());
        } else {
            Logger2.logDebug("有图有图有图有图有图：" + item.getArticleTitle());
            viewHolder.setGone(R.id.iv_cover, true);
            ImageLoader.loadPhoto(item.getCover(), ivCover);
        }
        RecyclerView rvSpecialNews = viewHolder.getView(R.id.rv_special_news);
        // The zone's own articles are bound by a nested NewsAdapter that always shows its read
        // buttons.
        NewsAdapter newsAdapter = new NewsAdapter(item.getZoneArticleList(), false);
        // The listeners are read at bind time, so they must be set on this adapter before rows
        // bind; later changes don't reach nested adapters already built.
        newsAdapter.setOnItemClickListener(getOnItemClickListener());
        newsAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        rvSpecialNews.setAdapter(newsAdapter);
        // The divider is hidden only for a special-area row at the last adapter position.
        // getItemCount() counts headers and footers as well as data rows.
        viewHolder.setGone(R.id.line, item.getItemType() != NewsArticle.NEWS_SPECIAL_AREA || viewHolder.getLayoutPosition() != getItemCount() - 1);
    }

    /**
     * 绑定封面
     */
    private void bindCoverItem(BaseViewHolder viewHolder, NewsArticle item) {
        ImageView ivCover = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), ivCover);
    }

    //推荐关注--------------------------------------------------------------------------------------
    private void bindRecommendUsers(BaseViewHolder viewHolder, NewsArticle item) {
        // The title and the "more" link belong to the row; the user list below it is a nested
        // adapter.
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        // Taps on the "more" link arrive at the outer OnItemChildClickListener; NewsFragment opens
        // AddFocusActivity for it.
        viewHolder.addOnClickListener(R.id.tv_look_more_user);
        RecyclerView rvUsers = viewHolder.getView(R.id.rv_users);
        RecommendUserAdapter recommendUserAdapter = new RecommendUserAdapter(true, R.layout.item_recommend_user);
        recommendUserAdapter.setNewData(item.getRecommendList());
        // Child clicks in the user list reach the same listener; NewsFragment tells them apart by
        // checking whether the adapter is a RecommendUserAdapter.
        recommendUserAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        rvUsers.setAdapter(recommendUserAdapter);
    }
}
