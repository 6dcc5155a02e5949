/*
 * Shows the volunteers tied to a task so each can be rated with stars, with a free-text comment
 * box below, and submits both. Callers open it through start with a task id and a state; initData
 * reads them, sets up the refresh layout and list, and loadData asks the presenter for the rows.
 * When they arrive, onListLoaded adds a header, a footer holding the comment box, and the rows.
 * Tapping submit checks the text and every score, builds a JSON array of order, score and
 * volunteer ids, and hands it to the presenter, which answers through onSubmitSuccess or
 * onSubmitError.
 */
package com.lorromex.aijiyuan._activity._center._details._comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class TaskCommentActivity extends BaseRefreshActivity<CommentItem, TaskCommentPresenter> implements TaskCommentView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Only set when the footer is inflated in onListLoaded, so it is null until the list arrives;
     * onClick checks for that.
     */
    EditText commentEditText;
    TaskCommentAdapter adapter;
    String taskId;
    /**
     * 1, the default when the extra is missing, shows the submit button and lets the comment box
     * take focus; any other value hides the button and makes the box unfocusable.
     */
    int state;

    /**
     * Each call inflates a new footer and replaces commentEditText with its box, so onClick always
     * reads the box from the latest footer.
     */
    private View createFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_center_comment_footer, null);
        commentEditText = view.findViewById(R.id.et_reason);
        if (state == 1) {
            commentEditText.setFocusable(true);
        } else {
            commentEditText.setFocusable(false);
        }
        return view;
    }

    private View createHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_center_comment_header, null);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Mode 1 makes every row's stars respond to touch and write the rating straight into its
        // CommentItem.
        adapter = new TaskCommentAdapter(1);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The extra keys "taskId" and "state" must match those read in initData.
     */
    public static void start(Context context, String taskId, int state) {
        Intent intent = new Intent(context, TaskCommentActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new TaskCommentPresenter();
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        // Every return path below calls onClickEventExit so each enter call is paired with an
        // exit.
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity", view);
        if (view.getId() == R.id.tv_submit) {
            // Text of only spaces counts as empty because of trim, but the untrimmed text is what
            // gets sent.
            if (commentEditText == null || commentEditText.getText().toString().trim().length() == 0) {
                showError("请评价");
                WsActionMonitor.onClickEventExit(this);
                return;
            }
            // Every volunteer must be rated before the comment can be submitted
            JsonArray jsonArray = new JsonArray();
            for (CommentItem item : adapter.getData()) {
                // Stops at the first unrated volunteer, so nothing is sent and the message names
                // that volunteer.
                if (item.getScore() == 0) {
                    showError("请对" + item.getVolunteerName() + "打分");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("orderId", item.getOrderId());
                // The score is sent as a string, so 4 stars becomes "4".
                jsonObject.addProperty("score", String.valueOf(item.getScore()));
                jsonObject.addProperty("volunteerId", item.getVolunteerId());
                jsonArray.add(jsonObject);
            }
            Logger2.logDebug(jsonArray.toString());
            // The outcome comes back asynchronously through onSubmitSuccess or onSubmitError.
            presenter.submitComment(taskId, commentEditText.getText().toString(), jsonArray);
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before the button visibility is set and before the footer is built, both of which
        // depend on it.
        state = getIntent().getIntExtra("state", 1);
        taskId = getIntent().getStringExtra("taskId");
        setToolbarTitle("评价");
        if (state == 1) {
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            tvSubmit.setVisibility(View.GONE);
        }
        // The refresh layout is set up before the list so later setEnableRefresh and
        // setEnableLoadMore calls apply to it.
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected void loadData() {
        // The presenter reports back through onListLoaded or onListError.
        presenter.loadComments(taskId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_comment;
    }

    @Override
    public void onListError(int loadMode, String errorMsg) {
        showAdapterError(adapter, loadMode, errorMsg);
    }

    @Override
    public void onSubmitError(int loadMode, String errorMsg) {
        showError(errorMsg);
    }

    @Override
    public void onSubmitSuccess() {
        // The success notice goes through showError, then the screen closes.
        showError("已评价");
        finish();
    }

    @Override
    public void onListLoaded(List<CommentItem> commentItemList) {
        // Header and footer are added before the rows are bound; adding the footer is what creates
        // commentEditText.
        adapter.addHeaderView(createHeaderView());
        adapter.addFooterView(createFooterView());
        bindAdapterData(adapter, commentItemList);
        // The whole list comes in one response, so pull-to-refresh and load-more are switched off
        // once it arrives.
        setEnableRefresh(false);
        setEnableLoadMore(false);
    }

    /**
     * Each lifecycle override below wraps the superclass call between matching begin and end
     * monitor calls that carry this class name.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
