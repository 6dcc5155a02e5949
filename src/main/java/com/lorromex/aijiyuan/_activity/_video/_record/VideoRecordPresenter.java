/*
 * Publishes a recorded short video by building a multipart form and posting it through the app's
 * service, then reports the outcome to the attached view. The form holds two file parts, the cover
 * image and the video, followed by text fields. The response is handled by an observer that is
 * given the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._video._record;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ModuleAnnotation("APP")
public class VideoRecordPresenter extends BasePresenter<VideoRecordView> {

  /**
   * 发布短视频
   */
  public void uploadVideo(String title, String time, File cover, String videoPath, boolean enableComment) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    File video = new File(videoPath);
    // OkHttp reads the file only when the request body is written, so the file at videoPath must
    // still exist when the upload runs.
    RequestBody requestVideoBody = RequestBody.create(MediaType.parse("video/*"), video);
    RequestBody imgFileBody = RequestBody.create(MediaType.parse("image/png"), cover);
    builder.addPart(MultipartBody.Part.createFormData("img", cover.getName(), imgFileBody));
    // ".mp4" is always appended, so a file named "a.mp4" is sent as "a.mp4.mp4".
    builder.addPart(MultipartBody.Part.createFormData("file", video.getName() + ".mp4", requestVideoBody));
    builder.addFormDataPart("videoTitle", title);
    // The title is sent as both the title field and the description field.
    builder.addFormDataPart("videoDesc", title);
    builder.addFormDataPart("videoTime", time);
    // The flag is sent as text: true becomes "1" and false becomes "0".
    builder.addFormDataPart("isComment", String.valueOf(enableComment ? 1 : 0));
    AjyApplication.getService().publishVideo(builder.build()).compose(RxSchedulers.create())
        .subscribe(new BaseObserver<BaseResponse<String>>(disposables) {
          @Override
          protected void onSuccess(BaseResponse<String> response) {
            view.onUploadSuccess();
          }

          @Override
          protected void onFailure(int code, String msg) {
            view.onUploadError(code, msg);
          }
        });
  }
}
