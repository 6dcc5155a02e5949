/*
 * Shows the posts of one content type as a paged, pull-to-refresh list topped by a header card
 * that describes the type. start() puts a ContentTypeInfo in the intent, and initData reads it
 * back for the type id and toolbar title before it sets up the refresh layout and the list.
 * loadData asks ContentPresenter for the current page. The presenter answers through onListLoaded,
 * onListError or onCollectDone, so contentAdapter must exist before the first load. Tapping a row
 * opens its details. Collect and share buttons inside a row first require a non-empty login token.
 */
package com.lorromex.aijiyuan._activity._community._content._type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._content.ContentAdapter;
import com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity;
import com.lorromex.aijiyuan._activity._community._content.ContentListResult;
import com.lorromex.aijiyuan._activity._community._content.ContentView;
import com.lorromex.aijiyuan._activity._community._content.ContentInfo;
import com.lorromex.aijiyuan._activity._community._content.ContentPresenter;
import com.lorromex.aijiyuan._activity._community._content.ContentTypeInfo;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

/**
 * 类型列表
 */
@ModuleAnnotation("APP")
public class ContentTypeListActivity extends BaseRefreshActivity<ContentInfo, ContentPresenter> implements ContentView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set once in initData from the launching intent and sent with every page request, so all
     * pages stay within one type.
     */
    private String typeId;
    private ContentAdapter contentAdapter;

    /**
     * Inflates against recyclerView without attaching, so the header takes the list's layout
     * params while the adapter decides where it goes; for example infoNum 12 and viewNum 340 give
     * the count text "帖子12 | 访问340".
     */
    private View createHeaderView(ContentTypeInfo info) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_content_type_list_header, recyclerView, false);

        ImageView ivCover = view.findViewById(R.id.iv_cover);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDes = view.findViewById(R.id.tv_des);
        TextView tvNum = view.findViewById(R.id.tv_num);

        tvName.setText(info.getTypeName());
        tvDes.setText(info.getTypeDesc());
        tvNum.setText("帖子" + info.getInfoNum() + " | 访问" + info.getViewNum());
        ImageLoader.loadPhoto(info.getConverUrl(), ivCover);

        return view;
    }

    /**
     * Registers this activity for both row clicks and child-view clicks, so one adapter feeds
     * onItemClick and onItemChildClick.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        contentAdapter = new ContentAdapter();
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(this);
        contentAdapter.setOnItemChildClickListener(this);
    }

    /**
     * The extra key must match the one initData uses with getSerializableExtra, or the activity
     * gets no type to show.
     */
    public static void start(Context context, ContentTypeInfo contentTypeInfo) {
        Intent intent = new Intent(context, ContentTypeListActivity.class);
        intent.putExtra("ContentTypeBean", contentTypeInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_type_list;
    }

    @Override
    public void initView() {
        presenter = new ContentPresenter();
    }

    @Override
    protected void loadData() {
        // pageOffset is inherited from BaseRefreshActivity, so the base class decides which page
        // is requested on refresh or on load-more.
        presenter.loadInfos(pageOffset, typeId, 0, null);
    }

    @Override
    public void onListError(int action, String message) {
        showAdapterError(contentAdapter, action, message);
    }

    @Override
    public void onListLoaded(ContentListResult result) {
        // Only the first page rebuilds the header, and removing the old one first keeps repeated
        // refreshes from stacking several headers above the list.
        if (pageOffset == 1) {
            contentAdapter.removeAllHeaderView();
            contentAdapter.addHeaderView(createHeaderView(result.getInfoType()));
        }
        bindAdapterData(contentAdapter, result.getInfoList());
    }

    @Override
    public void onDeleteDone() {

    }

    /**
     * Runs after the presenter reports a successful collect toggle and flips the local state to
     * match: isCollection 0 with count 5 becomes 1 with count 6, and 1 with 6 becomes 0 with 5.
     */
    @Override
    public void onCollectDone(int position) {
        ContentInfo contentInfo = contentAdapter.getItem(position);
        contentInfo.setIsCollection(contentInfo.getIsCollection() == 1 ? 0 : 1);
        // Reads the flag after it has been flipped, so +1 applies only when the item is now
        // collected.
        contentInfo.setCollectionNum(contentInfo.getCollectionNum() + (contentInfo.getIsCollection() == 1 ? 1 : -1));
        // The list position counts the header rows, so data position 2 with one header refreshes
        // adapter row 3.
        contentAdapter.notifyItemChanged(position + contentAdapter.getHeaderLayoutCount());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The activity must be opened through start(); without the extra this cast gives null and
        // the next line throws.
        ContentTypeInfo contentTypeBean = (ContentTypeInfo) getIntent().getSerializableExtra("ContentTypeBean");
        typeId = contentTypeBean.getTypeId();
        setToolbarTitle(contentTypeBean.getTypeName());
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void lazyLoad() {

    }

    @OnClick
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity", view);
        switch (view.getId()) {

        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty token sends the user to login and returns, so neither collecting nor sharing
        // starts for a logged-out user.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(this);
            return;
        }
        ContentInfo contentInfo = contentAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_collect:
                // The row position is passed along so onCollectDone can update that same item once
                // the server answers.
                presenter.collectInfo(contentInfo.getInfoId(), position);
                break;
            case R.id.tv_share:
                // The share link is built from a page path carrying the post's infoId, and the
                // post content is passed for both of the last two parameters.
                new ShareHelper().shareWebLink(this, ShareUrlUtil.buildShareUrl("/api/page/shareInfo?infoId=" + contentInfo.getInfoId()), contentInfo.getContent(), contentInfo.getContent());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContentInfo contentInfo = contentAdapter.getItem(position);
        ContentDetailsActivity.start(this, contentInfo.getInfoId());
    }

    /**
     * Each lifecycle override places the super call between a begin and an end monitor call that
     * carry this class's name, so the monitor brackets exactly the framework's work.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
