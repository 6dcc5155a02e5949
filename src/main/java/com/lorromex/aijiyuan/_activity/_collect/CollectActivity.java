/*
 * Shows the logged-in user's collections as a row of category tabs above a pager with one page per
 * category kind. lazyLoad asks the presenter for the categories of the current login id. The
 * result arrives either in showCollectionList, which fills the tabs and builds the pages, or in
 * showError, which reveals a tappable error view that retries the load. Tab taps and page swipes
 * both update the selected tab, so the two stay in step. initData must run initCategoryAndPager
 * before a result arrives, because showCollectionList uses the grid manager and adapter it
 * creates.
 */
package com.lorromex.aijiyuan._activity._collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._atlas._type.AtlasTypeFragment;
import com.lorromex.aijiyuan._activity._community._content.ContentFragment;
import com.lorromex.aijiyuan._activity._news.NewsFragment;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepartmentFragment;
import com.lorromex.aijiyuan._activity._subscribe._user.PlateCategory;
import com.lorromex.aijiyuan._activity._subscribe._user.PlateCategoryAdapter;
import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.lorromex.aijiyuan._activity._video._all.ShortVideoFragment;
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
public class CollectActivity extends BaseActivity<CollectPresenter> implements CollectView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_type)
    RecyclerView rvCategory;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_error)
    View viewError;

    /**
     * Tabs for the collection categories; its selected position follows the pager.
     */
    private PlateCategoryAdapter categoryAdapter;
    /**
     * Kept as a field so showCollectionList can change the span count after data arrives.
     */
    private GridLayoutManager gridLayoutManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new CollectPresenter();
    }

    @Override
    public void lazyLoad() {
        // Also called from the error view's click handler, so a retry repeats the same request.
        presenter.loadCollections(BaseApplication.getInstance().getLoginId());
    }

    @Override
    public void showCollectionList(UserProfile data) {
        // The error view is hidden before the empty check, so an empty result clears a previous
        // error but leaves any earlier tabs and pages in place.
        viewError.setVisibility(View.GONE);
        List<Fragment> list = new ArrayList<>();
        List<PlateCategory> categoryList = data.getCollectionList();
        if (categoryList.size() == 0) {
            return;
        }
        // One span per category puts every tab in a single row; for example 3 categories give 3
        // columns instead of the initial 4.
        gridLayoutManager.setSpanCount(categoryList.size());
        categoryAdapter.setNewData(categoryList);
        for (PlateCategory category : categoryList) {
            // sysFlag picks the page type: 1 NewsFragment, 2 PoliticsDepartmentFragment, 3
            // ShortVideoFragment, 4 ContentFragment, 5 AtlasTypeFragment; any other value adds no
            // page, and each factory gets a null id and 2.
            if (category.getSysFlag() == 1) {
                list.add(NewsFragment.newOtherInstance(null, 2));

            } else if (category.getSysFlag() == 2) {
                list.add(PoliticsDepartmentFragment.newInstance(null, 2));

            } else if (category.getSysFlag() == 3) {
                list.add(ShortVideoFragment.newInstanceWithOtherId(null, 2));

            } else if (category.getSysFlag() == 4) {
                list.add(ContentFragment.newInstanceWithOtherId(null, 2));

            } else if (category.getSysFlag() == 5) {
                list.add(AtlasTypeFragment.newOtherIdInstance(null, 2));
            }
        }
        // A new adapter replaces the old one on each successful load; with flags 1, 3 and 5 it
        // holds the news, short video and atlas pages in tab order.
        BaseFragmentAdapter viewPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(viewPagerAdapter);
        // Setting the offscreen limit to the page count keeps every page alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showError(int code, String msg) {
        // The code and message are not shown; only the error view becomes visible, and tapping it
        // reloads.
        viewError.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.view_error)
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity", view);
        if (view.getId() == R.id.view_error) {
            // Retry the load after an error.
            lazyLoad();
        }
        WsActionMonitor.onClickEventExit(this);
    }

    // 分类列表点击
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tab at once and jumps without a scroll animation; when the page actually
        // changes, the pager's listener also calls onPageSelected with the same position.
        categoryAdapter.setSelectedPosition(position);
        viewPager.setCurrentItem(position, false);
    }

    @OnPageChange(R.id.view_pager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity", position);
        // Swipes land here through the binding's page listener, keeping the highlighted tab on the
        // visible page.
        categoryAdapter.setSelectedPosition(position);
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("我的收藏");
        initCategoryAndPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    private void initCategoryAndPager() {
        // Starts with 4 columns until showCollectionList sets one per category.
        gridLayoutManager = new GridLayoutManager(this, 4);
        rvCategory.setLayoutManager(gridLayoutManager);
        categoryAdapter = new PlateCategoryAdapter();
        rvCategory.setAdapter(categoryAdapter);

        // Tab clicks are routed to onItemClick on this activity.
        categoryAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the super call with begin and end monitor calls
        // carrying this class's full name.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
