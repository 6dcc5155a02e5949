/*
 * Shows a paged, refreshable list of the users a person follows (type 1) or of that person's fans,
 * and lets the viewer follow or unfollow from each row. The activity reads the type and person id
 * from its intent, asks FocusPresenter for pages, and feeds the results into FocusAdapter. Tapping
 * a row's follow button shows a loading state and calls the presenter; on success the activity
 * flips that row's stored flag and redraws the row. Each lifecycle callback is wrapped in
 * WsAppMonitor begin and end calls.
 */
package com.lorromex.aijiyuan._activity._focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class FocusActivity extends BaseRefreshActivity<FocusUser, FocusPresenter> implements FocusView,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_focus)
    RecyclerView rvFocus;

    /**
     * Stays null until setupRecyclerView runs from initData; the click handlers, showFocusList and
     * showError all go through it.
     */
    FocusAdapter focusAdapter;
    private String personId;
    /**
     * Picks both the presenter's endpoint and the toolbar title, and falls back to 1 when the
     * intent carries no type.
     */
    private int type;  // 1-关注，其他-粉丝

    /**
     * Sets a linear layout and registers this activity for whole-row clicks and for child-view
     * clicks, then binds the adapter to the list.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvFocus.setLayoutManager(layoutManager);
        focusAdapter = new FocusAdapter();
        focusAdapter.setOnItemChildClickListener(this);
        focusAdapter.setOnItemClickListener(this);
        focusAdapter.bindToRecyclerView(rvFocus);
    }

    /**
     * The extra keys "personID" and "type" must match the keys that initData reads back.
     */
    public static void open(Context context, int type, String personId) {
        Intent intent = new Intent(context, FocusActivity.class);
        intent.putExtra("personID", personId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new FocusPresenter();
    }

    @Override
    protected void loadData() {
        // pageOffset comes from BaseRefreshActivity; type and personId are the values that
        // initData stored.
        presenter.loadFocusList(type, pageOffset, personId);
    }

    /**
     * FocusAdapter registers only tv_focus for child clicks, so every child click that reaches
     * here is the follow button. The presenter hides the loading state on both success and
     * failure. The position travels with the request so the reply updates the same row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 关注/取消关注
        showLoading();
        presenter.toggleAttention(focusAdapter.getItem(position).getPersonId(), position);
    }

    /**
     * A tap anywhere else on a row opens that user's homepage with the row's person id.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserHomepageActivity.startUserHomepage(this, focusAdapter.getItem(position).getPersonId());
    }

    @Override
    public void showFocusList(List<FocusUser> list) {
        bindAdapterData(focusAdapter, list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
        personId = getIntent().getStringExtra("personID");
        // Compares the listed person with the logged-in id: a match picks the "我的" titles and
        // anything else picks the "TA" titles. Within each pair, type 1 gives the following title
        // and any other value gives the fans title.
        if (personId.equals(BaseApplication.getInstance().getLoginId())) {
            setToolbarTitle(type == 1 ? "我的关注" : "我的粉丝");
        } else {
            setToolbarTitle(type == 1 ? "TA的关注" : "TA的粉丝");
        }
        initRefreshLayout(R.id.refreshLayout);
        setupRecyclerView();
    }

    @Override
    public void showError(int code, String error) {
        showAdapterError(focusAdapter, code, error);
    }

    /**
     * Ignores the event and flips the cached flag: 0 becomes 1 and any other value becomes 0, so 1
     * becomes 0. notifyItemChanged then rebinds the row, and FocusAdapter.convert redraws the
     * button text and checked state.
     */
    @Override
    public void updateAttention(FollowEvent event, int position) {
        FocusUser focusUser = focusAdapter.getItem(position);
        focusAdapter.getItem(position).setIsAttention(focusUser.getIsAttention() == 0 ? 1 : 0);
        focusAdapter.notifyItemChanged(position);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus;
    }

    /**
     * Every lifecycle override below places its super call between a matching WsAppMonitor begin
     * and end call that carries the class name.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._focus.FocusActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._focus.FocusActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._focus.FocusActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._focus.FocusActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._focus.FocusActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._focus.FocusActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._focus.FocusActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
