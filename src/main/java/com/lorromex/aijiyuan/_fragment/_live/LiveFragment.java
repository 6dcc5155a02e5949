/*
 * Shows three live pages, TV, broadcast and scene, in a ViewPager, with a radio group kept in step
 * with it. A check on a radio button moves the pager, through onCheckChanged, and a swipe marks
 * the matching button, through onPageSelected. Both rely on child i of the group matching page i
 * of the adapter. The generated binding class fills the view fields and sends both callbacks here.
 */
package com.lorromex.aijiyuan._fragment._live;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnPageChange;

import com.lorromex.aijiyuan._activity._live._broadcast.BroadcastLiveFragment;
import com.lorromex.aijiyuan._activity._live._scene.SceneFragment;
import com.lorromex.aijiyuan._activity._live._tv.TVLiveFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class LiveFragment extends BaseFragment {

    @BindView(R.id.rg_live)
    RadioGroup rgLive;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public LiveFragment() {}

    @Override
    public void initView() {
        // Checking the TV button at start makes the group match page 0, which initData also
        // selects.
        rgLive.check(R.id.rb_tv);
    }

    @Override
    public void lazyLoad() {}

    @OnCheckedChanged({R.id.rb_tv, R.id.rb_broadcast, R.id.rb_scene})
    public void onCheckChanged(CompoundButton button, boolean z) {
        // Switching buttons also fires this callback for the button being unchecked, with false.
        // Ignoring it keeps the pager from moving to the old index.
        if (!z) {
            return;
        }
        // The button's place among the group's children is the page index, so rb_broadcast as
        // child 1 selects BroadcastLiveFragment. Passing false switches pages without the scroll
        // animation.
        viewPager.setCurrentItem(rgLive.indexOfChild(button), false);
    }

    @OnPageChange(R.id.view_pager)
    public void onPageSelected(int i) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._fragment._live.LiveFragment", i);
        // Child i of the group must exist for every page index, or getChildAt returns null and
        // getId throws.
        rgLive.setCheckedStateForView(rgLive.getChildAt(i).getId());
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initData(Bundle bundle) {
        // The order of this list sets the page indices that the radio buttons map to.
        List<Fragment> arrayList = new ArrayList<>();
        arrayList.add(TVLiveFragment.newInstance(null));
        arrayList.add(BroadcastLiveFragment.newInstance());
        arrayList.add(SceneFragment.newInstance());
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), arrayList);
        viewPager.setAdapter(baseFragmentAdapter);
        // A limit equal to the page count (3) keeps every page alive, so switching tabs does not
        // recreate the live fragments.
        viewPager.setOffscreenPageLimit(arrayList.size());
        viewPager.setCurrentItem(0);
    }
}
