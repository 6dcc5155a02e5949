/*
 * Shows one CenterFragment full screen for an action code passed in the intent. start puts the
 * code under "action". initData reads it back, picks a toolbar title for codes 1, 3 and 4, reads
 * the coordinates CenterActivity saved under LONGITUDE and LATITUDE, and adds the fragment to
 * frameLayout.
 */
package com.lorromex.aijiyuan._activity._center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorromex.aijiyuan._activity._center._fragment.CenterFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.PrefsUtils;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CenterListActivity extends BaseActivity {


    /**
     *  打开中心列表页面
     * @param context 上下文
     * @param action 状态
     */
    public static void start(Context context, int action) {
        Intent intent = new Intent(context, CenterListActivity.class);
        // The key must match the one read in initData.
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives -1, which matches no title branch but is still passed to the
        // fragment.
        int action = getIntent().getIntExtra("action", -1);
        // Saved coordinates are read back as text and parsed; when none were saved, the default
        // "0.0" yields 0.0.
        Double longitude = Double.parseDouble(PrefsUtils.get("LONGITUDE", "0.0"));
        Double latitude =Double.parseDouble(PrefsUtils.get("LATITUDE", "0.0"));
        // Only codes 1, 3 and 4 set a title here; any other code leaves the toolbar title
        // untouched by this method.
        if (action == 1) {
            setToolbarTitle("活动");
        } else if (action == 3) {
            setToolbarTitle("我参与的");
        } else if (action == 4) {
            setToolbarTitle("我发起的");
        }
        // The fragment is created on every call but is used only when the container is empty.
        Fragment fragment=CenterFragment.newInstance(action, longitude, latitude);
        // After recreation the fragment manager already holds the restored fragment in
        // frameLayout, so adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_list;
    }

    // lifecycle callbacks reported to the APM monitor
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._center.CenterListActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._center.CenterListActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._center.CenterListActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._center.CenterListActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._center.CenterListActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._center.CenterListActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._center.CenterListActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
