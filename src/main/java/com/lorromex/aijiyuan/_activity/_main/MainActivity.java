package com.lorromex.aijiyuan._activity._main;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnPageChange;

import com.lorromex.aijiyuan._fragment._convenient.ConvenientFragment;
import com.lorromex.aijiyuan._fragment._homepage.HomepageFragment;
import com.lorromex.aijiyuan._fragment._mine.MineFragment;
import com.lorromex.aijiyuan._fragment._visual.VisualFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class MainActivity extends BaseMainActivity {
    @BindView(R.id.rb_politics)
    RadioButton rbPolitics;

    @OnPageChange(R.id.view_pager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._main.MainActivity", position);
        int id = rgMain.getChildAt(position).getId();
        rgMain.setCheckedStateForView(id);
        if (id == R.id.rb_homepage) {
            rbHomepage.setShowDot(false);
        } else if (id == R.id.rb_visual) {
            rbVisual.setShowDot(false);
        }
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void initData(Bundle data) {
        super.initData(data);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(HomepageFragment.newInstance());
        fragmentList.add(VisualFragment.newInstance());
        fragmentList.add(PoliticsParentFragment.newInstance());
        fragmentList.add(ConvenientFragment.newInstance());
        fragmentList.add(MineFragment.newInstance());
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    @OnCheckedChanged({R.id.rb_politics, R.id.rb_homepage, R.id.rb_visual, R.id.rb_convenient, R.id.rb_mine})
    public void onCheckChanged(CompoundButton button, boolean checked) {
        int id = button.getId();
        if (id == R.id.rb_homepage) {
            rbHomepage.setShowDot(false);

        } else if (id == R.id.rb_visual) {
            rbVisual.setShowDot(false);

        }
        if (!checked) {
            return;
        }
        viewPager.setCurrentItem(rgMain.indexOfChild(button), false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._main.MainActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._main.MainActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._main.MainActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._main.MainActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._main.MainActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._main.MainActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._main.MainActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
