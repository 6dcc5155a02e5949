/*
 * Shows push messages in a paged, pull-to-refresh list and opens the screen each message points
 * at. The activity builds a MessagePresenter, asks it for a page whenever the base class calls
 * loadData, and gets results back through the MessageView callbacks, which fill or update the
 * MessageAdapter. Tapping an item asks the presenter to mark it read and then navigates by its
 * type. The right toolbar text marks everything read and then refreshes the list. Lifecycle
 * overrides wrap each superclass call in monitoring begin and end hooks.
 */
package com.lorromex.aijiyuan._activity._message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity;
import com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity;
import com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@ModuleAnnotation("APP")
public class MessageActivity extends BaseRefreshActivity<PushMessage, MessagePresenter> implements MessageView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initRecyclerView, so it stays null until initData has run; the list and mark-read
     * callbacks all use it.
     */
    MessageAdapter messageAdapter;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Attaches a vertical linear layout and a fresh adapter, and registers this activity as the
     * adapter's item click listener.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        messageAdapter = new MessageAdapter();
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Only the presenter is created here; the toolbar, refresh layout and list are set up in
        // initData.
        presenter = new MessagePresenter();
    }

    @Override
    protected void loadData() {
        // pageOffset comes from the base refresh activity and is passed unchanged as the request's
        // page parameter.
        presenter.loadMessages(pageOffset);
    }

    @Override
    public void onReadAllSuccess() {
        // Does not flip each item's flag locally; it triggers a refresh on the layout so the list
        // can be fetched again with its new read state.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onReadAllError(int errCode, String msg) {
        showError(msg);
    }

    @Override
    public void onListError(int errCode, String msg) {
        showAdapterError(messageAdapter, errCode, msg);
    }

    @Override
    public void onMarkReadSuccess(int position) {
        // position is the index captured when the item was tapped; the flag is set to 1 and only
        // that row is rebound, so its read marker changes without reloading the list.
        messageAdapter.getItem(position).setIsRead(1);
        messageAdapter.notifyItemChanged(position);
    }

    @Override
    public void onMarkReadError(int errCode, String msg) {
        showError(msg);
    }

    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._message.MessageActivity");
        super.onDestroy();
        // Posted after super.onDestroy as a bare String, so it reaches EventBus subscribers that
        // accept String events.
        EventBus.getDefault().post("getUserInfo");
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    // 打开详情
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 标记已读
        presenter.markRead(messageAdapter.getItem(position).getPushId(), position);
        // The markRead request above runs asynchronously, so navigation below starts without
        // waiting for it, and every tapped item is marked read even when its type matches no case.
        PushMessage pushMessage = messageAdapter.getItem(position);
        // getPushType parses the stored string, so a message with pushType "13" goes to the
        // department detail screen with its objectId; types 11 and 12 both open news details by
        // articleId.
        switch (pushMessage.getPushType()) {
            case 11: // 新闻
                NewsDetailsActivity.start(this, pushMessage.getArticleId());
                break;
            case 12:
                NewsDetailsActivity.start(this, pushMessage.getArticleId());
                break;
            case 13: // 部门
                PoliticsDepartDetailActivity.start(this, pushMessage.getObjectId());
                break;
            case 16: // 圈子
                ContentDetailsActivity.start(this, pushMessage.getObjectId());
                break;
            case 2: // 用户
                // Opens the homepage for the current login id held by the application, not an id
                // carried by the message.
                UserHomepageActivity.startUserHomepage(this, BaseApplication.getInstance().getLoginId());
                break;
            case 3:
                InfluencerActivity.start(this);
                break;
            // Any other type gets only the read request, with no navigation.
            default: break;
        }
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // Success does not touch the adapter here; onReadAllSuccess refreshes the whole list
        // instead.
        presenter.readAll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onListLoaded(List<PushMessage> messageList) {
        bindAdapterData(messageAdapter, messageList);
        // The mark-all-read action is revealed once the adapter holds at least one item; nothing
        // here hides it again when a later page comes back empty.
        if (messageAdapter.getData().size() != 0) {
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("消息");
        tvRight.setText("全部已读");
        // Starts hidden so the mark-all-read action only appears after a non-empty load.
        tvRight.setVisibility(View.GONE);
        // Both the refresh layout and the recycler view are set up here, because the load
        // callbacks use messageAdapter and tvRight.
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the superclass call with the monitor's begin and end
        // hooks, and the begin hook also receives the class name.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._message.MessageActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._message.MessageActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._message.MessageActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._message.MessageActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._message.MessageActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._message.MessageActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
