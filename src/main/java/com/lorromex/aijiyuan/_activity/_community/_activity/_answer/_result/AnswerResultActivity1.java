/*
 * Shows the outcome of a finished quiz. It reads the activity id and this attempt's right count
 * and time from the launching intent, asks AnswerResultPresenter for the stored result, and fills
 * in score, time, rate and a per-question review list from it. lazyLoad shows a loading indicator,
 * which showResult or showError hides. Clicks lead back, to a web ranking page or to a new
 * attempt. Every lifecycle method and the click handler are bracketed by WsAppMonitor or
 * WsActionMonitor begin and end calls around the real work.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.DateUtils;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AnswerResultActivity1 extends BaseActivity<AnswerResultPresenter> implements AnswerResultView {
    /**
     * These extra keys must match the ones read in initData; count becomes rightCount and time
     * becomes useTime.
     */
    public static void start(Context mContext, String id, int count, int time) {
        Intent intent = new Intent(mContext, AnswerResultActivity1.class);
        intent.putExtra("activityID", id);
        intent.putExtra("rightCount", count);
        intent.putExtra("time", time);
        mContext.startActivity(intent);
    }

    @BindView(R.id.recyclerView)
    RecyclerView rvReview;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.rl_result_info)
    RelativeLayout rlResultInfo;
    @BindView(R.id.rl_result_info_shangcheng)
    RelativeLayout rlResultInfoShangCheng;
    @BindView(R.id.tv_result_shangcheng)
    TextView tvResultShangCheng;

    private AnswerReviewAdapter reviewAdapter;
    private String activityId;
    /**
     * Both come from the intent and stay 0 when the extra is missing. They describe this attempt,
     * while the loaded result gives the best one.
     */
    int rightCount = 0;
    int useTime = 0;

    private void initAdapter() {
        reviewAdapter = new AnswerReviewAdapter();
        rvReview.setAdapter(reviewAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_result1;
    }

    @Override
    public void initView() {
        presenter = new AnswerResultPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        lightStatusBar = true;
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityID");
        rightCount = intent.getIntExtra("rightCount",0);
        useTime = intent.getIntExtra("time",0);
        // The plain result panel is shown and the other is hidden, yet showResult still fills
        // tvResultShangCheng.
        rlResultInfo.setVisibility(View.VISIBLE);
        rlResultInfoShangCheng.setVisibility(View.GONE);
        initAdapter();
    }

    @Override
    public void lazyLoad() {
        // hideLoading runs in showResult or in showError, so one of them has to follow each load.
        showLoading();
        presenter.loadResult(activityId);
    }

    @Override
    public void showResult(final AnswerResult result) {
        tvIntegral.setText(result.getIntegral() + "积分");
        // Wrong answers are derived as total minus right; for example, 10 total with 7 right gives
        // 3.
        tvTotal.setText("答对：" + result.getRightNum() + "   答错：" + (result.getTotalNum() - result.getRightNum()));
        // The used time is in seconds and is scaled to milliseconds for formatting, so 75 becomes
        // 75000.
        String time = DateUtils.formatTimeOfDay(result.getUseTime() * 1000);
        // The rate is a fraction scaled by 100.0 and concatenated as a double, so 0.5 prints as
        // 50.0%.
        tvTime.setText("时长：" + time + "  正确率：" + result.getRightRate() * 100.0 + "%");

        // Sets this attempt, taken from the intent, against the loaded best result; for example, 8
        // right in 40s against 9 right in 35s.
        tvResultShangCheng.setText("本次成绩：" + rightCount + "题   用时：" + useTime + "s\n"
        + "最佳成绩：" + result.getRightNum() +"题   用时：" + result.getUseTime() + "s");
        reviewAdapter.setNewData(result.getQuestionList().getQuestion());
        // The retry button is only ever made visible here and never hidden. It starts from the
        // layout's visibility and appears only for status 2 together with isAnswer 1.
        if (result.getStatus() == 2 && result.getIsAnswer() == 1) {
            tvAgain.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void showError(int code, String msg) {
        // A failed load only clears the loading indicator; no message is shown.
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // Activities with AnswerActivity's simple name are finished through the application before
        // this screen closes, so leaving the result does not return to the quiz screen.
        BaseApplication.getInstance().finishActivityBySimpleName(AnswerActivity.class.getSimpleName());
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back1, R.id.tv_again, R.id.tv_rank})
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1", view);
        switch (view.getId()) {
            case R.id.iv_back1:
                onBackPressed();
                org.greenrobot.eventbus.EventBus.getDefault().post("FRESHFRESH");
                break;
            case R.id.tv_rank:
                String url = ShareUrlUtil.buildAppUrl("/api/page/questionRank") + "&activityId=" + activityId;
                WebActivity.launchWithShare(AnswerResultActivity1.this, url, false);
                break;
            case R.id.tv_again:
                // Calling super.onBackPressed skips this class's override. The override's
                // finish-by-name call on AnswerActivity would otherwise reach the attempt just
                // launched.
                AnswerActivity.launch(AnswerResultActivity1.this, activityId);
                super.onBackPressed();
                break;
            default:
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override calls the monitor's begin hook, then super, then the end hook,
        // and passes the class name as a string.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
