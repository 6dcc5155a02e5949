/*
 * Hosts a three-page ViewPager under a row of radio buttons and keeps the two in step. initData
 * builds the page list and adapter, and initView sets the presenter and checks the first button. A
 * check on a button moves the pager to the page at that button's index. A page swipe marks the
 * button at the same index in the group. The index is the only link between tab and page, so both
 * follow the order of the group's children.
 */
package com.lorromex.aijiyuan._fragment._community;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnPageChange;

import com.lorromex.aijiyuan._activity._community._activity.ActivityFragment;
import com.lorromex.aijiyuan._activity._community._askbar.AskBarFragment;
import com.lorromex.aijiyuan._activity._live._scene.SceneFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class CommunityFragment extends BaseFragment<CommunityPresenter> implements BaseView {

  @BindView(R.id.rg_community)
  RadioGroup rgCommunity;
  @BindView(R.id.view_pager)
  ViewPager viewPager;

  @Override
  public void initView() {
    // The presenter holds no logic of its own; it is set here so the base class has one.
    presenter = new CommunityPresenter();
    // Starts on the first tab, matching the pager's item 0 set in initData.
    rgCommunity.check(R.id.rb_activity);
  }

  @OnCheckedChanged({R.id.rb_activity, R.id.rb_askbar, R.id.rb_live})
  public void onCheckChanged(CompoundButton radioButton, boolean isChecked) {
    // A checked change fires for the button losing its check as well as the one gaining it, so
    // only the newly checked button moves the pager.
    if (!isChecked) {
      return;
    }
    // Relies on the buttons sitting in the group in the same order as the pages added in initData:
    // rb_activity is 0, rb_askbar is 1, rb_live is 2.
    int index = rgCommunity.indexOfChild(radioButton);
    viewPager.setCurrentItem(index, false);
  }

  @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
  public void onPageSelected(int position) {
    WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._fragment._community.CommunityFragment", position);
    // The reverse of onCheckChanged: page 2 looks up the group's third child and passes its id to
    // the group.
    rgCommunity.setCheckedStateForView(rgCommunity.getChildAt(position).getId());
    WsActionMonitor.onPageSelectedEventExit(this);
  }

  @Override
  public void lazyLoad() {

  }

  @Override
  public void initData(Bundle savedInstanceState) {
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(ActivityFragment.newInstance());
    fragments.add(AskBarFragment.newInstance());
    fragments.add(SceneFragment.newInstance());
    BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
    viewPager.setAdapter(adapter);
    // With a limit of 3 and only 3 pages, all pages stay alive from either end, so switching tabs
    // does not rebuild them.
    viewPager.setOffscreenPageLimit(fragments.size());
    viewPager.setCurrentItem(0);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_community;
  }
}
