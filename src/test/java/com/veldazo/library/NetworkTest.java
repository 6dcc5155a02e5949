/*
 * Runs server calls through RxSchedulers and BaseObserver the same way the presenters do, using
 * Observables built in the test instead of real requests. run subscribes and then drives the main
 * looper until a callback adds to calls, so the results can be read right after. observer records
 * which callback ran, with its thread or its code and message. The tests cover success, a failure
 * code inside the body, IO and HTTP errors, and BaseObserver's second callback pair.
 */
package com.veldazo.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** A server call as the presenters make it: compose(RxSchedulers...) then subscribe(BaseObserver). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NetworkTest {
    /**
     * One entry per callback, in order, shared by every observer in a test.
     */
    private final List<String> calls = new ArrayList<>();

    private <T> void run(Observable<T> call, BaseObserver<T> observer) {
        // The work runs off the main thread and its result is posted to the main looper, so the
        // looper is idled until a new entry appears; after 5 seconds the wait stops, and the
        // test's calls.get(0) then throws.
        int before = calls.size();
        call.compose(RxSchedulers.applySchedulers()).subscribe(observer);
        long end = System.currentTimeMillis() + 5000;
        while (calls.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Passing the CompositeDisposable lets a test check that the subscription was added to it;
     * null is passed where that is not checked.
     */
    private <T> BaseObserver<T> observer(CompositeDisposable disposables) {
        return new BaseObserver<T>(disposables) {
            @Override
            protected void onSuccess(T result) {
                // Records the thread name, so the test can confirm the callback runs on the main
                // thread.
                calls.add("success " + Thread.currentThread().getName());
            }

            @Override
            protected void onFailure(int code, String msg) {
                calls.add("failure " + code + " " + msg);
            }
        };
    }

    private static <T> T parse(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void successReachesOnSuccessOnTheMainThreadAndIsTracked() {
        CompositeDisposable disposables = new CompositeDisposable();
        DataResponse<String> answer = parse("{\"code\":200,\"msg\":\"ok\",\"data\":\"x\"}", new TypeToken<DataResponse<String>>() {});
        String[] worker = new String[1];
        // The callable notes its own thread, which must differ from the main thread, so the work
        // really ran elsewhere.
        run(Observable.fromCallable(() -> {
            worker[0] = Thread.currentThread().getName();
            return answer;
        }), observer(disposables));
        assertEquals("success " + Looper.getMainLooper().getThread().getName(), calls.get(0));
        assertNotEquals(Looper.getMainLooper().getThread().getName(), worker[0]);
        // The subscription was added to the CompositeDisposable exactly once.
        assertEquals(1, disposables.size());
    }

    @Test
    public void failureCodeReachesOnFailureWithTheServersMessage() {
        // A 500 code inside the body goes to onFailure with the server's own message, even though
        // no HTTP error occurred.
        FollowEvent answer = parse("{\"code\":500,\"msg\":\"手机号已注册\"}", new TypeToken<FollowEvent>() {});
        run(Observable.just(answer), observer(null));
        assertEquals("failure 500 手机号已注册", calls.get(0));
    }

    @Test
    public void httpAndNetworkErrorsReachOnFailure() {
        run(Observable.<FollowEvent>error(new IOException("refused")), observer(null));
        // Any IOException becomes NETWORK_ERROR with a fixed message.
        assertEquals("failure " + BaseObserver.NETWORK_ERROR + " 网络连接失败，请稍后重试", calls.get(0));
        calls.clear();
        Response<Object> notFound = Response.error(404, ResponseBody.create("", MediaType.parse("text/plain")));
        // An HTTP 404 reaches onFailure with 404 as the code.
        run(Observable.<FollowEvent>error(new HttpException(notFound)), observer(null));
        assertTrue(calls.get(0), calls.get(0).startsWith("failure 404"));
    }

    /** VotePresenter's pair: onRequestSuccess / onRequestError. */
    @Test
    public void theOtherCallbackPairGetsTheSameResults() {
        // This observer uses the constructor without disposables and overrides the other callback
        // pair; the same instance handles both calls.
        BaseObserver<FollowEvent> votes = new BaseObserver<FollowEvent>() {
            @Override
            protected void onRequestSuccess(FollowEvent result) {
                calls.add("requestSuccess");
            }

            @Override
            protected void onRequestError(int code, String msg) {
                calls.add("requestError " + code);
            }
        };
        run(Observable.just(parse("{\"code\":200}", new TypeToken<FollowEvent>() {})), votes);
        run(Observable.just(parse("{\"code\":401,\"msg\":\"请登录\"}", new TypeToken<FollowEvent>() {})), votes);
        // Code 200 reaches onRequestSuccess and 401 reaches onRequestError, in that order.
        assertEquals("[requestSuccess, requestError 401]", calls.toString());
    }
}
