/*
 * Shows one task's detail screen. initData reads the task id from the launching intent and builds
 * the horizontal volunteer list and the three-page pager, and lazyLoad asks TaskDetailsPresenter
 * for the task. The presenter answers through the TaskDetailsView callbacks; onDetailLoaded fills
 * the header, gives the single action button a label and a string tag from the task's button
 * state, and pushes the task into the details, process and comment fragments. Clicks on that
 * button dispatch on the tag, either calling the presenter directly or first collecting a reason
 * in a dialog, and most successful actions reload the task. The radio group and the pager are kept
 * on the same page in both directions.
 */
package com.lorromex.aijiyuan._activity._center._details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnPageChange;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity;
import com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity;
import com.lorromex.aijiyuan._activity._center._details._process.TaskProcessFragment;
import com.lorromex.aijiyuan._witget.AppBarStateListener;
import com.google.android.material.appbar.AppBarLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own View.OnClickListener, so views wired by the binding class, by the withdraw
 * dialog and by onDetailLoaded all land in one onClick switch keyed by view id.
 */
@ModuleAnnotation("APP")
public class CenterDetailsActivity extends BaseActivity<TaskDetailsPresenter> implements TaskDetailsView, View.OnClickListener {

    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_task_level)
    TextView tvTaskLevel;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_more_join)
    TextView tvMoreJoin;
    @BindView(R.id.rv_join)
    RecyclerView rvJoin;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.iv_comment)
    ImageView ivComment;

    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rb_task_comment)
    RadioButton rbTaskComment;

    /**
     * Created once in initViewPager and reused for every later load, so onDetailLoaded can push
     * fresh data into the same instances.
     */
    private TaskDetailsFragment detailsFragment;
    private TaskProcessFragment processFragment;
    private TaskCommentFragment commentFragment;
    /**
     * Pages in pager order. The comment page sits last, so removing or re-adding it never shifts
     * the indices of the other two, and the radio buttons rely on those indices.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Replaced on each showWithdrawDialog call; the close and confirm clicks act on the latest
     * instance.
     */
    AlertDialog withdrawDialog;
    JoinPersonAdapter joinAdapter;

    /**
     * Reason field of the most recent withdraw dialog, read when that dialog's confirm button is
     * clicked.
     */
    EditText etReason;

    private String taskId;
    /**
     * Last task delivered to onDetailLoaded. showJoinDialog reads its join list, so it holds a
     * value only after the first successful load.
     */
    TaskInfo taskDetail;

    /**
     * The extra key must match the one initData reads back with getStringExtra.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, CenterDetailsActivity.class);
        intent.putExtra("taskID", taskId);
        context.startActivity(intent);
    }

    private void initJoinList() {
        // Joined volunteers are laid out in one horizontal row; onDetailLoaded fills the adapter
        // on each load.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        joinAdapter = new JoinPersonAdapter();
        rvJoin.setLayoutManager(layoutManager);
        rvJoin.setAdapter(joinAdapter);
    }

    private void initViewPager() {
        detailsFragment = TaskDetailsFragment.newInstance();
        // Only the process page gets the task id at creation. The other two receive data later
        // through onDetailLoaded, so taskId must already be set when this runs.
        processFragment = TaskProcessFragment.newInstance(taskId);
        commentFragment = TaskCommentFragment.newInstance();

        fragments = new ArrayList<>();
        fragments.add(detailsFragment);
        fragments.add(processFragment);
        fragments.add(commentFragment);
        pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, 3, keeps every page created on both sides of the
        // current one while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    private void showJoinDialog() {
        // Builds the dialog listing every joined volunteer vertically, fresh on each tap, from the
        // task stored by the last load.
        AlertDialog joinDialog = new AlertDialog.Builder(this, R.style.MatchParentDialog).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_task_join_person, null, false);

        RecyclerView rvJoinPerson = dialogView.findViewById(R.id.rv_join_person);
        rvJoinPerson.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        BaseQuickAdapter<Volunteer, BaseViewHolder> adapter = new DialogJoinPersonAdapter();
        adapter.setNewData(taskDetail.getJoinList());
        rvJoinPerson.setAdapter(adapter);

        joinDialog.setView(dialogView);
        Window window = joinDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Anchored to the bottom of the window; the y offset is the inflated view's bottom minus
        // 12 dp converted to pixels.
        lp.y = dialogView.getBottom() - DisplayUtils.dpToPx(12.0F);

        window.setAttributes(lp);
        joinDialog.show();
    }

    /**
     * Serves both the withdraw and the return action. Only the hint differs, and the confirm
     * handler in onClick picks the presenter call from tvSubmit's tag.
     */
    private void showWithdrawDialog(String hint) {
        withdrawDialog = new AlertDialog.Builder(this, R.style.ParentDialog).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_task_withdraw, null, false);

        TextView tvWithdrawReason = dialogView.findViewById(R.id.tv_withdraw_reason);
        tvWithdrawReason.setText(hint);
        // Both buttons route to this activity's onClick, which handles iv_close and tv_sure by id.
        dialogView.findViewById(R.id.iv_close).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(this);

        etReason = dialogView.findViewById(R.id.et_reason);

        withdrawDialog.setView(dialogView);
        withdrawDialog.show();
    }

    @Override
    public void initView() {
        presenter = new TaskDetailsPresenter();
    }

    @Override
    public void lazyLoad() {
        showLoading();
        // Shows the loading state, then requests the task; the result arrives in onDetailLoaded or
        // onDetailFail. Also called after claim, confirm and send-back success and on every
        // restart.
        presenter.loadTaskDetail(taskId);
    }

    @Override
    public void onDetailLoaded(TaskInfo taskInfo) {
        taskDetail = taskInfo;

        tvTaskName.setText(taskInfo.getTaskName());
        tvTime.setText(taskInfo.getEndTime());
        tvAddress.setText(taskInfo.getTaskAddress());
        tvMobile.setText(taskInfo.getTelphone());
        // The level badge is shown only for level 2; any other value hides it.
        tvTaskLevel.setVisibility(taskInfo.getTaskLevel() == 2 ? View.VISIBLE : View.GONE);

        // Invite is hidden at the start of every load and shown only for button state 3, so a
        // reload into another state hides it again.
        tvInvite.setVisibility(View.GONE);
        // onClick dispatches on the tag, not the visible label: 1 sets claim, 2 withdraw, 3
        // return, 4 over, 5 comment, and any other state hides the button.
        if (taskInfo.getButtonState() == 1) {
            tvSubmit.setText("认领需求");
            tvSubmit.setTag("claim");
        }else if (taskInfo.getButtonState() == 2) {
            tvSubmit.setText("撤回需求");
            tvSubmit.setTag("withdraw");
        }else if (taskInfo.getButtonState() == 3) {
            tvSubmit.setText("退回需求");
            tvSubmit.setTag("return");
            tvInvite.setVisibility(View.VISIBLE);
            // tv_invite is not bound in the binding class, so its listener is attached here to
            // reach onClick.
            tvInvite.setOnClickListener(this);
        }else if (taskInfo.getButtonState() == 4) {
            tvSubmit.setText("需求完成");
            tvSubmit.setTag("over");
        }else if (taskInfo.getButtonState() == 5) {
            tvSubmit.setText("去评价");
            tvSubmit.setTag("comment");
        }else {
            tvSubmit.setVisibility(View.GONE);
        }

        List<Volunteer> joinList = taskInfo.getJoinList();
        // With three joined volunteers the count text starts with 3 and the more link shows; with
        // an empty list the link is hidden and the count starts with 0.
        tvMoreJoin.setVisibility(joinList.size() == 0 ? View.GONE : View.VISIBLE);
        tvJoin.setText(taskInfo.getJoinList().size() + "人已加入");
        joinAdapter.setNewData(joinList);

        // These fragments were created in initViewPager, so a load must not return before initData
        // has run.
        detailsFragment.bindDetail(taskInfo);
        processFragment.bindTaskInfo(taskInfo);

        // Called before the tab decision below; setComment itself returns early when the comment
        // detail is null.
        commentFragment.setComment(taskInfo);
        // The comment tab is only shown while the task has comments
        if (taskInfo.getCommentDetail() == null || taskInfo.getCommentDetail().getCommentList().size() == 0) {
            if (fragments.contains(commentFragment)) {
                fragments.remove(commentFragment);
                // The adapter is notified after each edit of the page list, so the pager shows two
                // or three pages to match.
                pagerAdapter.notifyDataSetChanged();
            }
            rbTaskComment.setVisibility(View.GONE);
        }else {
            if (!fragments.contains(commentFragment)) {
                fragments.add(commentFragment);
                pagerAdapter.notifyDataSetChanged();
            }
            rbTaskComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfirmSuccess() {
        // Reloads the task so the button follows its new state, then opens the comment screen with
        // the same arguments the comment button uses.
        lazyLoad();
        TaskCommentActivity.start(this, taskId, 1);
    }

    @Override
    public void onConfirmFail(int errorCode, String error) {
        showError(error);
    }

    @Override
    public void onWithdrawSuccess() {
        // The success message also goes through showError, and the screen then closes instead of
        // reloading.
        showError("已撤回！");
        finish();
    }

    @Override
    public void onWithdrawFail(int errorCode, String error) {
        showError(error);
    }

    @Override
    public void onSendBackSuccess() {
        // Reloads so the button and the invite link follow the task's new state.
        lazyLoad();
    }

    @Override
    public void onSendBackFail(int errorCode, String error) {
        showError(error);
    }

    @Override
    public void onClaimSuccess() {
        showError("参与成功！");
        lazyLoad();
    }

    @Override
    public void onClaimFail(int errorCode, String error) {
        showError(error);
    }

    @Override
    public void onDetailFail(int errorCode, String error) {
        showError(error);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @OnCheckedChanged({R.id.rb_task_details, R.id.rb_task_process, R.id.rb_task_comment})
    public void onCheckChanged(CompoundButton button, boolean bChecked) {
        // Switching radio buttons fires once for the old button with false and once for the new
        // one with true; only the checked call moves the pager.
        if (!bChecked) return;
        // The button's child index in rgType is used as the page index, which holds because the
        // buttons are in the same order as the fragments. Passing false skips the scroll
        // animation.
        viewPager.setCurrentItem(rgType.indexOfChild(button), false);
    }

    @OnClick({R.id.tv_submit, R.id.tv_more_join})
    @Override
    public void onClick(View v) {
        // Every path out of this method must call onClickEventExit after this Enter call,
        // including the early return for an empty reason.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity", v);
        switch (v.getId()) {
            case R.id.iv_close:
                withdrawDialog.dismiss();
                break;
            case R.id.tv_sure:
                // Trimming means a reason of only spaces counts as empty; the error is shown and
                // the dialog stays open for another try.
                String reason = etReason.getText().toString().trim();
                if (reason.length() == 0) {
                    showError("请填写原因！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // The keyboard is hidden and the dialog dismissed before the loading state and the
                // request start.
                hideKeyboard();
                withdrawDialog.dismiss();
                showLoading();
                // One confirm button serves both dialogs, so the current tag decides whether a
                // withdraw or a send-back request is sent.
                if (tvSubmit.getTag().equals("withdraw")) {
                    presenter.withdrawTask(taskId, reason);
                }else if (tvSubmit.getTag().equals("return")) {
                    presenter.sendBackTask(taskId, reason);
                }
                break;
            case R.id.tv_more_join:
                showJoinDialog();
                break;
            case R.id.tv_invite:
                TaskInviteActivity.start(this, taskId);
                break;
            case R.id.tv_submit:
                if (tvSubmit.getTag().equals("claim")) {
                    showLoading();
                    presenter.claimTask(taskId);
                }else if (tvSubmit.getTag().equals("withdraw")) {
                    showWithdrawDialog("撤回原因");
                }else if (tvSubmit.getTag().equals("return")) {
                    showWithdrawDialog("退回原因");
                }else if (tvSubmit.getTag().equals("over")) {
                    showLoading();
                    presenter.confirmTask(taskId);
                }else if (tvSubmit.getTag().equals("comment")) {
                    TaskCommentActivity.start(this, taskId, 1);
                }else {
                    tvSubmit.setVisibility(View.GONE);
                }
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @OnPageChange(R.id.viewPager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this,
                "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity", position);
        // Keeps the radio group in step when the user swipes, the reverse of onCheckChanged;
        // position is used as a child index of rgType.
        int id = rgType.getChildAt(position).getId();
        rgType.setCheckedStateForView(id);
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    protected void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity");
        super.onRestart();
        // Reloads whenever the stopped activity comes back to the foreground, such as after the
        // invite or comment screens opened from here.
        lazyLoad();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity");
        super.onPause();
        // Every pause releases all Jzvd videos.
        Jzvd.releaseAllVideos();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_details;
    }

    @Override
    public void initData(Bundle data) {
        translucentStatusBar = true;
        setToolbarTitle("详情");
        // Must come before initViewPager, which hands taskId to the process fragment.
        taskId = getIntent().getStringExtra("taskID");

        initJoinList();
        appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // Only the fully expanded and fully collapsed states change the title color and
                // back icon; any other state keeps the last ones.
                if (state == AppBarState.EXPANDED) {
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                    ivBack.setImageResource(R.drawable.back_white);
                } else if (state == AppBarState.COLLAPSED) {
                    tvTitle.setTextColor(getResources().getColor(R.color.black_32));
                    ivBack.setImageResource(R.drawable.back_black);
                }
            }
        });
        initViewPager();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets its super call with a matching WsAppMonitor begin and
        // end call.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
