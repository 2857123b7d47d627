/*
 * Checks how BaseObserver reports outcomes: requests go through the live ApiService and
 * ResultTransformer, or a raw throwable is fed straight to an observer. Seen records what the
 * observer is told and on which thread, and seen() waits until a request either completes or
 * fails. The expired-token case subscribes by hand, because it neither completes nor fails, so
 * seen() would keep waiting.
 */
package com.jalvonex.http;

import android.content.Intent;
import android.os.Looper;

import com.jalvonex.AppTest;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.result.HttpResponseResult;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.User;
import com.jalvonex.module.login.LoginActivity;
import com.jalvonex.module.main.AdEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reply envelope {code, err, data} through ResultTransformer and BaseObserver: data, no data,
 * a refusal, an HTTP status, a lost connection, and code 100 kept from onFailed.
 */
public class EnvelopeRulesTest extends AppTest {

    /** What a screen's observer is told. */
    private static final class Seen<T> extends BaseObserver<T> {
        /**
         * There is one entry per onSuccess call: a reply with data gives one, and a reply without
         * data gives none but still completes.
         */
        final List<T> data = new ArrayList<>();
        /**
         * This is the thread onSuccess ran on, which the test compares with the main looper's
         * thread.
         */
        Thread thread;
        HttpResponseException failed;
        boolean completed;

        @Override
        protected void onSuccess(T t) {
            data.add(t);
            thread = Thread.currentThread();
        }

        @Override
        protected void onFailed(HttpResponseException e) {
            // BaseObserver's own handling runs first, then the exception is kept for the
            // assertions.
            super.onFailed(e);
            failed = e;
        }

        @Override
        public void onComplete() {
            completed = true;
        }
    }

    /**
     * This polls until either terminal signal arrives, so it suits only calls that end in one.
     */
    private static <T> Seen<T> seen(Observable<HttpResponseResult<T>> call) {
        Seen<T> seen = new Seen<>();
        call.compose(ResultTransformer.<T>transformer()).subscribe(seen);
        waitUntil(() -> seen.completed || seen.failed != null);
        return seen;
    }

    /**
     * Observable.error signals during subscribe and there is no transformer or scheduler, so
     * nothing is awaited before returning.
     */
    private static Seen<Object> seenError(Throwable error) {
        Seen<Object> seen = new Seen<>();
        Observable.error(error).subscribe(seen);
        return seen;
    }

    @Test
    public void envelopeCodesAndErrorsTakeTheirBranches() {
        // The stored ad is changed before the request, so the reply must carry the new URL.
        server.ad().pageUrl = server.baseUrl() + "article/tax";
        Seen<AdEntity> ad = seen(HttpClient.getApiService().getAdvert());
        assertEquals(server.ad().pageUrl, ad.data.get(0).getPageUrl());
        assertEquals(server.ad().countDown, ad.data.get(0).getSkipTime());
        // Success is delivered on the main looper's thread, not on the network thread.
        assertSame(Looper.getMainLooper().getThread(), ad.thread);
        assertTrue(ad.completed);

        Seen<Object> sent = seen(HttpClient.getApiService().getCaptcha("13800001111", "0"));
        assertTrue(sent.data.isEmpty());
        assertTrue(sent.completed);
        assertNull(sent.failed);

        Seen<Object> refused = seen(HttpClient.getApiService().getCaptcha("12345", "0"));
        // The backend refuses the short number. The refusal arrives with status -1 and its own
        // message, and the stream fails without completing.
        assertEquals(-1, refused.failed.getStatus());
        assertEquals("请输入正确的手机号", refused.failed.getMessage());
        assertFalse(refused.completed);

        // An HTTP status error keeps its status (502 here). A lost connection maps to -1024, and
        // each gets its fixed message.
        Seen<Object> status = seenError(new HttpException(Response.error(502, ResponseBody.create(null, ""))));
        assertEquals(502, status.failed.getStatus());
        assertEquals("网络请求出错", status.failed.getMessage());
        Seen<Object> offline = seenError(new IOException("Connection refused"));
        assertEquals(-1024, offline.failed.getStatus());
        assertEquals("网络异常,请稍后重试", offline.failed.getMessage());

        // The backend does not know this token. The reply starts LoginActivity from the
        // application, and the observer sees neither onFailed nor onComplete.
        OkHttpHelper.setToken("no-such-token");
        Seen<User> expired = new Seen<>();
        HttpClient.getApiService().updateUserInfo().compose(ResultTransformer.<User>transformer()).subscribe(expired);
        // A one-slot array lets the lambda store the intent it found.
        Intent[] login = new Intent[1];
        waitUntil(() -> (login[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertNull(expired.failed);
        assertFalse(expired.completed);
    }
}
