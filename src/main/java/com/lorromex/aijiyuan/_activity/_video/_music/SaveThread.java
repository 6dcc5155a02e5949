/*
 * Saves a downloaded body to disk off the observer's thread via FileUtils.saveResponseBody, keyed
 * by musicId. It then reports the returned path to the presenter's view along with the observer's
 * position and type. Because it runs on this thread, the view switches to the UI thread itself.
 */
package com.lorromex.aijiyuan._activity._video._music;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.FileUtils;

import okhttp3.ResponseBody;

@ModuleAnnotation("APP")
class SaveThread extends Thread {

    final DownloadObserver observer;
    final ResponseBody body;

    SaveThread(DownloadObserver observer, ResponseBody body) {
        this.observer = observer;
        this.body = body;
    }

    @Override
    public void run() {
        super.run();
        String path = FileUtils.saveResponseBody(body, observer.musicId);
        ChooseMusicView view = observer.presenter.view;
        view.onDownloadComplete(observer.position, path, observer.type);
    }
}
