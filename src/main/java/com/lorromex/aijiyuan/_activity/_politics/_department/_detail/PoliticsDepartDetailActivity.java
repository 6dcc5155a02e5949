/*
 * Shows one politics question with its department reply, and lets a logged-in user vote like or
 * dislike once and submit a score. Loading starts in lazyLoad with the depId taken from the
 * launching intent. The presenter answers through showDetail, onPraiseSuccess, onScoreSubmitted or
 * onError. showDetail stores the whole detail and its evaluation, which every later vote, score
 * and dialog step reads, so those handlers expect a successful load first. Accepted votes and
 * scores post the string "RefreshListView" on the default EventBus so other screens can reload.
 */
package com.lorromex.aijiyuan._activity._politics._department._detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.RoundImageView;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 部门回复详情界面
 */
@ModuleAnnotation("APP")
public class PoliticsDepartDetailActivity
    extends BaseActivity<DepartDetailPresenter>
    implements PoliticsDepartView, View.OnClickListener,
        RatingBar.OnRatingBarChangeListener {
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.iv_avatar_an)
    RoundImageView ivAvatarAn;
    @BindView(R.id.tv_name_an)
    TextView tvNameAn;
    @BindView(R.id.tv_time_an)
    TextView tvTimeAn;
    @BindView(R.id.tv_ask_an)
    TextView tvAskAn;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_unstar)
    CheckedTextView tvUnstar;
    @BindView(R.id.tv_star)
    CheckedTextView tvStar;
    @BindView(R.id.rl_grade)
    RelativeLayout llGrade;
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * Department record id from the "depId" intent extra. initData reads it and lazyLoad passes it
     * to loadDetail, so lazyLoad relies on initData having run first.
     */
    private String depId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_depart_detail;
    }

    @Override
    public void initView() {
        // The presenter is created here, and lazyLoad and the click handlers call it, so they need
        // initView to have run.
        presenter = new DepartDetailPresenter();
    }

    @Override
    public void lazyLoad() {
        presenter.loadDetail(depId);
    }

    /**
     * Last loaded detail; showScoreDialog reads the asker's avatar and name from it.
     */
    PoliticsDepartDetail detail;

    @Override
    public void showDetail(PoliticsDepartDetail detail) {
        this.detail = detail;
        // evaluation must be set before refreshPraiseState, which reads its counts and flags.
        evaluation = detail.getEvaluation();
        refreshPraiseState();
        tvAsk.setText(detail.getAsk().getComment());
        tvName.setText(detail.getAsk().getField());
        tvTime.setText(detail.getAsk().getPushTime());
        ImageLoader.loadAvatar(detail.getAsk().getHeadPath(), ivAvatar);
        showPhotos(detail.getAsk().getImg(), rvPhoto);

        // A null reply field counts as no reply yet, so the whole answer block, including its
        // divider, is hidden instead of filled.
        if (detail.getReply().getField() != null) {
            tvAskAn.setText(detail.getReply().getReplayContent());
            tvNameAn.setText(detail.getReply().getField());
            tvTimeAn.setText(detail.getReply().getReplayDate());
            ImageLoader.loadAvatar(detail.getReply().getHeadPath(), ivAvatarAn);
        } else {
            tvAnswer.setVisibility(View.GONE);
            tvAskAn.setVisibility(View.GONE);
            tvNameAn.setVisibility(View.GONE);
            tvTimeAn.setVisibility(View.GONE);
            ivAvatarAn.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        hideLoading();
    }

    /**
     * Vote counts and flags (isLike and isUnlike, each 0 or 1) shared by showDetail,
     * onPraiseSuccess, refreshPraiseState and onClick; after a vote it is changed in place instead
     * of being reloaded.
     */
    PoliticsDepartDetail.PoliticsEvaluation evaluation;

    @Override
    public void onScoreSubmitted(FollowEvent event) {
        scoreDialog.cancel();
        // Hiding the score entry keeps the user from opening the dialog again after a score is
        // accepted.
        tvScore.setVisibility(View.GONE);
        EventBus.getDefault().post("RefreshListView");
    }

    @Override
    public void onPraiseSuccess(int type) {
        // Type 1 is a like and any other type a dislike; each flips its flag and moves its count
        // by one in the matching direction. Example: isLike 0 with pariseNum 4 becomes isLike 1
        // with pariseNum 5, and a second success would take it back to 0 and 4.
        if (type == 1) {
            evaluation.setPariseNum(evaluation.getIsLike() == 0 ? evaluation.getPariseNum() + 1 : evaluation.getPariseNum() - 1);
            evaluation.setIsLike(evaluation.getIsLike() == 0 ? 1 : 0);
        } else {
            evaluation.setStampNum(evaluation.getIsUnlike() == 0 ? evaluation.getStampNum() + 1 : evaluation.getStampNum() - 1);
            evaluation.setIsUnlike(evaluation.getIsUnlike() == 0 ? 1 : 0);
        }
        refreshPraiseState();
        EventBus.getDefault().post("RefreshListView");
    }

    /**
     * Shows both counts and marks a chosen vote as checked in red, leaving an unchosen one grey.
     */
    private void refreshPraiseState() {
        tvStar.setText(String.valueOf(evaluation.getPariseNum()));
        tvUnstar.setText(String.valueOf(evaluation.getStampNum()));
        tvStar.setChecked(evaluation.getIsLike() != 0);
        tvStar.setTextColor(evaluation.getIsLike() == 0 ? Color.parseColor("#9f9f9f") : Color.parseColor("#D81E06"));
        tvUnstar.setChecked(evaluation.getIsUnlike() != 0);
        tvUnstar.setTextColor(evaluation.getIsUnlike() == 0 ? Color.parseColor("#9f9f9f") : Color.parseColor("#D81E06"));
    }

    @Override
    public void onError(int code, String message) {
        hideLoading();
        showError(message);
    }

    /**
     * Builds a new adapter for the asker's image list on each call and lets it attach itself to
     * the RecyclerView.
     */
    private void showPhotos(List<String> photos, RecyclerView rvPhoto) {
        PhotoAdapter photoAdapter = new PhotoAdapter(photos);
        photoAdapter.attach(rvPhoto.getContext(), rvPhoto);
    }

    /**
     * Score dialog state: the dialog and rating bar are built once and reused. score holds the
     * latest value from onRatingChanged and stays 0 until the bar is moved.
     */
    AlertDialog scoreDialog;
    RatingBar scoreBar;
    float score;

    /**
     * Built on the first call only; later calls just show the same dialog. Its cancel and confirm
     * buttons go to onClick and its rating bar to onRatingChanged. Filling its header reads
     * detail, so a detail must already be loaded.
     */
    private void showScoreDialog() {
        if (scoreDialog == null) {
            scoreDialog = new AlertDialog.Builder(this, R.style.ParentDialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_politics_score, null, false);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_confirm).setOnClickListener(this);
            scoreBar = view.findViewById(R.id.ratingBar);
            scoreBar.setOnRatingBarChangeListener(this);
            ImageLoader.loadAvatar(detail.getAsk().getHeadPath(), (ImageView) view.findViewById(R.id.iv_avatar));
            ((TextView) view.findViewById(R.id.tv_username)).setText(detail.getAsk().getField());
            scoreDialog.getWindow().setGravity(Gravity.CENTER);
            scoreDialog.setView(view);
        }
        scoreDialog.show();
    }

    @Override
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity", v);
        // An empty login token sends the user to login and skips every action. The exit hook runs
        // before each early return so that each enter call is paired with exactly one exit.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(this);
            WsActionMonitor.onClickEventExit(this);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                scoreDialog.cancel();

                break;
            case R.id.tv_confirm:
                // Sends the doubled rating, truncated to an int, for this question's id.
                presenter.submitScore(evaluation.getProliticsId(), (int) score);
                break;
            case R.id.tv_score:
                showScoreDialog();
                break;
            case R.id.tv_unstar:
                // Only one vote is allowed per question: if like or dislike is already set, the
                // "已选择~" message is shown and nothing is sent.
                if (evaluation.getIsUnlike() == 1 || evaluation.getIsLike() == 1) {
                    showError("已选择~");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (evaluation.getIsLike() == 0) {
                    // Type 2 asks the presenter for a dislike, and onPraiseSuccess later treats
                    // any type other than 1 that way.
                    presenter.praise(evaluation.getProliticsId(), 2, 1);
                } else {
                    showError("已选择~");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                break;
            case R.id.tv_star:
                if (evaluation.getIsUnlike() == 1 || evaluation.getIsLike() == 1) {
                    showError("已选择~");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (evaluation.getIsUnlike() == 0) {
                    // Type 1 asks for a like, matching the type 1 branch in onPraiseSuccess.
                    presenter.praise(evaluation.getProliticsId(), 1, 1);
                } else {
                    showError("已选择~");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                break;
            default:
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The star rating is doubled into a ten-point value: 3.5 stars gives 7.0 and 2.5 gives
        // 5.0, which tv_confirm later truncates to an int.
        rating = (float) (rating * 2.0);
        Logger2.logDebug(rating + "   ---");
        score = rating;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loading is shown here and hidden in showDetail or onError.
        showLoading();
        depId = getIntent().getStringExtra("depId");
        setToolbarTitle("问政详情");
    }

    /**
     * 开启问政详情
     * @param context
     * @param id     部门数据id
     */
    public static void start(Context context, String id) {
        // Launches PoliticsDetailActivity with the id as its "depId" extra. FLAG_ACTIVITY_NEW_TASK
        // lets a non-activity context start it.
        Intent intent = new Intent(context, PoliticsDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("depId", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call between a begin and an end monitoring hook
        // named by this class, so each hook pair brackets only the superclass work.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
