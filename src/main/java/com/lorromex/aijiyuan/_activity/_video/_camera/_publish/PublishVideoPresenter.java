/*
 * Builds a multipart form holding the cover image, the video file and the title, duration and
 * comment-flag fields, then sends it through the app service's uploadVideo. The call is composed
 * with RxSchedulers.applySchedulers and observed with a BaseObserver given the presenter's
 * disposables. Failure and success are forwarded to the PublishView as onPublishError or
 * onPublishSuccess; the response body is not read.
 */
package com.lorromex.aijiyuan._activity._video._camera._publish;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ModuleAnnotation("APP")
class PublishVideoPresenter extends BasePresenter<PublishView> {
  /**
   * 发布视频
   *
   * @param title   话题标题
   * @param timeStr 视频时长，秒单位
   */
  public void uploadVideo(String title, String timeStr, File coverFile, String videoPath, boolean isComment) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    MultipartBody.Part videoPart;

    File file = new File(videoPath);
    RequestBody videoBody = RequestBody.create(MediaType.parse("video/*"), file);
    RequestBody photoBody = RequestBody.create(MediaType.parse("image/png"), coverFile);
    //MultipartBody.Part.createFormData()构建带文件参数
    videoPart = MultipartBody.Part.createFormData("img", coverFile.getName(), photoBody);
    builder.addPart(videoPart);
    videoPart = MultipartBody.Part.createFormData("file", file.getName() + ".mp4", videoBody);
    builder.addPart(videoPart);
    // The same title fills both videoTitle and videoDesc. isComment is sent as the string "1" or
    // "0".
    builder.addFormDataPart("videoTitle", title);
    builder.addFormDataPart("videoDesc", title);
    builder.addFormDataPart("videoTime", timeStr);
    builder.addFormDataPart("isComment", (isComment ? "1" : "0"));
    //创建 请求体
    RequestBody body = builder.build();

    AjyApplication.getService().uploadVideo(body).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<DataResponse<String>>(disposables) {
      @Override
      protected void onFailure(int errCode, String errMsg) {
        PublishVideoPresenter.this.view.onPublishError(errCode, errMsg);
      }

      @Override
      protected void onSuccess(DataResponse<String> stringHttpResult) {
        PublishVideoPresenter.this.view.onPublishSuccess();
      }
    });
  }
}
