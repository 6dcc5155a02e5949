package com.lorromex.aijiyuan._activity._center._details._process;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("APP")
class TaskProcessAdapter extends BaseQuickAdapter<TaskProcess, BaseViewHolder> {

  public TaskProcessAdapter() {
    super(R.layout.item_task_process);
  }

  @Override
  protected void convert(BaseViewHolder helper, TaskProcess item) {
    helper.setText(R.id.tv_title, item.getName());
    helper.setText(R.id.tv_des, item.getContent());
    //添加photo
    //设置photo数据
    RecyclerView recyclerView = helper.getView(R.id.rv_photo);
    // The list holds each photo of the cover (a comma list) and is empty when the cover is null or
    // empty. A new PhotoAdapter is built on every bind.
    List<String> list = new ArrayList<>();
    if (!TextUtils.isEmpty(item.getCover())) {
      list.addAll(Arrays.asList(item.getCover().split(",")));
    }
    PhotoAdapter adapter = new PhotoAdapter(list);
    adapter.setMaxCount(6);
    adapter.setupRecyclerView(recyclerView.getContext(), recyclerView, 0.75);
  }
}
