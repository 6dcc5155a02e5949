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

/**
 * Multi-type adapter for the news feed. Each item type number is registered with a layout in the
 * constructor and routed to a bind method in convert(). A new type needs both, or it gets no
 * layout or binds nothing.
 */
@ModuleAnnotation("APP")
public class NewsAdapter extends BaseMultiItemQuickAdapter<NewsArticle, BaseViewHolder> {

    private boolean hideReadButton;

    /**
     * The library picks the layout from NewsArticle.getItemType(), so these numbers must match
     * what the data reports. Several types share one layout and differ only in which case of
     * convert() they reach.
     */
    public NewsAdapter(List<NewsArticle> data, boolean hideReadButton) {
        super(data);
        addItemType(980, R.layout.item_news_text);
        addItemType(666, R.layout.item_news_big_photo);
        addItemType(982, R.layout.item_news_one_photo_left);
        addItemType(986, R.layout.item_news_one_photo_right);
        addItemType(994, R.layout.item_news_video);
        addItemType(996, R.layout.item_news_video_left);
        addItemType(997, R.layout.item_news_video_right);
        addItemType(9991, R.layout.item_news_link_no_photo);
        addItemType(999, R.layout.item_news_link);
        addItemType(9992, R.layout.item_news_link_small_photo_left);
        addItemType(9993, R.layout.item_news_link_right);
        addItemType(993, R.layout.item_news_three_photo);
        addItemType(995, R.layout.item_news_recommend_users);
        addItemType(998, R.layout.item_news_special_area);
        addItemType(1002, R.layout.item_news_big_photo);
        addItemType(1003, R.layout.item_news_big_photo);
        addItemType(1004, R.layout.item_news_big_photo);
        addItemType(1005, R.layout.item_news_big_photo);
        addItemType(1006, R.layout.item_news_big_photo);
        addItemType(1007, R.layout.item_news_big_photo);
        addItemType(1008, R.layout.item_news_big_photo);
        addItemType(1009, R.layout.item_atlas_one_photo);
        addItemType(1010, R.layout.item_atlas_three_photo);
        addItemType(1011, R.layout.item_news_goods_horizontal);
        addItemType(1012, R.layout.item_news_goods_list);
        addItemType(1013, R.layout.item_news_applet);
        addItemType(1014, R.layout.item_news_app);
        addItemType(1015, R.layout.item_news_center);

        // the constructor argument hides the read button on read-type rows
        this.hideReadButton = hideReadButton;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewsArticle item) {
        // Types not listed below fall through without binding and keep the inflated layout as it
        // is.
        int itemViewType = viewHolder.getItemViewType();
        switch (itemViewType) {
            case 980:
                bindReadItemSimple(viewHolder, item);
                break;
            case 1002:
            case 1004:
            case 1003:
            case 1005:
            case 1006:
            case 666:
            case 1007:
            case 1008:
                bindBigPhoto(viewHolder, item);
                break;
            case 9991:
            case 999:
            case 9992:
            case 9993:
                bindLinkItem(viewHolder, item);
                break;
            case 994:
            case 996:
            case 997:
                bindVideoItem(viewHolder, item);
                break;
            case 982:
            case 986:
                bindReadItemWithStatus(viewHolder, item);
                break;
            case 993:
                bindReadItemWithPhotos(viewHolder, item);
                break;
            case 1009:
            case 1010:
                bindAtlas(viewHolder, item);
                break;
            case 995:
                bindRecommendUsers(viewHolder, item);
                break;
            case 998:
                bindSpecialArea(viewHolder, item);
                break;
            case 1011:
                bindGoodsItem(viewHolder, item);
                break;
            case 1012:
                bindTitleAndCoverWithGone(viewHolder, item);
                break;
            case 1013:
                bindTitleAndCover(viewHolder, item);
                break;
            case 1014:
                bindCover(viewHolder, item);
                break;
            case 1015:
                bindCoverItem(viewHolder, item);
                break;
        }
    }

    private void bindCover(BaseViewHolder viewHolder, NewsArticle item) {
        ImageView ivCover = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), ivCover);
    }

    private void bindTitleAndCover(BaseViewHolder viewHolder, NewsArticle item) {
        // setGone(id, true) makes the view visible, so the title shows only when it is non-empty.
        viewHolder.setGone(R.id.tv_title, !TextUtils.isEmpty(item.getArticleTitle()));
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        ImageView ivCover = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), ivCover);
    }

    private void bindGoodsItem(BaseViewHolder viewHolder, NewsArticle item) {
        ImageView ivCover = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), ivCover);
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        viewHolder.setText(R.id.tv_price, "￥" + item.getGoodsPrice());
        viewHolder.setText(R.id.tv_original_price, "￥" + item.getPrice());
        // setVisible hides with INVISIBLE, so the original price keeps its space when it equals
        // the goods price. getGoodsPrice() must not be null here.
        viewHolder.setVisible(R.id.tv_original_price, !item.getGoodsPrice().equals(item.getPrice()));
        viewHolder.setText(R.id.tv_look_num, String.valueOf(item.getPlayNum()));
        ((TextView) viewHolder.getView(R.id.tv_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void bindTitleAndCoverWithGone(BaseViewHolder viewHolder, NewsArticle item) {
        // The title shows only when it is non-empty, the same rule as in bindTitleAndCover.
        viewHolder.setGone(R.id.tv_title, !TextUtils.isEmpty(item.getArticleTitle()));
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        ImageView ivCover = ((ImageView) viewHolder.getView(R.id.iv_cover));
        ImageLoader.loadPhoto(item.getCover(), ivCover);
    }

    private void bindAtlas(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.setText(R.id.tv_title, item.getTitle());
        // Photo count label, e.g. 3 photos give "3图". getPhoto() must not be null.
        viewHolder.setText(R.id.tv_num, item.getPhoto().size() + "图");
        // Publisher and time share one text view, separated by five spaces.
        viewHolder.setText(R.id.tv_time, item.getPublishName() + "     " + item.getCreateTime());

        // This branches on the data's type, which matches the holder's type because both come from
        // getItemType().
        int itemType = item.getItemType();
        switch (itemType) {
            case 1009:
                // Only the first cover is shown. An empty list leaves the image view untouched.
                if (item.getCovers().size() != 0) {
                    ImageView imageView = viewHolder.getView(com.luck.picture.lib.R.id.iv_photo);
                    String imgUrl = item.getCovers().get(0);
                    ImageLoader.loadPhoto(imgUrl, imageView);
                }

                break;
            case 1010:
                RecyclerView rvPhoto = ((RecyclerView) viewHolder.getView(R.id.rv_photo));
                initPhotoList(rvPhoto, item.getCovers(), viewHolder);
                break;
            default:
                break;
        }
    }

    private void bindBigPhoto(BaseViewHolder viewHolder, NewsArticle item) {
        // getState() is passed straight in as a drawable resource id.
        viewHolder.setImageResource(R.id.iv_status, item.getState());
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        String publishName = item.getPublishName();
        // Without a publisher name, the time takes the name slot and tv_time is not written in
        // this branch.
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
        // An empty cover skips both the iv_cover lookup and the image load.
        if (!TextUtils.isEmpty(cover)) {
            ImageView imageView = viewHolder.getView(R.id.iv_cover);
            ImageLoader.loadPhoto(cover, imageView);
        }
    }

    private void bindReadItemWithStatus(BaseViewHolder viewHolder, NewsArticle item) {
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
        RecyclerView rvPhoto = ((RecyclerView) viewHolder.getView(R.id.rv_photo));
        // A new PhotoAdapter is built on every bind, so the grid always holds this item's covers.
        initPhotoList(rvPhoto, item.getCovers(), viewHolder);
        viewHolder.setImageResource(R.id.iv_status, item.getState());
    }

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
        PhotoAdapter photoAdapter = new PhotoAdapter(covers);
        photoAdapter.attachToRecyclerView(rvPhoto.getContext(), rvPhoto, 0.75);
        // The inner adapter handles no photo taps; touches reach the row through the listener
        // below.
        photoAdapter.setOnItemClickListener(null);
        photoAdapter.setDisplayOnly(true);
        // forward touches on the photo list to the whole item
        rvPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Feeds the event to the whole row so it reacts as if touched directly. Returning
                // false leaves the event unconsumed, so the inner list still scrolls.
                viewHolder.itemView.onTouchEvent(event);
                return false;
            }
        });
    }

    // 特色专区--------------------------------------------------------------------------------------
    private void bindSpecialArea(BaseViewHolder viewHolder, NewsArticle item) {
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        ImageView ivCover = viewHolder.getView(R.id.iv_cover);
        // With no cover URL the image view is hidden.
        if (TextUtils.isEmpty(item.getCover())) {
            viewHolder.setGone(R.id.iv_cover, false);
            Logger2.logDebug("无图无图无图无图无图：" + item.getArticleTitle());
        } else {
            Logger2.logDebug("有图有图有图有图有图：" + item.getArticleTitle());
            viewHolder.setGone(R.id.iv_cover, true);
            ImageLoader.loadPhoto(item.getCover(), ivCover);
        }
        RecyclerView rvSpecialNews = viewHolder.getView(R.id.rv_special_news);
        // A new nested adapter is built for the zone's own articles. It shares this adapter's
        // click listeners, so taps inside the zone reach the same handlers as top-level rows.
        NewsAdapter newsAdapter = new NewsAdapter(item.getZoneArticleList(), false);
        newsAdapter.setOnItemClickListener(getOnItemClickListener());
        newsAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        rvSpecialNews.setAdapter(newsAdapter);
        // The divider is hidden only for a type-998 row at the last adapter position.
        // getItemCount() counts headers and footers as well as data rows.
        viewHolder.setGone(R.id.line, item.getItemType() != 998 || viewHolder.getLayoutPosition() != getItemCount() - 1);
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
        viewHolder.setText(R.id.tv_title, item.getArticleTitle());
        viewHolder.addOnClickListener(R.id.tv_look_more_user);
        RecyclerView rvUsers = viewHolder.getView(R.id.rv_users);
        // The user list forwards child clicks to this adapter's child-click listener. The receiver
        // tells the two sources apart by adapter class.
        RecommendUserAdapter recommendUserAdapter = new RecommendUserAdapter(true, R.layout.item_recommend_user);
        recommendUserAdapter.setNewData(item.getRecommendList());
        recommendUserAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        rvUsers.setAdapter(recommendUserAdapter);
    }
}
