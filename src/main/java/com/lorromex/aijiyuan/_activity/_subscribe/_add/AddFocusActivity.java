/*
 * Shows recommended accounts to follow, filtered by a row of categories. lazyLoad asks the
 * presenter for categories. showTypeList fills the category adapter, selects the first category's
 * value and triggers a refresh, and the refresh's loadData sends pageOffset and dictValue back to
 * the presenter. The presenter answers through showFocusList or showError. Tapping a category
 * changes dictValue and refreshes. Tapping a row's follow button toggles the follow state through
 * the presenter, which then calls updateAttention, and tapping the row itself opens that user's
 * homepage.
 */
package com.lorromex.aijiyuan._activity._subscribe._add;

import com.lorromex.aijiyuan._fragment._visual.DictItem;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * 描述：推荐关注
 */
@ModuleAnnotation("APP")
public class AddFocusActivity extends BaseRefreshActivity<FocusUser, AddFocusPresenter> implements AddFocusView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * These fields are package-private so that AddFocusActivity_ViewBinding, which is in the same
     * package, can assign them directly.
     */
    @BindView(R.id.rv_focus)
    RecyclerView rvFocus;
    @BindView(R.id.rv_type)
    RecyclerView rvType;

    /**
     * Category filter sent with every list request. It is null until showTypeList or a category
     * tap sets it, and it stays null if the category list arrives empty.
     */
    String dictValue;
    FocusTypeAdapter typeAdapter;

    @Override
    protected void loadData() {
        // pageOffset comes from BaseRefreshActivity. Each request asks for one page of 20 accounts
        // in the current category.
        presenter.loadFocusList(pageOffset, dictValue);
    }

    @Override
    public void lazyLoad() {
        // Only the category list is requested here. showTypeList then sets dictValue before
        // refreshLayout.autoRefresh() is called.
        presenter.loadFocusTypes();
    }

    @Override
    public void initView() {
        presenter = new AddFocusPresenter();
    }

    AddFocusAdapter focusAdapter;

    /**
     * Both click listeners point at this activity. The follow button reaches it as a child click
     * and the rest of the row as an item click.
     */
    private void setupFocusAdapter() {
        focusAdapter = new AddFocusAdapter();
        focusAdapter.setOnItemChildClickListener(this);
        focusAdapter.setOnItemClickListener(this);
        focusAdapter.bindToRecyclerView(rvFocus);
    }

    /**
     * This adapter registers only an item-click listener, so onItemClick tells the two adapters
     * apart by their type.
     */
    private void setupTypeAdapter() {
        typeAdapter = new FocusTypeAdapter();
        rvType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AddFocusActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty login token means no user is signed in, so the login screen opens and no follow
        // request is sent.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(this);
            return;
        }
        // Both presenter callbacks call hideLoading, so the loading indicator clears whether the
        // toggle succeeds or fails.
        showLoading();
        // The row index is sent with the request and comes back unchanged in updateAttention,
        // which reads focusAdapter at that index.
        presenter.toggleAttention(focusAdapter.getItem(position).getPersonId(), position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof AddFocusAdapter) {
            // In this branch the adapter argument can only be focusAdapter, because it is the one
            // AddFocusAdapter given this listener.
            UserHomepageActivity.startUserHomepage(this, focusAdapter.getItem(position).getPersonId());
        } else if (adapter instanceof FocusTypeAdapter) {
            // The selection is stored before notifyDataSetChanged so every row redraws its
            // background. dictValue is set before refreshLayout.autoRefresh() because loadData reads it.
            typeAdapter.setSelectedPosition(position);
            typeAdapter.notifyDataSetChanged();
            dictValue = typeAdapter.getItem(position).getDictValue();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showError(int statusCode, String msg) {
        // Errors from both presenter loads end up here, so a failed category load is also shown on
        // the account list's adapter.
        showAdapterError(focusAdapter, statusCode, msg);
    }

    @Override
    public void updateAttention(FollowEvent followEvent, int position) {
        FocusUser focusUser = focusAdapter.getItem(position);
        // The flag is flipped locally: 0 becomes 1 and any other value becomes 0.
        // notifyItemChanged then redraws only that row's button label and checked state.
        focusAdapter.getItem(position).setIsAttention(focusUser.getIsAttention() == 0 ? 1 : 0);
        focusAdapter.notifyItemChanged(position);
    }

    @Override
    public void showTypeList(List<DictItem> data) {
        // Turns refresh back on after initData set enableRefresh to false.
        setEnableRefresh(true);
        typeAdapter.setNewData(data);
        // The first category becomes the filter. This matches FocusTypeAdapter's default
        // selectedPosition of 0, so the highlighted category and the loaded list agree.
        if (data.size() != 0) {
            dictValue = data.get(0).getDictValue();
        }
        // The refresh runs even when the list is empty, and in that case it uses whatever
        // dictValue already holds.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showFocusList(List<FocusUser> data) {
        // BaseRefreshActivity's bindAdapterData decides how this page is combined with rows
        // already shown.
        bindAdapterData(focusAdapter, data);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setToolbarTitle("推荐关注");
        // Set before initRefreshLayout. Refresh is switched back on only in showTypeList, with
        // setEnableRefresh(true).
        enableRefresh = false;
        initRefreshLayout(R.id.refreshLayout);
        // Both adapters have to exist before showTypeList, showFocusList or showError runs,
        // because each of those uses them.
        setupTypeAdapter();
        setupFocusAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_focus;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The class name is a string literal here too, so it must be kept in step with the real
        // class name.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
