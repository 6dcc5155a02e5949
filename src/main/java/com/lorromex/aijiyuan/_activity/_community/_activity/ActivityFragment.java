/*
 * Shows the paged community activity list with an optional banner header and sends each tap to the
 * matching screen. initData registers with EventBus, builds the adapter and sets up refresh.
 * loadData then asks the presenter for page pageOffset, and the presenter answers through
 * showActivities or showError. On page one, a non-empty banner list replaces the header. Banner
 * clicks and row clicks both go through openActivity, which dispatches on type and status. A
 * FRESHFRESH event starts an auto refresh while the fragment is visible to the user.
 */
package com.lorromex.aijiyuan._activity._community._activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity;
import com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.widget.WBanner;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class ActivityFragment extends BaseRefreshFragment<ActivityBean, ActivityPresenter> implements ActivityView,
        BaseQuickAdapter.OnItemClickListener, com.youth.banner.listener.OnBannerListener {

    @BindView(R.id.rv_activity)
    RecyclerView rvActivity;

    ActivityAdapter adapter;
    /**
     * Banner items read by OnBannerClick; createBannerHeader replaces this reference with the
     * newest banner list.
     */
    List<ActivityBean> activities = new ArrayList<>();

    private void initAdapter() {
        adapter = new ActivityAdapter();
        adapter.setOnItemClickListener(this);
        rvActivity.setAdapter(adapter);
    }

    public static ActivityFragment newInstance() {
        return new ActivityFragment();
    }

    /**
     * Login is checked before anything else, so a logged-out tap opens login whatever the type.
     * Type 1 opens a web page, type 2 the vote screen and type 3 the answer flow; other types do
     * nothing.
     */
    private void openActivity(ActivityBean item) {
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(getContext());
        } else {
            if (item.getType() == 1) {
                WebActivity.launchWithTitle(getContext(),
                        ShareUrlUtil.buildAppUrl(item.getLinkUrl()),
                        item.getTitle());
            } else if (item.getType() == 2) {
                VoteActivity.start(getContext(), item.getActivityId());
            } else if (item.getType() == 3) {
                // For answering, the time status matters. Before the start, a message is shown.
                // While ongoing, the user answers, or sees the result if already joined. After the
                // end, only users who joined see the result.
                if (item.getStatus() == 1) {
                    showError("答题暂未开始！");
                } else if (item.getStatus() == 2) {
                    // 判断是否参加过
                    if (item.getIsJoin() == 1) {
                        AnswerResultActivity1.start(getContext(), item.getActivityId(), 0, 0);
                    } else {
                        AnswerActivity.launch(getContext(), item.getActivityId());
                    }
                } else if (item.getStatus() == 3) {
                    // 判断是否参加过
                    if (item.getIsJoin() == 1) {
                        AnswerResultActivity1.start(getContext(), item.getActivityId(), 0, 0);
                    } else {
                        showError("答题已结束！");
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        // loadData calls the presenter, so it must be created here before the first load.
        presenter = new ActivityPresenter();
    }

    @Override
    protected void loadData() {
        // pageOffset comes from the refresh base class and is sent as the page number;
        // showActivities treats 1 as the first page.
        presenter.loadActivities(pageOffset);
    }

    /**
     * Builds a new header each time it is called, and stores the banner list so OnBannerClick can
     * look up items by position.
     */
    public View createBannerHeader(List<ActivityBean> banners) {
        activities.clear();
        activities = banners;
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_activity_header, rvActivity, false);
        WBanner banner = header.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Integer division gives a 16:9 height. On a 1080-pixel-wide screen, 1080/16 is 67, and 67
        // times 9 is 603.
        layoutParams.height = DisplayUtils.getScreenWidth() / 16 * 9;
        banner.setLayoutParams(layoutParams);
        banner.setBannerStyle(WBanner.STYLE_TITLE);
        banner.setBackground(null);
        banner.setData(banners);
        // Banner taps pass the tapped bean to openActivity, the same path that list rows use.
        banner.setItemClickListener(new WBanner.OnItemClickListener<ActivityBean>() {
            @Override
            public void onItemClick(List<ActivityBean> data, int position) {
                openActivity(data.get(position));
            }
        });
        banner.start();
        return header;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void showError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @Override
    public void OnBannerClick(int position) {
        activities.get(position);
        openActivity(activities.get(position));
    }

    @Override
    public void showActivities(ActivityData data) {
        // The header is rebuilt only for page one with a non-empty banner list. Removing the old
        // header first stops a refresh from stacking headers.
        if (pageOffset == 1 && data.getBanner() != null && data.getBanner().size() != 0) {
            adapter.removeAllHeaderView();
            adapter.addHeaderView(createBannerHeader(data.getBanner()));
        }
        bindAdapterData(adapter, data.getActivityBeans());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is looked up in the fragment's own adapter, the only adapter this listener
        // is attached to.
        openActivity(this.adapter.getItem(position));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initAdapter();
        initRefreshLayout(R.id.refreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object object) {
        // Only an object equal to the string FRESHFRESH is acted on; any other posted object is
        // ignored.
        if (object.equals("FRESHFRESH")) {
            // The refresh runs only while the user hint marks this fragment as visible.
            if (getUserVisibleHint()) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
