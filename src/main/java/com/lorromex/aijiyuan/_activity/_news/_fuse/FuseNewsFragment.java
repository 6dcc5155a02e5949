/*
 * Shows one tab of the fused news feed and handles taps on its rows. The fragment reads its type
 * and page class from arguments, builds a FuseNewsAdapter over an empty list, and asks
 * FuseNewsPresenter for pages. The presenter answers through the FuseNewsView callbacks, which
 * bind data or errors back into the adapter. Row-child taps open other screens, start an
 * article-detail fetch shown in a floating window, or send a follow request whose result flips the
 * follow flag of the recommend-user row remembered at tap time.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._live._broadcast._activity.BroadcastActivity;
import com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._witget.DraggableFloatWindow;
import com.umeng.socialize.utils.ContextUtil;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class FuseNewsFragment extends BaseRefreshFragment<FuseNewsEntity, FuseNewsPresenter> implements FuseNewsView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    /**
     * Section page id sent as pageId with each list request; it is null when the arguments carry
     * no type.
     */
    private String newsType;
    private FuseNewsAdapter newsAdapter;
    /**
     * Set from the adapter that dispatched a follow or avatar tap, so onAttentionChanged can
     * update the same row after the request returns.
     */
    private FuseRecommendUserAdapter recommendUserAdapter;

    /**
     * Page class from the arguments; the value 16 adds the TV and broadcast header.
     */
    private int pageClass = 0;

    @BindView(R.id.recyclerView)
    RecyclerView rvNews;

    /**
     * Inflates the header whose two buttons route to onClick. Removing existing headers first
     * keeps at most one header if this runs again.
     */
    private void addVisualsHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_visuals_header_web, rvNews, false);
        header.findViewById(R.id.tv_TV).setOnClickListener(this);
        header.findViewById(R.id.tv_broadcast).setOnClickListener(this);
        newsAdapter.removeAllHeaderView();
        newsAdapter.addHeaderView(header);
    }

    /**
     * Offers to open the system overlay-permission screen for this package, started with request
     * code 1. The negative button only dismisses the dialog.
     */
    private void showOverlayPermissionDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("").setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setCancelable(true).setNegativeButton("暂不开启", null).setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WsActionMonitor.dialogOnClickEventEnter(this,
                        "com.lorromex.aijiyuan._activity._news._fuse.FuseNewsFragment$1", dialog, which);
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + ContextUtil.getPackageName()));
                startActivityForResult(intent, 1);
                WsActionMonitor.dialogOnClickEventExit(this);
            }
        }).create().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fuse_news;
    }

    @Override
    public void initView() {
        // loadData and the click handlers call presenter, so it must exist before they run.
        presenter = new FuseNewsPresenter();
    }

    private void initRecyclerView() {
        List<FuseNewsEntity> dataList = new ArrayList<>();
        newsAdapter = new FuseNewsAdapter(getContext(), dataList);
        newsAdapter.setOnItemClickListener(this);
        newsAdapter.setOnItemChildClickListener(this);
        rvNews.setAdapter(newsAdapter);

        if (pageClass == 16) {
            addVisualsHeader();
        }
    }

    public static FuseNewsFragment newInstanceWithPageClass(int pageClass, String type, int position) {
        FuseNewsFragment fragment = new FuseNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageClass", pageClass);
        bundle.putString("type", type);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstanceWithPageClass with page class 0, so no header is added.
     */
    public static FuseNewsFragment newInstance(String type, int position) {
        FuseNewsFragment fragment = new FuseNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageClass", 0);
        bundle.putString("type", type);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefreshLayout(R.id.refreshLayout);
        newsType = getArguments().getString("type");
        int position = getArguments().getInt("position");
        // Read before initRecyclerView, whose header check depends on it.
        pageClass = getArguments().getInt("pageClass");
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        // pageOffset comes from the refresh base class; results arrive in showNewsList or
        // showListError.
        presenter.loadNewsList(pageOffset, newsType);
    }

    @Override
    public void showNewsList(List<FuseNewsEntity> data) {
        bindAdapterData(newsAdapter, data);
    }

    @Override
    public void showArticleDetail(ArticleDetail articleDetail) {
        //判断版本是否在6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the overlay permission the dialog is shown instead and this detail is
            // dropped. With it, the title and text open in a draggable floating window.
            if (!Settings.canDrawOverlays(getActivity())) {
                showOverlayPermissionDialog();
            } else {
                DraggableFloatWindow.show(getContext(), articleDetail.getArticleTitle(), articleDetail.getTextContent(), 1, true);
            }
        } else {
            DraggableFloatWindow.show(getContext(), articleDetail.getArticleTitle(), articleDetail.getTextContent(), 1, true);
        }
    }

    @Override
    public void showArticleError(int code, String msg) {
        showError(msg);
    }

    @Override
    public void showListError(int code, String msg) {
        showAdapterError(newsAdapter, code, msg);
    }

    @Override
    public void onClick(View v) {
        // The monitor enter and exit calls bracket the whole handler; new cases belong between
        // them.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._news._fuse.FuseNewsFragment", v);
        switch (v.getId()) {
            case R.id.tv_TV:
                TVLiveActivity.start(getActivity());
                break;
            case R.id.tv_broadcast:
                BroadcastActivity.start(getActivity());
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_read:
                // Fetches the article's detail; the presenter answers through showArticleDetail or
                // showArticleError.
                presenter.loadArticleDetail(((NewsArticle) adapter.getItem(position)).getArticleId());
                break;
            case R.id.iv_remove:
                // Removes the row from the dispatching adapter's data and animates only that row
                // out. iv_remove is one of the views FuseRecommendUserAdapter registers.
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                break;
            case R.id.rl_recommend_user:
                AddFocusActivity.start(getContext());
                break;
            case R.id.tv_focus:
                // An empty login token sends the user to login instead of sending the follow
                // request.
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                    return;
                }
                showActivityLoading();
                // tv_focus and iv_avatar are registered by FuseRecommendUserAdapter, so the cast
                // assumes that adapter sent the event. Keeping the adapter lets onAttentionChanged
                // find the row later. The article id is sent as the subscription id, and the
                // presenter echoes the position back.
                recommendUserAdapter = (FuseRecommendUserAdapter) adapter;
                NewsArticle recommend = recommendUserAdapter.getItem(position);
                presenter.subscribeUser(recommend.getArticleId(), position);
                break;
            case R.id.iv_avatar:
                recommendUserAdapter = (FuseRecommendUserAdapter) adapter;
                UserHomepageActivity.startUserHomepage(view.getContext(), recommendUserAdapter.getItem(position).getArticleId());
                break;
            case R.id.rl_area_header:
                // Opens the first article of the tapped section, so that section's data must hold
                // at least one article.
                List<NewsArticle> articleList = newsAdapter.getItem(position).getData();
                NewsArticle article = articleList.get(0);
                newsAdapter.openNews(article);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on a top-level section row are ignored. Any other item is treated as an article and
        // opened.
        if (adapter.getItem(position) instanceof FuseNewsEntity) {
            return;
        }
        NewsArticle article = (NewsArticle) adapter.getItem(position);
        newsAdapter.openNews(article);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases videos held by the Jzvd player so playback does not continue while paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab releases them too, without waiting for onPause.
        if (!isVisibleToUser) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onAttentionChanged(int position) {
        // Flips the follow flag of the row remembered at tap time: 0 becomes 1 and any other value
        // becomes 0. Only that row is then redrawn. This does nothing if no recommend-user tap has
        // happened.
        if (recommendUserAdapter != null) {
            NewsArticle newsArticle = recommendUserAdapter.getItem(position);
            newsArticle.setIsAttention(newsArticle.getIsAttention() == 0 ? 1 : 0);
            recommendUserAdapter.notifyItemChanged(position);
        }
    }
}
