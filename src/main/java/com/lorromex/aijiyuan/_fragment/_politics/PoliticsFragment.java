/*
 * Shows two pages in a ViewPager, with the department list first and the TV list second, and keeps
 * them in step with a RadioGroup of two buttons. Checking a button moves the pager to the page
 * whose index equals that button's child index in the group. Selecting a page checks the button at
 * the same child index. The child order in the layout must therefore match the order in which
 * initData adds the fragments.
 */
package com.lorromex.aijiyuan._fragment._politics;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnPageChange;

import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepartmentFragment;
import com.lorromex.aijiyuan._activity._politics._tv.PoliticsTvFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsFragment extends BaseFragment {
    @BindView(R.id.rg_politics)
    RadioGroup rgPolitics;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_politics;
    }

    @Override
    public void initView() {
        // The department button is the first tab checked; it lines up with page 0 from initData
        // only if it is the group's first child.
        rgPolitics.check(R.id.rb_department);
    }

    @OnCheckedChanged({R.id.rb_tv, R.id.rb_department})
    public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Radio buttons also report the button that loses its check, with isChecked false;
        // ignoring that call leaves only the newly checked button to move the pager.
        if (!isChecked) {
            return;
        }
        int position = rgPolitics.indexOfChild(buttonView);
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @OnPageChange(R.id.view_pager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._fragment._politics.PoliticsFragment", position);
        // Mirrors a swipe back onto the group by checking the child at the page's index, so the
        // group needs at least as many children as the pager has pages.
        rgPolitics.setCheckedStateForView(rgPolitics.getChildAt(position).getId());
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(PoliticsDepartmentFragment.newAllInstance());
        fragmentList.add(PoliticsTvFragment.newInstance());
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count, here 2, keeps both pages alive, so switching tabs
        // rebuilds neither fragment.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void lazyLoad() {

    }
}
