/*
 * Receives a downloaded track body and passes it to a SaveThread together with the row's musicId,
 * position and type. The subscription is added to the presenter's disposables. On error, the
 * loading state is hidden and an error message is shown.
 */
package com.lorromex.aijiyuan._activity._video._music;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

@ModuleAnnotation("APP")
class DownloadObserver implements Observer<ResponseBody> {

    final ChooseMusicPresenter presenter;
    final String musicId;
    final int position;
    final int type;

    DownloadObserver(ChooseMusicPresenter presenter, String musicId, int position, int type) {
        this.presenter = presenter;
        this.musicId = musicId;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registering here lets the presenter's disposables cancel the download along with its
        // other requests.
        presenter.disposables.add(d);
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        Logger2.log("onNext", "onNext");
        // Writing the file happens on a new thread, so onNext returns without waiting for the body
        // to be saved.
        new SaveThread(this, responseBody).start();
    }

    @Override
    public void onError(Throwable e) {
        presenter.hideLoading();
        Logger2.log("onError", "onError");
        presenter.showError("下载出错");
    }

    @Override
    public void onComplete() {
        presenter.hideLoading();
        Logger2.log("onComplete", "onComplete");
    }
}
