/*
 * Supplies an ObservableTransformer, for use with compose, that moves subscription and upstream
 * work to RxJava's io pool and delivery to the Android main thread. Every other method returns the
 * same kind of transformer.
 */
package com.veldazo.library.net.rx;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a server call on the io threads and delivers its answer on the main thread. The callers
 * name this one transformer in several ways.
 */
@ModuleAnnotation("library")
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // observeOn must stay in place so that observers can touch views in onNext and onError; a
        // fresh transformer is built on every call.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> create() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transform() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> io2main() {
        return applySchedulers();
    }
}
