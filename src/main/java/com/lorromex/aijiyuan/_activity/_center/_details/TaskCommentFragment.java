/*
 * Lists a task's comments vertically, with a header above them and a read-only footer showing the
 * appraisal text. initData creates the adapter. setComment is called by the detail activity on
 * each load and rebuilds the header, footer and rows from the task's comment detail.
 */
package com.lorromex.aijiyuan._activity._center._details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TaskCommentFragment extends BaseFragment {

    @BindView(R.id.rv_comment)
    RecyclerView recyclerView;

    TaskCommentAdapter adapter;

    private View createHeader() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_center_comment_header, null);
    }

    /**
     * The appraisal goes into a field that cannot take focus, so it is shown but cannot be edited.
     */
    private View createFooter(String appraise) {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_center_comment_footer, null);

        EditText etReason = footerView.findViewById(R.id.et_reason);
        etReason.setText(appraise);
        etReason.setFocusable(false);
        return footerView;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TaskCommentAdapter(2);
        recyclerView.setAdapter(adapter);
    }

    public static TaskCommentFragment newInstance() {
        return new TaskCommentFragment();
    }

    public void setComment(TaskInfo taskInfo) {
        // Tasks without a comment detail have nothing to show here
        if (taskInfo.getCommentDetail() == null) {
            return;
        }
        // The old header and footer are removed first, so repeated loads replace them instead of
        // stacking them. The adapter must already exist, so initData has to run before this.
        adapter.removeAllFooterView();
        adapter.removeAllHeaderView();
        adapter.addHeaderView(createHeader());
        adapter.addFooterView(createFooter(taskInfo.getCommentDetail().getAppraise()));
        adapter.setNewData(taskInfo.getCommentDetail().getCommentList());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_comment;
    }

    @Override
    public void initData(Bundle data) {
        initRecyclerView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void lazyLoad() {

    }
}
