/*
 * Sends picked media to the upload endpoints of AjyApplication.getService() as multipart form
 * requests. Each method builds a MultipartBody with FORM type, adds file parts and a numeric
 * "type" field, and hands the request to the service. The resulting observable is composed with
 * RxSchedulers.ioToMain() and subscribed with the caller's observer, so all results reach the
 * caller only through that observer.
 */
package com.lorromex.aijiyuan._utils;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._community._content._publish.PublishMedia;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.util.Logger2;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ModuleAnnotation("APP")
public class FileUploader {
    /**
     * Reads each item's compressed path, not its original path, and labels every part image/png
     * whatever the real format. Parts are named by position, so a list of three images yields
     * "file-0", "file-1" and "file-2".
     */
    public static void uploadImages(int requestCode, List<LocalMedia> fileList, BaseObserver<ListResponse<String>> subscriber) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        int index = 0;
        Logger2.log("fileName", JsonUtils.toJson(fileList));
        for (LocalMedia localMedia : fileList) {
            final File file = new File(localMedia.getCompressPath());
            final RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addPart(MultipartBody.Part.createFormData("file-" + index, file.getName(), fileBody));
            // An empty list still sends a request that carries only the "type" field.
            index++;
        }
        // requestCode travels as its decimal string, so 3 is sent as "3".
        builder.addFormDataPart("type", String.valueOf(requestCode));
        AjyApplication.getService().uploadImageFiles(builder.build())
                .compose(RxSchedulers.ioToMain()).subscribe(subscriber);
    }


    /**
     * Sends one video with its cover image and a type code; the observer receives a DataResponse
     * of PublishMedia.
     */
    public static void uploadVideo(String path, String imgUrl, int type, BaseObserver<DataResponse<PublishMedia>> subscriber) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        final File file = new File(path);
        final RequestBody fileBody = RequestBody.create(MediaType.parse("video/*"), file);

        // imgUrl is read as a local file path, and the whole string, not just its last segment,
        // becomes the part's file name.
        builder.addPart(MultipartBody.Part.createFormData("cover", imgUrl,
                RequestBody.create(MediaType.parse("image/png"), new File(imgUrl))));// 封面图片
        // 请求参数
        builder.addPart(MultipartBody.Part.createFormData("video", file.getName(), fileBody));
        builder.addFormDataPart("type", String.valueOf(type));
        AjyApplication.getService().uploadVideoFile(builder.build())
                .compose(RxSchedulers.ioToMain()).subscribe(subscriber);
    }
}
