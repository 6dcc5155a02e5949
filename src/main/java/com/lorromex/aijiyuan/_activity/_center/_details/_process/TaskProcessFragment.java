/*
 * Shows a task's process segments in a vertical list and, when the task allows it, a button that
 * opens PublishTaskProcessActivity for that task. The task id first comes from the fragment
 * arguments and is then replaced by whatever bindTaskInfo receives.
 */
package com.lorromex.aijiyuan._activity._center._details._process;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._center._details.TaskInfo;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.xsrm.news.mianchi.R;

/**
 * 流程片段列表
 */
@ModuleAnnotation("APP")
public class TaskProcessFragment extends BaseFragment {
    @BindView(R.id.rv_process)
    RecyclerView rvProcess;
    @BindView(R.id.tv_upload_process)
    TextView tvUploadProcess;
    TaskProcessAdapter adapter;
    private String taskId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_process;
    }

    public static TaskProcessFragment newInstance(String taskId) {
        TaskProcessFragment fragment = new TaskProcessFragment();
        Bundle bundle = new Bundle();
        // The id is stored with putSerializable but read back with getString in initData, which
        // works because the value is a String.
        bundle.putSerializable("taskID", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        taskId = getArguments().getString("taskID");
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Must run after the views are bound, since it touches tvUploadProcess and rvProcess. The
     * adapter is created on the first call and reused afterwards, so repeated calls only replace
     * the list data.
     */
    public void bindTaskInfo(TaskInfo bean) {
        taskId = bean.getTaskId();
//processButton 1 显示上传片段按钮，否则不显示
        tvUploadProcess.setVisibility(bean.getProcessButton() == 1 ? View.VISIBLE : View.GONE);
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            rvProcess.setLayoutManager(manager);
            adapter = new TaskProcessAdapter();
            adapter.setNewData(bean.getProcessList());
            rvProcess.setAdapter(adapter);
        } else {
            adapter.setNewData(bean.getProcessList());
        }
    }

    @OnClick(R.id.tv_upload_process)
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._center._details._process.TaskProcessFragment", view);
        if (view.getId() == R.id.tv_upload_process) {
            // Opens the publish screen with the most recently bound taskId.
            PublishTaskProcessActivity.start(getContext(), taskId);

        }
        WsActionMonitor.onClickEventExit(this);
    }
}
