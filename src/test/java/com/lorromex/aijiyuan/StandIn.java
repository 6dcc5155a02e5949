/*
 * Before each test, starts a fresh Backend, points both base URL fields at it, runs Rx io work on
 * the calling thread and logs in u1; after the test it clears the login, resets the Rx hooks and
 * closes the Backend.
 */
package com.lorromex.aijiyuan;

import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.http.AppConfig;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

import stubserver.Backend;

/** A test's backend stand-in at the app's base URL, with the io work run in place and the seed user u1 logged in. */
public final class StandIn extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Exception {
        backend = new Backend();
        AppConfig.BASE_URL = AppConfig.baseUrl = backend.url();
        // Trampoline runs each io task on the thread that schedules it, so requests complete
        // within the test's own waits.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        BaseApplication.getInstance().setLoginToken("token-u1");
        BaseApplication.getInstance().setLoginId("u1");
    }

    @Override
    protected void after() {
        BaseApplication.getInstance().setLoginToken(""); // kept in static fields
        BaseApplication.getInstance().setLoginId("");
        RxJavaPlugins.reset();
        backend.close();
    }
}
