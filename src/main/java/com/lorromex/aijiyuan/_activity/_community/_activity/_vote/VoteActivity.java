/*
 * Shows a vote activity's header and one list page per vote category. The activity id arrives in
 * the activityID intent extra, and lazyLoad asks VotePresenter for the activity detail.
 * showVoteDetail then fills the banner texts, builds one VoteFragment per type into the ViewPager
 * and gives the same type list to a horizontal tab row. Tab clicks move the pager and pager swipes
 * move the tab highlight, so both stay on the same index. The share, search and rule-detail clicks
 * all read voteData, which is only set once the detail has loaded.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteIntroduceActivity;
import com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.widget.AspectRatioImageView;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation(value = "APP")
public class VoteActivity extends BaseActivity<VotePresenter> implements VoteView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the activityID extra in initData, then passed to the detail request, every
     * VoteFragment and the search screen.
     */
    private String activityId;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_banner)
    AspectRatioImageView ivBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_join_num)
    TextView tvJoinNum;
    @BindView(R.id.tv_vote_num)
    TextView tvVoteNum;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Stays null until showVoteDetail runs; onViewClicked does nothing while it is null.
     */
    VoteData voteData;

    private VoteTypeAdapter typeAdapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context. The extra
     * key activityID must match the key that initData reads.
     */
    public static void start(Context context, String activityId) {
        Intent intent = new Intent(context, VoteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activityID", activityId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote_index;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("投票");
        // This loading indicator is closed by hideLoading in showVoteDetail or in
        // showVoteDetailError.
        showLoading();
        activityId = getIntent().getStringExtra("activityID");
        ivRight.setImageResource(R.drawable.icon_share);
        initRecyclerView();
    }

    @Override
    public void initView() {
        // lazyLoad calls this presenter, so it must exist before lazyLoad runs.
        presenter = new VotePresenter();
    }

    @Override
    public void lazyLoad() {
        /*加载活动详情，typeId传空*/
        presenter.loadVoteDetail(activityId, "");
    }

    @Override
    public void showVoteDetailError(int errorCode, String error) {
        hideLoading();
        showError(error);
    }

    @Override
    public void showVoteDetail(VoteData activityDetail) {
        // Kept so the click handlers can reach the activity's share, title and detail data later.
        hideLoading();
        this.voteData = activityDetail;
        //渲染顶部banner活动信息
        tvTitle.setText(activityDetail.getActivity().getTitle());
        tvJoinNum.setText("参与人数\n" + activityDetail.getActivity().getJoinNum());
        tvVoteNum.setText("累计投票\n" + activityDetail.getActivity().getTotalNum());
        tvStart.setText("开始时间：" + activityDetail.getActivity().getBeginTime());
        tvEnd.setText("截止时间：" + activityDetail.getActivity().getEndTime());
        tvIntroduce.setText("活动规则：" + activityDetail.getActivity().getRule());
        ImageLoader.loadPhoto(activityDetail.getActivity().getCoverUrl(), ivBanner);
        //每个分类一个投票列表页
        fragments.clear();
        // Pages follow the order of getTypeList, so page i and tab i refer to the same type. Each
        // fragment also gets the whole ActivityBean for its status and voting rules.
        for (int i = 0; i < activityDetail.getActivity().getTypeList().size(); i++) {
            fragments.add(VoteFragment.newInstance(activityId, activityDetail.getActivity().getTypeList().get(i).getTypeId(), activityDetail.getActivity()));
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, which keeps every category page alive while swiping.
        // For example, with 3 types the limit is 3.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // Fed from the same list as the pages, so the tab row and the pager have the same length
        // and order.
        typeAdapter.setNewData(activityDetail.getActivity().getTypeList());
    }

    @Override
    public void showVoteList(List<VoteItem> list) {

    }

    @Override
    public void showVoteListError(int errorCode, String error) {

    }

    private void initRecyclerView() {
        // Category tabs scroll horizontally, and this activity handles their clicks.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvDetail.setLayoutManager(manager);
        typeAdapter = new VoteTypeAdapter();
        typeAdapter.setOnItemClickListener(this);
        rvDetail.setAdapter(typeAdapter);
    }

    @Override
    public void onVoteSuccess(FollowEvent voteBean, int position) {

    }

    @Override
    public void onVoteError(int errorCode, String error) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //viewPager滑动到对应位置
        typeAdapter.setSelectedPosition(position);
        // With smoothScroll false the pager jumps at once. The page change then also calls
        // onPageSelected, which sets the same tab position again.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Keeps the tab highlight and the tab row's scroll position in step with swipes. The work sits
     * between the WsActionMonitor enter and exit calls.
     */
    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity", position);
        typeAdapter.setSelectedPosition(position);
        rvDetail.smoothScrollToPosition(position);
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    /**
     * Initialized with the instance, so it exists before any lifecycle method uses it, despite
     * being declared below them.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * All three actions need the loaded activity, so a click before the detail arrives is ignored.
     */
    @OnClick({R.id.iv_right, R.id.tv_detail, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                if (voteData == null) break;
                VoteSearchActivity.start(this, activityId, voteData);
                break;
            case R.id.iv_right:
                if (voteData == null) break;
                ShareHelper helper = new ShareHelper();
                // The activity's share URL is passed through ShareUrlUtil.buildShareUrl, the title
                // is used as the heading, and a space is appended to the description.
                helper.shareWebLink(this, ShareUrlUtil.buildShareUrl(voteData.getActivity().getShareUrl()), voteData.getActivity().getTitle(),
                        voteData.getActivity().getShareDes() + " ");
                break;
            case R.id.tv_detail:
                if (voteData == null) break;
                VoteIntroduceActivity.start(this, voteData.getActivity());
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override only reports a begin and an end to WsAppMonitor, with the super
        // call placed between them.
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity",
                savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
