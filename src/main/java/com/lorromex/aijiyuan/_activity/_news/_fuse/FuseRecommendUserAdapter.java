/*
 * Binds the recommended-user rows: avatar from the cover, name from the title, and a follow
 * button. Avatar, remove and follow are registered as child-click views, so their taps reach the
 * host's item-child listener.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class FuseRecommendUserAdapter extends BaseQuickAdapter<NewsArticle, BaseViewHolder> {
    public FuseRecommendUserAdapter() {
        super(R.layout.item_recommend_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsArticle item) {
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.iv_remove);
        helper.addOnClickListener(R.id.tv_focus);
        ImageLoader.loadPhoto(item.getCover(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getArticleTitle());
        // isAttention 0 shows 关注 with the button checked; any other value shows 已关注 unchecked.
        helper.setText(R.id.tv_focus, item.getIsAttention() == 0 ? "关注" : "已关注");
        helper.setChecked(R.id.tv_focus, item.getIsAttention() == 0);
    }
}
