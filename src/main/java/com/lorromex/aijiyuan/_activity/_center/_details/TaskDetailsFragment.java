/*
 * Displays a task's video, photos and text in fragment_task_details; its views are filled only
 * through bindDetail, which expects the bound views to exist and a non-null TaskInfo.
 */
package com.lorromex.aijiyuan._activity._center._details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TaskDetailsFragment extends BaseFragment {
  PhotoAdapter photoAdapter;
  @BindView(R.id.rv_photo)
  RecyclerView rvPhoto;
  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.frameLayout)
  FrameLayout frameLayout;
  @BindView(R.id.jzvdStd)
  JzvdStd jzvdStd;
  public static TaskDetailsFragment newInstance() {
    return new TaskDetailsFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_task_details;
  }

  @Override
  public void initData(Bundle savedInstanceState) {

  }

  @Override
  public void initView() {
  }

  @Override
  public void lazyLoad() {

  }

  public void bindDetail(TaskInfo taskInfo) {
    // The video frame is made visible only when a video URL is present; an empty or null URL
    // leaves the frame as it is.
    if (!TextUtils.isEmpty(taskInfo.getVideo())) {
      frameLayout.setVisibility(View.VISIBLE);
      // screen mode 0: normal (not fullscreen)
      jzvdStd.setUp(taskInfo.getVideo(), "", 0);
      // The poster is set to crop and fill before the cover image is loaded into it.
      jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ImageLoader.loadPhoto(taskInfo.getVideoCover(), jzvdStd.posterImageView);
    }
    if (taskInfo.getCoverList().size() != 0) {
      // The first non-empty cover list creates the adapter, capped at 6 photos and attached with
      // 0.75 as given; later non-empty lists only swap its data.
      if (photoAdapter == null) {
        photoAdapter = new PhotoAdapter(taskInfo.getCoverList());
        photoAdapter.setMaxCount(6);
        photoAdapter.attachToRecyclerView(rvPhoto.getContext(), rvPhoto, 0.75);
      } else {
        photoAdapter.setNewData(taskInfo.getCoverList());
      }
    }
    tvContent.setText(taskInfo.getTaskContent());
  }
}
