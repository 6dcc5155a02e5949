/*
 * Runs the network steps of publishing an atlas and reports back to AtlasPublishView: loading the
 * type list, uploading the chosen images, and sending the atlas with the returned image URLs. The
 * activity calls uploadPhotos first and calls publishAtlas from its upload callback. The loading
 * indicator shown before the upload stays up through both requests; it is hidden on a failure in
 * either request or after the publish succeeds. Each observer is registered with disposables.
 */
package com.lorromex.aijiyuan._activity._atlas._publish;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._atlas.AtlasType;
import com.lorromex.aijiyuan._utils.FileUploader;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
public class AtlasPublishPresenter extends BasePresenter<AtlasPublishView> {

    public void loadAtlasTypes() {
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        AjyApplication.getService().getAtlasTypes(hashMap).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<AtlasType>>(disposables) {
            @Override
            protected void onFailure(int code, String message) {
                view.onError(code, message);
            }

            @Override
            protected void onSuccess(ListResponse<AtlasType> result) {
                view.onAtlasTypesLoaded(result.getData());
            }
        });
    }

    /**
     * items must hold the header at index 0. result holds the uploaded URLs in the order the
     * upload returns them.
     */
    public void publishAtlas(List<AtlasPublishItem> items, List<String> result) {
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        AtlasPublishItem header = items.get(0);
        hashMap.put("title", header.getTitle());
        hashMap.put("typeId", header.getTagID());

        JsonArray photo = new JsonArray();
        // Pairs URL i with the description page at items[i + 1]. Example: three URLs with items of
        // size 2 give remarks from items[1], then "", then "".
        for (int i = 0; i < result.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("fileUrl", result.get(i));
            // 描述页可能尚未生成或与当前图片数量不一致
            item.addProperty("remark", i + 1 >= items.size() ? "" : items.get(i + 1).getPhotoDes());
            photo.add(item);
        }
        // The photo array is sent as a single JSON string field.
        hashMap.put("photo", photo.toString());
        AjyApplication.getService().publishAtlas(hashMap).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String message) {
                        hideLoading();
                        showError(message);
                    }

                    @Override
                    protected void onSuccess(FollowEvent result) {
                        hideLoading();
                        view.onPublishSuccess();
                    }
                });
    }

    public void uploadPhotos(List<LocalMedia> photoList) {
        FileUploader.uploadImages(9, photoList, new BaseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void onFailure(int code, String message) {
                hideLoading();
                showError(message);
            }

            @Override
            protected void onSuccess(ListResponse<String> result) {
                // Loading is not hidden here; it stays visible until publishAtlas finishes.
                view.onUploadSuccess(result.getData());
            }
        });
    }

}
