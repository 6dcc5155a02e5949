/*
 * Offers the same politics pager and publish button as PoliticsParentActivity, but as a fragment
 * that another screen can embed through newInstance. initData puts one PoliticsDepartmentFragment
 * into the ViewPager, and onClick checks the stored login token to choose between login and the
 * text publisher. Unlike the activity, it has no WsAppMonitor lifecycle hooks and does not set
 * translucentStatusBar.
 */
package com.lorromex.aijiyuan._activity._main;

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
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsParentFragment extends BaseFragment {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public static PoliticsParentFragment newInstance() {
        return new PoliticsParentFragment();
    }

    @OnClick(R.id.iv_publish)
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentFragment", view);
        // Only iv_publish is bound to this handler by PoliticsParentFragment_ViewBinding, and the
        // exit call runs on both the login path and the publish path.
        if (view.getId() == R.id.iv_publish) {
            // Publishing requires a logged-in user
            if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                // Login uses getContext and the publisher uses getActivity, and both return null
                // unless the fragment is attached when the click arrives.
                LoginActivity.start(getContext());
                WsActionMonitor.onClickEventExit(this);
                return;
            }
            PublishTextActivity.startPublish(getActivity(), 2);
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
        List<Fragment> list = new ArrayList<>();
        list.add(PoliticsDepartmentFragment.newAllInstance());
        // Pages nested inside a fragment must use the child fragment manager, so they are removed
        // along with this fragment rather than left in the activity's manager.
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(baseFragmentAdapter);
        // There is one page, so the limit is 1 and that page is never destroyed while it is off
        // screen.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void lazyLoad() {

    }
}
