/*
 * Hosts a screen with three CenterFragment pages in a ViewPager, kept in step with a radio group,
 * plus buttons that open related screens. On start it asks for location permissions. If fine
 * location is first in the granted list, it starts a LocationHelper, and the location callback
 * saves coordinates to PrefsUtils and then loads the user's info through CenterMinePresenter. In
 * every other case it saves the current coordinates and loads at once. The presenter answers
 * through showMineInfo, which keeps the MineInfo, shows or hides the organization button and
 * builds the pages with the coordinates. Each lifecycle method brackets its super call with
 * WsAppMonitor begin and end calls.
 */
package com.lorromex.aijiyuan._activity._center;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity;
import com.lorromex.aijiyuan._activity._center._fragment.CenterFragment;
import com.lorromex.aijiyuan._activity._center._mine.CenterMineActivity;
import com.lorromex.aijiyuan._activity._center._mine.CenterMinePresenter;
import com.lorromex.aijiyuan._activity._center._mine.CenterMineView;
import com.lorromex.aijiyuan._activity._center._mine.MineInfo;
import com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity;
import com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.util.LocationHelper;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class CenterActivity extends BaseActivity<CenterMinePresenter> implements CenterMineView, AMapLocationListener {

    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_organization)
    AppCompatButton tvOrganization;
    @BindView(R.id.tv_ing)
    AppCompatButton tvIng;

    /**
     * Last MineInfo delivered by showMineInfo; it is null until the first load succeeds, which is
     * why the tv_ing click checks it before use.
     */
    MineInfo mineBean;

    /**
     * Both location permissions are requested together as a single group in initData.
     */
    protected String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Coordinates default to 0.0 and change only when onLocationChanged receives a location; they
     * are saved to PrefsUtils and passed to every page fragment.
     */
    double longitude;
    double latitude;

    /**
     * Starts this screen with no extras; everything it shows is loaded after launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("新时代文明实践中心");
        // The single permission group is handed to the base class, whose result arrives in
        // onPermissionResult, where the data load is started.
        requestPermissions(new String[][]{locationPermissions});
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView() {
        // The presenter created here is used by both onPermissionResult and onLocationChanged,
        // which each call loadMineInfo.
        presenter = new CenterMinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center;
    }

    @Override
    protected void onPermissionResult(boolean isPass, List<String> permissions) {
        super.onPermissionResult(isPass, permissions);
        if (isPass) {
            // Only the first entry of the result list is checked: if it is fine location, the load
            // waits for a location callback; otherwise the coordinates stay at their current
            // values, 0.0 unless a location arrived earlier.
            if (permissions.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                //定位当前位置
                LocationHelper locationHelper = new LocationHelper(this);
                locationHelper.setListener(this);
                locationHelper.start();
            } else {
                // The coordinates are saved even without a location, so CenterListActivity has
                // values to read back.
                PrefsUtils.put("LONGITUDE", longitude);
                PrefsUtils.put("LATITUDE", latitude);
                showLoading();
                presenter.loadMineInfo();
            }
        } else {
            PrefsUtils.put("LONGITUDE", longitude);
            PrefsUtils.put("LATITUDE", latitude);
            showLoading();
            presenter.loadMineInfo();
        }
    }

    @Override
    public void showMineInfo(MineInfo mineBean) {
        hideLoading();
        this.mineBean = mineBean;
        // A non-null team id makes the organization button visible with the message text from
        // MineInfo; otherwise the button is removed from the layout.
        if (mineBean.getTeam().getTeamId() != null) {
            tvOrganization.setVisibility(View.VISIBLE);
            tvOrganization.setText(mineBean.getMessage());
        } else {
            tvOrganization.setVisibility(View.GONE);
        }
        // Page order must match the child order of rgType, because onPageSelected and
        // onCheckChanged map between them by index: page 0 uses action 1, page 1 action 2, page 2
        // action 6. Each call rebuilds all pages with the coordinates held at that moment.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CenterFragment.newInstance(1, longitude, latitude));
        fragmentList.add(CenterFragment.newInstance(2,longitude, latitude));
        fragmentList.add(CenterFragment.newInstance(6,longitude, latitude));
        BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count, here 3, keeps every fragment alive while paging.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showError(int error, String msg) {
        // The error code is ignored; only the message is shown.
        hideLoading();
        showError(msg);
    }

    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._center.CenterActivity", position);
        // Checks the radio child at the same index as the selected page; for example, selecting
        // page 2 checks the third child.
        rgType.setCheckedStateForView(rgType.getChildAt(position).getId());
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @OnCheckedChanged(value = {R.id.rb_new, R.id.rb_recommend, R.id.rb_assign})
    public void onCheckChanged(CompoundButton button, boolean isChecked) {
        // Unchecking the previously selected button also fires this callback, so acting only on
        // the newly checked one keeps the pager from moving twice.
        if (!isChecked) {
            return;
        }
        // Jumps without animation to the page whose index equals the button's position in the
        // group.
        viewPager.setCurrentItem(rgType.indexOfChild(button), false);
    }

    @OnClick({R.id.tv_mine, R.id.tv_rank, R.id.tv_activity, R.id.tv_pulish, R.id.tv_ing, R.id.tv_organization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activity:
                CenterListActivity.start(this, 1);
                break;
            case R.id.tv_mine:
                CenterMineActivity.start(this, mineBean);
                break;
            case R.id.tv_rank:
                CenterRankActivity.start(this);
                break;
            case R.id.tv_pulish:
                PublishCenterActivity.start(this);
                break;
            case R.id.tv_ing:
                // Before the first load there is no task id to open, so the click does nothing.
                if (mineBean == null) {
                    break;
                }
                CenterDetailsActivity.start(this, mineBean.getProcessing().getTaskId());
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location skips the coordinate update, but the load below still starts with the
        // current values.
        if (location != null) {
            Logger2.log("onLocationChanged", location.toStr());
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            PrefsUtils.put("LONGITUDE", longitude);
            PrefsUtils.put("LATITUDE", latitude);
            Logger2.log("onLocationChanged+++", longitude + "---" + latitude);
        }
        // Every call of this callback starts a new load, and each result rebuilds the pager in
        // showMineInfo.
        showLoading();
        presenter.loadMineInfo();
    }

    // lifecycle callbacks reported to the APM monitor
    @Override
    public void onCreate(Bundle bundle) {
        // The class name is passed as a string literal here and in each lifecycle method below, so
        // it does not follow a rename of the class.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._center.CenterActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._center.CenterActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._center.CenterActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._center.CenterActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._center.CenterActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._center.CenterActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._center.CenterActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
