/*
 * Shows a team's name and description taken from a MineInfo passed in the intent under the key
 * "bean". initData reads the extra and fills the two text views bound by
 * CenterTeamActivity_ViewBinding.
 */
package com.lorromex.aijiyuan._activity._center;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lorromex.aijiyuan._activity._center._mine.MineInfo;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CenterTeamActivity extends BaseActivity {

    /**
     * Holds the deserialized MineInfo; set once in initData.
     */
    MineInfo teamBean;
    /**
     * Bound to R.id.tv_name; it shows the team name.
     */
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The caller must put a serializable MineInfo under "bean", since the calls below read
        // from it; no starter method is provided here.
        teamBean = (MineInfo) getIntent().getSerializableExtra("bean");
        setToolbarTitle("服务队");
        // The name comes from MineInfo itself, while the description comes from its nested team
        // object.
        tvTitle.setText(teamBean.getTeamName());
        tvDescribe.setText(teamBean.getTeam().getTeamDesc());
    }

    @Override
    public void initView() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_team;
    }

    // lifecycle callbacks reported to the APM monitor
    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle method brackets its super call with WsAppMonitor begin and end calls
        // tagged with this class's name as a string literal.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._center.CenterTeamActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._center.CenterTeamActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._center.CenterTeamActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._center.CenterTeamActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._center.CenterTeamActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._center.CenterTeamActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._center.CenterTeamActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
