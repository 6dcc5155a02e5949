/*
 * Fetches music pages from the app service and starts track downloads for ChooseMusicView.
 * loadMusicList sends the page offset with a size of 20 and routes the result to showMusicList or
 * onLoadError; the subscription is tracked in disposables. downloadMusic subscribes a
 * DownloadObserver that carries musicId, position and type, so the saved file can be matched back
 * to its row and action.
 */
package com.lorromex.aijiyuan._activity._video._music;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.core.SdkInitializer;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class ChooseMusicPresenter extends BasePresenter<ChooseMusicView> {

    public void loadMusicList(int offset) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", offset);
        map.put("size", 20);
        AjyApplication.getService().getMusicList(map)
                .compose(RxSchedulers.create())
                .subscribe(new BaseObserver<ListResponse<MusicItem>>(disposables) {
                    @Override
                    protected void onSuccess(ListResponse<MusicItem> data) {
                        view.showMusicList(data.getData());
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg) {
                        view.onLoadError(errCode, errMsg);
                    }
                });
    }

    public void downloadMusic(String url, String musicId, int position, int type){
        // The position and type are echoed back unchanged in onDownloadComplete; 2 means preview
        // and 1 means select.
        SdkInitializer.download(url).subscribe(new DownloadObserver(this, musicId, position, type));
    }
}
