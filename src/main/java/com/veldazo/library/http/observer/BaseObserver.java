/*
 * Adapts an RxJava Observer to the server's code-and-message answers. onNext sorts each value into
 * success or failure, onError turns thrown errors into a failure code, and both paths end in the
 * overridable callback chains. It can also register its subscription with a shared
 * CompositeDisposable.
 */
package com.veldazo.library.http.observer;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Receives one server call. An answer whose code is not FollowEvent.SUCCESS, an HTTP error and a
 * network error all end in the failure callback with a code and a message. Callers override one
 * success and one failure callback of the pairs below; each unset one hands on to the next.
 */
@ModuleAnnotation("library")
public abstract class BaseObserver<T> implements Observer<T> {
    /** The code given to a failure that never reached the server or could not be read. */
    public static final int NETWORK_ERROR = -1;

    private CompositeDisposable disposables;

    public BaseObserver() {
    }

    /**
     * The call is added to the presenter's disposables, so detaching the view cancels it.
     */
    public BaseObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With the no-argument constructor nothing tracks the call, so it runs until it ends.
        if (disposables != null) {
            disposables.add(d);
        }
    }

    @Override
    public void onNext(T t) {
        // Values that are not FollowEvent always count as success; a FollowEvent with code 500
        // goes to onFailure(500, msg).
        if (t instanceof FollowEvent && !((FollowEvent) t).isSuccess()) {
            FollowEvent result = (FollowEvent) t;
            onFailure(result.getCode(), result.getMsg());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An HTTP status such as 404 keeps its code, while timeouts, lost connections and
        // unreadable bodies all become NETWORK_ERROR with the fixed message.
        if (e instanceof HttpException) {
            onFailure(((HttpException) e).code(), e.getMessage());
        } else {
            onFailure(NETWORK_ERROR, "网络连接失败，请稍后重试");
        }
    }

    @Override
    public void onComplete() {
    }

    protected void onSuccess(T t) {
        onRequestSuccess(t);
    }

    protected void onRequestSuccess(T t) {
    }

    /**
     * The failure chain runs onFailure, onError, onFail, onFailed and then onRequestError;
     * overriding one of them stops the calls below it unless the override calls super.
     */
    protected void onFailure(int code, String msg) {
        onError(code, msg);
    }

    protected void onError(int code, String msg) {
        onFail(code, msg);
    }

    protected void onFail(int code, String msg) {
        onFailed(code, msg);
    }

    protected void onFailed(int code, String msg) {
        onRequestError(code, msg);
    }

    protected void onRequestError(int code, String msg) {
    }
}
