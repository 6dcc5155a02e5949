/*
 * Hosts the politics section as a full-screen page. start() opens it, and initData fills a
 * ViewPager with a single PoliticsDepartmentFragment page through a BaseFragmentAdapter. The
 * publish button reaches onClick, which opens login when no login token is stored and the text
 * publisher otherwise. Each lifecycle override places the superclass call between a begin call and
 * an end call on WsAppMonitor, passing this class's name as a string.
 */
package com.lorromex.aijiyuan._activity._main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepartmentFragment;
import com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsParentActivity extends BaseActivity {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The intent carries no extras, because initData builds the page content itself and needs no
     * input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PoliticsParentActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_publish)
    public void onClick(View view) {
        // Every path through this handler pairs this enter call with exactly one onClickEventExit
        // call, including the early return for login.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity", view);
        // PoliticsParentActivity_ViewBinding binds only iv_publish to this handler, so the check
        // always passes when a click arrives through that binding.
        if (view.getId() == R.id.iv_publish) {
            // Publishing requires a logged-in user
            if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                // An empty token opens login instead of the publisher, and the exit call must come
                // before the return so the click is still closed in the monitor.
                LoginActivity.start(this);
                WsActionMonitor.onClickEventExit(this);
                return;
            }
            // A logged-in user goes straight to the publisher, with 2 passed as its argument.
            PublishTextActivity.startPublish(this, 2);
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_politics_parent;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        List<Fragment> list = new ArrayList<>();
        list.add(PoliticsDepartmentFragment.newAllInstance());
        // The pages belong directly to this activity, so the activity's support fragment manager
        // owns them.
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(baseFragmentAdapter);
        // The limit follows the page count, so with the single page here it is 1 and every page
        // stays alive off screen; adding pages to the list raises the limit with them.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls surround the superclass call, and every lifecycle override below
        // keeps the same order with the same class-name string.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
