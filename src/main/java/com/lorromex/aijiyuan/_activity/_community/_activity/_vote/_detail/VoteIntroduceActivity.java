/*
 * Screen showing an activity's introduction page. start() puts the ActivityBean in the Intent.
 * initData reads it back, prepares the WebView with WebViewHelper and loads the activity's jumpUrl
 * through ShareUrlUtil.buildAppUrl. Each lifecycle override wraps its super call between monitor
 * begin and end calls tagged with this class's name.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote._detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.lorromex.aijiyuan._activity._community._activity.ActivityBean;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.lorromex.aijiyuan._utils.WebViewHelper;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VoteIntroduceActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Taken from the "activityBean" extra in initData. Its jumpUrl is read at once, so the extra
     * must be present.
     */
    ActivityBean activityBean;

    @Override
    public void initView() {
        // Sets the inherited presenter field to a VoteDetailPresenter. No method in this class
        // calls it.
        presenter = new VoteDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("活动介绍");
        // The key must match the one written in start().
        activityBean = (ActivityBean) getIntent().getSerializableExtra("activityBean");
        new WebViewHelper().setupWebView(webView);
        // The URL is the activity's jumpUrl, unlike VoteDetailActivity, which loads the entry's
        // jumpUrl.
        webView.loadUrl(ShareUrlUtil.buildAppUrl(activityBean.getJumpUrl()));
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        // activity_vote_details, plural, a different layout from VoteDetailActivity's
        // activity_vote_detail. It must contain a WebView with id webView for the binder.
        return R.layout.activity_vote_details;
    }

    /**
     * Only the ActivityBean is passed; no status or entry is needed on this screen.
     */
    public static void start(Context context, ActivityBean activityBean) {
        Intent intent = new Intent(context, VoteIntroduceActivity.class);
        intent.putExtra("activityBean", activityBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteIntroduceActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    /**
     * Unlike VoteDetailActivity, there is no video to release here, so only the monitor calls
     * surround super.onDestroy.
     */
    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteIntroduceActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteIntroduceActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteIntroduceActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteIntroduceActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteIntroduceActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteIntroduceActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
