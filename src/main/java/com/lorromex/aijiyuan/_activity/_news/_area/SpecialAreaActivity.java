/*
 * Shows a paged list of news for one zone and a header built from the zone's own article. The zone
 * id comes from the "areaID" intent extra, or from the launching URI's query parameter when the
 * extra is empty. loadData asks SpecialAreaPresenter for the current page, and the presenter
 * answers through showZoneData or showListError. Tapping a read icon fetches the article detail
 * and shows it in a floating window, which first needs overlay permission from Android M on.
 * Follow taps require a login token; the adapter that was tapped is remembered so toggleAttention
 * can flip that row's flag when the request succeeds.
 */
package com.lorromex.aijiyuan._activity._news._area;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.lorromex.aijiyuan._activity._news._fuse.FuseNewsAdapter;
import com.lorromex.aijiyuan._activity._news._fuse.FuseNewsEntity;
import com.lorromex.aijiyuan._activity._news._fuse.FuseRecommendUserAdapter;
import com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.lorromex.aijiyuan._witget.DraggableFloatWindow;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 特殊地域列表
 */
@ModuleAnnotation("APP")
public class SpecialAreaActivity extends BaseRefreshActivity<FuseNewsEntity, SpecialAreaPresenter> implements SpecialAreaView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Filled by SpecialAreaActivity_ViewBinding; it must exist in activity_special_area, because
     * the required-view lookup throws when the id is missing.
     */
    @BindView(R.id.recyclerView)
    RecyclerView rvNews;

    /**
     * Created in initRecyclerView before any data arrives; it holds the page items and the zone
     * header.
     */
    private FuseNewsAdapter newsAdapter;
    /**
     * Not created here; it is assigned from the adapter passed into onItemChildClick on avatar and
     * follow taps, and stays null until one of them happens.
     */
    private FuseRecommendUserAdapter recommendUserAdapter;
    /**
     * Sent as "zoneId" in the list request and appended to the share URL.
     */
    private String areaId;
    /**
     * Set only from the first page's response; it supplies the header and the share title and
     * summary.
     */
    private NewsArticle zone;

    /**
     * Puts the id under the extra key "areaID", which initData reads first; FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start this screen.
     */
    public static void startSpecialArea(Context context, String areaId) {
        Intent intent = new Intent(context, SpecialAreaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("areaID", areaId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new SpecialAreaPresenter();
    }

    @Override
    protected void loadData() {
        // pageOffset comes from the base refresh activity, and the presenter sends it as "page"
        // with a fixed size of 20.
        presenter.loadZoneArticles(pageOffset, areaId);
    }

    @Override
    public void showZoneData(SpecialAreaData data) {
        // The header is rebuilt only for page 1, meaning a first load or a refresh; removing the
        // old header first keeps refreshes from stacking copies, and later pages only append
        // through bindAdapterData.
        if (pageOffset == 1) {
            zone = data.getZone();
            newsAdapter.removeAllHeaderView();
            // Both header buttons route to this activity's onClick, which switches on their ids.
            View header = LayoutInflater.from(this).inflate(R.layout.item_specila_area_header, null, false);
            header.findViewById(R.id.iv_share).setOnClickListener(this);
            ImageView ivCover = header.findViewById(R.id.iv_cover);
            ImageLoader.loadPhoto(zone.getTopCover(), ivCover);
            header.findViewById(R.id.iv_back).setOnClickListener(this);
            TextView tvTitle = header.findViewById(R.id.tv_title);
            tvTitle.setText(zone.getArticleTitle());
            TextView tvDes = header.findViewById(R.id.tv_des);
            tvDes.setText(zone.getSummary());
            newsAdapter.addHeaderView(header, 0);
        }
        bindAdapterData(newsAdapter, data.getList());
    }

    @Override
    public void showArticleDetail(ArticleDetail detail) {
        // Overlay permission is checked at runtime only from API 23; below that the window is
        // shown directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showOverlayPermissionDialog();
            } else {
                DraggableFloatWindow.show(this, detail.getArticleTitle(), detail.getTextContent(), 1, true);
            }
        } else {
            DraggableFloatWindow.show(this, detail.getArticleTitle(), detail.getTextContent(), 1, true);
        }
    }

    @Override
    public void showReadError(int code, String msg) {
        // A failed detail request shows a general error and leaves the list as it is.
        showError(msg);
    }

    @Override
    public void showListError(int code, String msg) {
        // A failed page request is passed to the adapter, so the error shows in the list itself.
        showAdapterError(newsAdapter, code, msg);
    }

    //权限申请回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and request code 1 matches the one used when the dialog opens
        // the overlay settings; the permission is checked again because returning from settings
        // does not by itself mean it was granted.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Toast.makeText(this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "权限授予成功！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * The negative button only dismisses; the positive one opens the system overlay-permission
     * screen for this package, and the result comes back to onActivityResult.
     */
    private void showOverlayPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setCancelable(true)
                .setNegativeButton("暂不开启", null)
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Inside the anonymous listener, this is the listener and not the
                        // activity, so the monitor enter and exit calls bracket the listener's
                        // work.
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity$1", dialog, which);
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1);
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                }).create().show();

    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Handles only the header's back and share buttons, which showZoneData registered; any
        // other id falls through to the exit hook.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity", v);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                ShareHelper helper = new ShareHelper();
                // The share link is built from the zone id, and the title and summary come from
                // the zone loaded with page 1.
                helper.shareWebLink(this, ShareUrlUtil.buildShareUrl("/api/page/shareZone?zoneId=" + areaId), zone.getArticleTitle(), zone.getSummary());
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child taps from the news adapter and from recommend-user adapters all land here, so the
        // view id decides how the adapter and its item are cast.
        switch (view.getId()) {
            case R.id.iv_avatar:
                recommendUserAdapter = (FuseRecommendUserAdapter) adapter;
                UserHomepageActivity.startUserHomepage(view.getContext(), recommendUserAdapter.getItem(position).getArticleId());
                break;
            case R.id.iv_read:
                presenter.loadArticleDetail(((NewsArticle) adapter.getItem(position)).getArticleId());
                break;
            case R.id.rl_area_header:
                // An area-header row opens the first article in that row's own data list.
                List<?> datas = newsAdapter.getItem(position).getData();
                NewsArticle article = (NewsArticle) datas.get(0);
                newsAdapter.openNews(article);
                break;
            case R.id.iv_remove:
                // Removes the item from the tapped adapter's backing list and notifies the same
                // position, so the row is animated out without a reload.
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                break;
            case R.id.rl_recommend_user:
                AddFocusActivity.start(SpecialAreaActivity.this);
                break;
            case R.id.tv_focus://关注
                // An empty token means no login; the user is sent to the login screen and no
                // follow request is made.
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(this);
                    return;
                }
                // The loading indicator is hidden by the presenter in both the success and the
                // failure callback.
                showLoading();
                // Remembered so that toggleAttention later updates the same adapter and position
                // that were tapped.
                recommendUserAdapter = (FuseRecommendUserAdapter) adapter;
                presenter.subscribe(recommendUserAdapter.getItem(position).getArticleId(), position);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Grouped FuseNewsEntity rows are ignored here, since their taps go through child views;
        // any other item is treated as a NewsArticle.
        if ((adapter.getItem(position) instanceof FuseNewsEntity)) {
            return;
        }
        NewsArticle article = (NewsArticle) adapter.getItem(position);
        newsAdapter.openNews(article);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // For example, if the extra is missing and the screen was opened with a URI ending in
        // "?areaID=5", areaId becomes "5".
        areaId = getIntent().getStringExtra("areaID");
        if (TextUtils.isEmpty(areaId)) {
            areaId = getIntent().getData().getQueryParameter("areaID");
        }
        // The recycler and adapter are set up here, so newsAdapter exists before any response
        // reaches showZoneData.
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvNews.setLayoutManager(layoutManager);
        List<FuseNewsEntity> datas = new ArrayList<>();
        newsAdapter = new FuseNewsAdapter(this, datas);
        newsAdapter.setOnItemClickListener(this);
        newsAdapter.setOnItemChildClickListener(this);
        rvNews.setAdapter(newsAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_area;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void toggleAttention(int position) {
        if (recommendUserAdapter != null) {
            NewsArticle item = recommendUserAdapter.getItem(position);
            // Flips 0 to 1 and any other value to 0; for example, 1 becomes 0, and 2 also becomes
            // 0.
            item.setIsAttention(item.getIsAttention() == 0 ? 1 : 0);
            recommendUserAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override calls super between the monitor's begin and end calls and passes
        // this class's name.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
