/*
 * Sends a task's progress report and uploads its media, reporting each result to a
 * TaskProcessView. submitTask posts the text fields plus any image and video URLs. uploadImages
 * and loadPublishList push local files through FileUploader. Each response goes to the matching
 * view callback, and every subscription is registered in the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._center._details._process;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._community._content._publish.PublishMedia;
import com.lorromex.aijiyuan._utils.FileUploader;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
class TaskProcessPresenter extends BasePresenter<TaskProcessView> {

  public void submitTask(String taskId, String name, String content, String cover, String video, String videoCover) {
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    params.put("taskId", taskId);
    params.put("content", content);
    params.put("name", name);
    // Type stays 1 unless a cover is given. Any non-null cover, even an empty string, makes it 2,
    // while a video alone leaves it at 1.
    int type = 1;
    if (cover != null) {
      type = 2;
      // The trailing comma is stripped, e.g. "a.jpg,b.jpg," is sent as "a.jpg,b.jpg".
      params.put("cover", cover.replaceAll(",$", ""));
    }
    // A null video or videoCover is left out of the request rather than sent as null.
    if (video != null) {
      params.put("video", video);
    }
    if (videoCover != null) {
      params.put("videoCover", videoCover);
    }
    params.put("type", type);
    AjyApplication.getService().submitTaskProcess(params)
            .compose(RxSchedulers.ioToMain())
            .subscribe(new BaseObserver<FollowEvent>(disposables) {
              @Override
              protected void onFailure(int code, String msg) {
                // hideLoading runs on both failure and success, but submitTask never shows a
                // loading state itself.
                hideLoading();
                view.onSubmitError(code, msg);
              }

              @Override
              protected void onSuccess(FollowEvent data) {
                hideLoading();
                view.onSubmitSuccess();
              }
            });
  }

  public void uploadImages(List<LocalMedia> list) {
    // On failure, loading is hidden and the error shown before the view is notified. On success,
    // the returned list of strings goes to the view without touching the loading state.
    FileUploader.uploadImages(8, list, new BaseObserver<ListResponse<String>>(disposables) {
      @Override
      protected void onFailure(int code, String msg) {
        hideLoading();
        showError(msg);
        view.onUploadError(code, msg);
      }

      @Override
      protected void onSuccess(ListResponse<String> data) {
        view.onUploadSuccess(data.getData());
      }
    });
  }

  public void loadPublishList(String videoPath, String imageCover) {
    // Uploads the video at videoPath together with its image cover. Neither callback touches the
    // loading state, and on success the single PublishMedia goes to showPublishItem.
    FileUploader.uploadVideo(videoPath, imageCover, 10, new BaseObserver<DataResponse<PublishMedia>>(disposables) {
      @Override
      protected void onFailure(int code, String msg) {
        view.onListError(code, msg);
      }

      @Override
      protected void onSuccess(DataResponse<PublishMedia> data) {
        view.showPublishItem(data.getData());
      }
    });
  }
}
