/*
 * Runs one round of a quiz: loads a quiz activity through the presenter, shows its questions one
 * at a time, grades each choice or typed answer locally, and submits the collected answers with
 * the correct count and elapsed seconds. Control passes between submitAnswer, the handler messages
 * and showQuestion. Message 1 advances questionIndex or submits after the last question, message 0
 * follows a wrong answer after a three-second pause, and message 2 drives a per-question countdown
 * when the quiz has a question time. questionIndex, correctCount, answerArray and startTime are
 * shared by these paths, and showActivity must set questionList and startTime before any question
 * is shown. A successful submit opens the result screen and closes this one.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * Implements AnswerView so the presenter's callbacks (showActivity, showSubmitSuccess and the
 * error handlers) land here, and the item click listener so option taps in the list update their
 * check states.
 */
@ModuleAnnotation("APP")
public class AnswerActivity extends BaseActivity<AnswerPresenter> implements AnswerView,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_right)
    ImageView ivShare;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.rv_answer)
    RecyclerView rvAnswer;
    @BindView(R.id.line_right_answer)
    View lineRightAnswer;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.ll_edit_answer)
    LinearLayout llEditAnswer;
    @BindView(R.id.et_answer)
    EditText etAnswer;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.tv_over)
    TextView tvOver;

    /**
     * Read from the "activityID" extra in initData and passed to every presenter call and to the
     * result screen.
     */
    private String activityId;
    /**
     * Set from the loaded activity in showActivity and null until then, which is why the next
     * button checks it before grading.
     */
    private List<AnswerActivityInfo.Question> questionList;

    private AnswerAdapter answerAdapter;
    /**
     * Holds the most recent mistake dialog so showQuestion can dismiss it; each showMistakeDialog
     * call replaces it.
     */
    private AlertDialog dialog;
    /**
     * Null until showActivity runs; the share button and the per-question countdown read it.
     */
    private AnswerActivityInfo answerInfo;

    /**
     * 当前做到的题目顺序（从1开始）
     */
    private int questionIndex = 1;
    /**
     * 正确数量
     */
    private int correctCount = 0;
    /**
     * 活动用时
     */
    private int useTime = 0;
    /**
     * 记录答题开始时间
     */
    private long startTime = 0;

    /**
     * 是否计时答题
     */
    private boolean timeLimited = false;
    /**
     * 提交的答案
     */
    JsonArray answerArray = new JsonArray();

    /**
     * 剩余秒数
     */
    private int remainingSeconds;

    /**
     * Created on the main thread with the activity, so its messages run on the main thread and the
     * runOnUiThread wrappers run their body at once. Message 0 ends the pause after a wrong
     * answer, 1 moves to the next question or submits, and 2 is one countdown tick.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    AnswerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // In a timed quiz one wrong answer ends the round, so everything
                            // answered so far is submitted. Otherwise the flow continues exactly
                            // as after a right answer.
                            if (timeLimited) {
                                Logger2.log("questionBeanList", JsonUtils.toJson(questionList));
                                Logger2.log("questionArray", answerArray.toString());
                                // Elapsed whole seconds since showActivity set startTime; for
                                // example, 95,400 ms gives 95.
                                useTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
                                showLoading();
                                presenter.submitAnswer(answerArray.toString(), activityId, useTime, questionList.size(), correctCount);
                                dismissDialog();
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
                    break;
                case 1:
                    // questionIndex is 1-based, so with 5 questions it advances while it is 1
                    // through 4 and submits when it is 5.
                    if (questionIndex < questionList.size()) {
                        questionIndex++;
                        showQuestion();
                    } else {
                        AnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading();
                                Logger2.log("questionBeanList", JsonUtils.toJson(questionList));
                                Logger2.log("questionArray", answerArray.toString());

                                useTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
                                presenter.submitAnswer(answerArray.toString(), activityId, useTime, questionList.size(), correctCount);
                            }
                        });

                    }
                    break;
                case 2:
                    // The title is updated before the zero check, so it reads 0 as the time-out
                    // submission starts.
                    setToolbarTitle("倒计时" + remainingSeconds + "秒");
                    if (remainingSeconds == 0) {
                        AnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.log("questionBeanList", JsonUtils.toJson(questionList));
                                Logger2.log("questionArray", answerArray.toString());

                                useTime = (int) ((System.currentTimeMillis() - startTime) / 1000);

                                // Time-out submits whatever answerArray holds; the question on
                                // screen has no entry, because only submitAnswer appends one.
                                presenter.submitAnswer(answerArray.toString(), activityId, useTime, questionList.size(), correctCount);

                                showMistakeDialog("时间到!\n本轮答题结束！");
                            }
                        });

                    } else {
                        // Example: a question time of 30 shows 30 at once, then ticks once per
                        // second down to 0 about 30 seconds later. Removing pending ticks before
                        // rescheduling keeps a single countdown running.
                        remainingSeconds--;
                        handler.removeMessages(2);
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * The null check covers the case where no mistake dialog has been shown yet.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void initAdapter() {
        // Option taps are routed to onItemClick on this activity.
        answerAdapter = new AnswerAdapter();
        rvAnswer.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(this);
    }

    /**
     * Renders the question at questionIndex - 1 and resets the input for its type. Types 1 to 3
     * show options in the list, with multi-select only for type 2. Type 4 shows the text field,
     * clears it and hides the previous correct-answer hint. The method also labels the next
     * button, restarts the countdown for timed quizzes and re-enables the button that submitAnswer
     * disabled.
     */
    private void showQuestion() {
        dismissDialog();
        boolean multiSelect = false;
        AnswerActivityInfo.Question question = questionList.get(questionIndex - 1);
        // The tips view is shown only when the question has point text, which showTipsDialog
        // displays.
        tvTips.setVisibility(TextUtils.isEmpty(question.getPoint()) ? View.GONE : View.VISIBLE);
        // For example, "3/10." followed by the title for the third of ten questions.
        tvSubject.setText(questionIndex + "/" + questionList.size() + "." + question.getTitle());
        if (question.getIsMulti() == 2) multiSelect = true;
        if (question.getIsMulti() == 1) {
            tvType.setText("单选");
            rvAnswer.setVisibility(View.VISIBLE);
            llEditAnswer.setVisibility(View.GONE);
            answerAdapter.setNewData(question.getAnswer());
            answerAdapter.setMultiSelect(multiSelect);
        } else if (question.getIsMulti() == 2) {
            tvType.setText("多选");
            rvAnswer.setVisibility(View.VISIBLE);
            llEditAnswer.setVisibility(View.GONE);
            answerAdapter.setNewData(question.getAnswer());
            answerAdapter.setMultiSelect(multiSelect);
        } else if (question.getIsMulti() == 3) {
            tvType.setText("填空(选择)");
            rvAnswer.setVisibility(View.VISIBLE);
            llEditAnswer.setVisibility(View.GONE);
            answerAdapter.setNewData(question.getAnswer());
            answerAdapter.setMultiSelect(multiSelect);
        } else if (question.getIsMulti() == 4) {
            tvType.setText("填空(手写)");
            rvAnswer.setVisibility(View.GONE);
            llEditAnswer.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.GONE);
            lineRightAnswer.setVisibility(View.GONE);
            etAnswer.setText("");
        }

        if (questionIndex == questionList.size()) {
            tvNext.setText("提交");
        } else {
            tvNext.setText("下一题");
        }
        // Each question gets the full questionTime again, and sending message 2 immediately starts
        // the countdown at that value.
        if (timeLimited) {
            remainingSeconds = answerInfo.getQuestionTime();

            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        }
        tvNext.setEnabled(true);
    }

    /**
     * 提交该题答案，判断对错
     */
    private void submitAnswer() {
        // Disabling the button and stopping the countdown prevent a second grade or a time-out
        // submit while this answer is handled. showQuestion or showSubmitError enables the button
        // again.
        tvNext.setEnabled(false);
        handler.removeMessages(2);
        // answerArray holds one entry per graded question, so a size of at least questionIndex
        // means this question is already recorded, for example after a failed submit. In that case
        // the whole set is sent again with the stored useTime instead of being graded twice.
        if (answerArray.size() >= questionIndex) {
            showLoading();
            presenter.submitAnswer(answerArray.toString(), activityId, useTime, questionList.size(), correctCount);
            return;
        }
        AnswerActivityInfo.Question question = questionList.get(questionIndex - 1);
        String submitAnswerId = "";
        String rightAnswerId = "";
        JsonObject questionJson = new JsonObject();
        JsonArray answerIdArray = new JsonArray();
        // For a typed answer, the expected text is the title of the first option and is compared
        // with the user's trimmed text. The submitted JSON answer array stays empty for this type.
        if (question.getIsMulti() == 4) {
            if (question.getAnswer().size() != 0)
                rightAnswerId = question.getAnswer().get(0).getTitle();
            submitAnswerId = etAnswer.getText().toString().trim();
        } else {
            // Builds both strings by joining answer ids in list order. Example: with options 11
            // (right), 12 and 13 (right), picking 11 and 13 gives "1113" against "1113" and is
            // correct, while picking only 11 gives "11" and is wrong. Afterwards status 1 marks
            // the right options and 0 marks wrong picks, so a redraw shows the solution.
            for (AnswerActivityInfo.Question.AnswerOption answerOption : answerAdapter.getData()) {
                if (answerOption.getCheckStatus() == 1) {
                    answerIdArray.add(answerOption.getAnswerId());
                    submitAnswerId += answerOption.getAnswerId();
                    if (answerOption.getIsRight() == 2) {
                        answerOption.setCheckStatus(0);
                    }
                }
                if (answerOption.getIsRight() == 1) {
                    rightAnswerId += answerOption.getAnswerId();
                    answerOption.setCheckStatus(1);
                }
            }
        }

        // Each entry has the form {"id": questionId, "answer": [chosen ids]} and is appended
        // before grading, so it is kept whatever the outcome.
        questionJson.addProperty("id", question.getQuestionId());
        questionJson.add("answer", answerIdArray);   //提交用
        answerArray.add(questionJson);

        //回答正确
        if (submitAnswerId.equals(rightAnswerId)) {
            // The advance is queued rather than run inline, so correctCount is incremented before
            // message 1 runs on the same thread, and any submission it triggers counts this
            // answer.
            handler.sendEmptyMessageDelayed(1, 0);
            correctCount++;
        }
        //回答错误
        else {

            // Reveals the solution: the list redraws with the marks set in the loop, or a typed
            // question shows the expected text.
            if (question.getIsMulti() != 4) {
                answerAdapter.notifyDataSetChanged();
            } else {
                tvAnswer.setVisibility(View.VISIBLE);
                lineRightAnswer.setVisibility(View.VISIBLE);
                if (question.getAnswer().size() != 0)
                    tvAnswer.setText("正确答案：" + rightAnswerId);
            }
            showMistakeDialog(timeLimited ? "回答错误!\n本轮答题结束！" : "回答错误!");

            // The three-second delay keeps the mistake dialog and the solution visible before
            // message 0 continues or ends the round.
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Starts this screen with the id in the "activityID" extra that initData reads.
     */
    public static void launch(Context context, String activityId) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("activityID", activityId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The presenter is created here, before lazyLoad uses it.
        presenter = new AnswerPresenter();
    }

    @Override
    public void lazyLoad() {
        // The loading indicator stays up until showActivity hides it.
        showLoading();
        presenter.loadActivity(activityId);

    }

    /**
     * 显示答题活动内容
     *
     * @param body 答题活动
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showActivity(AnswerActivityInfo body) {
        hideLoading();
        this.answerInfo = body;

        ivShare.setVisibility(View.VISIBLE);
        // Timing starts when the quiz data arrives, so useTime counts from here rather than from
        // when the screen opened.
        startTime = System.currentTimeMillis();
        questionList = body.getQuestion();
        // With no questions nothing more is shown, and the next button ignores taps because the
        // list is empty.
        if (questionList.size() == 0) return;

        // Status 1 means not started, 2 in progress and 3 ended. For 1 and 3 a non-cancelable
        // dialog lets the user leave or open the results, while showQuestion below still renders
        // the first question behind it.
        if (body.getStatus() == 1) {
            //还未开始
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("此答题活动于"+body.getStartTime()+"开始，请届时再次参加！")
                    .setPositiveButton("确认", (dialog, which) -> {
                        // Each dialog handler is bracketed by monitor enter and exit calls;
                        // try/finally makes the exit call run even if the handler throws.
                        try {
                            WsActionMonitor.dialogOnClickEventEnter(this,
                                    "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity", dialog, which);
                            leaveNotStarted(dialog, which);
                        } finally {
                            WsActionMonitor.dialogOnClickEventExit(this);
                        }
                    })
                    .setCancelable(false)
                    .create().show();
        } else if (body.getStatus() == 2) {
            //正在进行
            //判断次数
            if (body.getTotalMax() - body.getAnswerCount() <= 0) {
                // Remaining attempts are totalMax minus answerCount; for example, totalMax 3 and
                // answerCount 3 leave 0, so the user is sent to the results or back.
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage(" 您已达到答题上限，去看看答题结果吧！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WsActionMonitor.dialogOnClickEventEnter(this,
                                        "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity$3", dialog, which);
                                // Closes this screen and opens the results with 0 correct and 0
                                // seconds, since no round was played here.
                                finish();
                                AnswerResultActivity1.start(AnswerActivity.this, activityId, 0, 0);
                                WsActionMonitor.dialogOnClickEventExit(this);
                            }
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            try {
                                WsActionMonitor.dialogOnClickEventEnter(this,
                                        "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity", dialog, which);
                                leaveLimitReached(dialog, which);
                            } finally {
                                WsActionMonitor.dialogOnClickEventExit(this);
                            }
                        })
                        .setCancelable(false)
                        .create().show();
            } else {
                // A question time above zero turns on the per-question countdown and makes one
                // wrong answer end the round.
                timeLimited = body.getQuestionTime() > 0;
            }
        } else if (body.getStatus() == 3) {
            //已结束
            if (body.getAnswerCount() == 0) {
                //没有答题次数记录
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("此答题活动于"+body.getStartTime()+"结束，请下次再参加！")
                        .setPositiveButton("确认", (dialog, which) -> {
                            try {
                                WsActionMonitor.dialogOnClickEventEnter(this,
                                        "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity", dialog, which);
                                leaveEnded(dialog, which);
                            } finally {
                                WsActionMonitor.dialogOnClickEventExit(this);
                            }
                        })
                        .setCancelable(false)
                        .create().show();
            } else {
                //有次数记录便提示到结果页面查看
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("此答题活动于"+body.getStartTime()+"结束，去看看答题结果吧！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WsActionMonitor.dialogOnClickEventEnter(this,
                                        "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity$4", dialog, which);
                                finish();
                                AnswerResultActivity1.start(AnswerActivity.this, activityId, 0, 0);
                                WsActionMonitor.dialogOnClickEventExit(this);
                            }
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            try {
                                WsActionMonitor.dialogOnClickEventEnter(this,
                                        "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity", dialog, which);
                                leaveEndedWithResult(dialog, which);
                            } finally {
                                WsActionMonitor.dialogOnClickEventExit(this);
                            }
                        })
                        .setCancelable(false)
                        .create().show();
            }

        }

        showQuestion();
        ImageLoader.loadPhoto(body.getImage(), ivCover);
    }

    /**
     * These helpers call the inherited back handling directly, which skips the confirmation dialog
     * shown by this class's onBackPressed.
     */
    private void leaveNotStarted(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    private void leaveLimitReached(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    private void leaveEnded(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    private void leaveEndedWithResult(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    private void leaveUnfinished(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    private void showMistakeDialog(String message) {
        // A new dialog is built on each call and stored in the field so that dismissDialog can
        // close it later.
        dialog = new AlertDialog.Builder(this, R.style.TransParentDialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_answer_mistake, null, false);
        TextView tvMistakeTips = view.findViewById(R.id.tv_mistake_tips);
        tvMistakeTips.setText(message);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setAttributes(layoutParams);
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Shows the current question's point text as HTML in a WebView, inside a non-cancelable dialog
     * with a transparent background and 40 dp side padding. Only its OK button closes it.
     */
    private void showTipsDialog() {
        AlertDialog tipsDialog = new AlertDialog.Builder(this).create();
        tipsDialog.setCancelable(false);
        tipsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_answer_tips, null, false);
        WebView wbNotice = view.findViewById(R.id.wb_notice);
        AnswerActivityInfo.Question question = questionList.get(questionIndex - 1);
        Logger2.logDebug(question.getPoint());
        wbNotice.loadData(question.getPoint(), "text/html", "UTF-8");

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this,
                        "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity$2", v);
                tipsDialog.dismiss();
                WsActionMonitor.onClickEventExit(this);
            }
        });
        tipsDialog.setView(view, DisplayUtils.dpToPx(40.0F), 0, DisplayUtils.dpToPx(40.0F), 0);
        tipsDialog.show();

    }

    /**
     * Passes correctCount and useTime to the result screen, then calls the inherited back handling
     * so the exit confirmation is skipped.
     */
    @Override
    public void showSubmitSuccess(FollowEvent event) {
        hideLoading();
        AnswerResultActivity1.start(AnswerActivity.this, activityId, correctCount, useTime);

        super.onBackPressed();
    }

    @Override
    public void showSubmitError(int code, String msg) {
        // Re-enabling next lets the user retry. When answerArray already covers the current
        // question, submitAnswer resends the set instead of grading again.
        tvNext.setEnabled(true);
        hideLoading();
        showError(msg);
    }

    /**
     * Re-enables next and shows the presenter's message.
     */
    @Override
    public void showLoadError(int code, String msg) {
        tvNext.setEnabled(true);
        showError(msg);
    }

    /**
     * Back always asks for confirmation first; only the positive button leaves, through
     * leaveUnfinished.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("您还未完成答题，是否退出？\n退出后未答题目将按错误计算")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    try {
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity", dialog, which);
                        leaveUnfinished(dialog, which);
                    } finally {
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                })
                .create().show();
    }

    @OnClick({R.id.tv_tips, R.id.tv_next, R.id.iv_right, R.id.tv_over})
    public void onClick(View view) {
        // Every click is bracketed by monitor enter and exit calls. The share branch calls exit
        // itself because its early return skips the call at the end.
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity", view);
        switch (view.getId()) {
            case R.id.iv_right:
                //分享
                if (answerInfo == null) {
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // The share link points at the page for this activity id with type 3, titled and
                // described from the loaded info.
                new ShareHelper().shareWebLink(this, ShareUrlUtil.buildShareUrl("/api/page/goPage?objectId=" + answerInfo.getId() + "&type=3"), answerInfo.getTitle(), answerInfo.getShareDes());
                break;
            case R.id.tv_next:
                // Ignores taps before the quiz has loaded or when it has no questions.
                if (questionList == null || questionList.isEmpty()) break;
                submitAnswer();
                break;
            case R.id.tv_tips:
                showTipsDialog();
                break;
            // The end button is hidden in initData. When it is visible, confirming submits the
            // answers recorded so far with the current elapsed time.
            case R.id.tv_over:
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("是否确定结束答题？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WsActionMonitor.dialogOnClickEventEnter(this,
                                        "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity$1", dialog, which);
                                showLoading();
                                Logger2.log("questionBeanList", JsonUtils.toJson(questionList));
                                Logger2.log("questionArray", answerArray.toString());

                                useTime = (int) ((System.currentTimeMillis() - startTime) / 1000);

                                presenter.submitAnswer(answerArray.toString(), activityId, useTime, questionList.size(), correctCount);
                                WsActionMonitor.dialogOnClickEventExit(this);
                            }
                        })
                        .create().show();

                break;
            default:
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }


    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity");
        // All pending message kinds are removed, so a queued advance, pause end or countdown tick
        // cannot run against the destroyed screen; the handler reference is then dropped.
        super.onDestroy();
        dialog = null;
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler = null;
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles the tapped option between 1 (checked) and 2 (unchecked); any other status, such
        // as 0 left by grading, becomes 2. In single-select mode every other option is set to 2,
        // so at most the tapped one stays checked.
        AnswerActivityInfo.Question.AnswerOption answerOption = answerAdapter.getItem(position);
        answerOption.setCheckStatus(answerOption.getCheckStatus() == 2 ? 1 : 2);
        if (!answerAdapter.getMultiSelect()) {
            for (int i = 0; i < answerAdapter.getItemCount(); i++) {
                if (i == position) continue;
                answerAdapter.getItem(i).setCheckStatus(2);
            }
        }
        Logger2.log("questionBeanList", JsonUtils.toJson(questionList));
        answerAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before the quiz loads: it reads the id, binds the adapter, sets the share icon and
        // hides the end button.
        setToolbarTitle("答题环节");
        activityId = getIntent().getStringExtra("activityID");
        initAdapter();

        ivShare.setImageResource(R.drawable.icon_share);
        tvOver.setVisibility(View.GONE);

    }

    @Override
    public int getLayoutId() {
        // The layout that holds every view bound above.
        return R.layout.activity_answer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in matching monitor begin and end calls and
        // adds no behaviour of its own.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
