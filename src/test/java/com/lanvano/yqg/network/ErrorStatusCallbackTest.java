/*
 * Builds a WealthService directly with ServiceHolder for a given base URL and sends a login
 * through an ErrorStatusCallback that wraps a Recorder. Success sets a flag in the callback's
 * onSuccess override. The error path reaches Recorder.onError with a response. One test expects
 * the server's own status for a wrong password. The other stops the server and expects the
 * client's UNKNOW code.
 */
package com.lanvano.yqg.network;

import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.bananalibrary.network.ServiceHolder;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A reply with a non-zero status, and a failed connection, both end in ErrorStatusCallback's error path. */
@RunWith(RobolectricTestRunner.class)
public class ErrorStatusCallbackTest {
    private AppUnderTest t;

    @Before
    public void startServer() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void stopServer() throws Exception {
        t.stop();
    }

    /**
     * Its fields are written by the callbacks and polled from await on the test thread. error
     * stays null until onError runs.
     */
    static final class Recorder implements RequestCallback<YqgBaseResponse> {
        YqgBaseResponse error;
        boolean succeeded;

        /**
         * The subscription's Disposable is not kept; each request runs until it completes.
         */
        @Override
        public void onStart(Disposable disposable) {
        }

        @Override
        public void onError(YqgBaseResponse response, Throwable e) {
            error = response;
        }

        /**
         * Returns on either outcome, or when idleUntil gives up, and leaves the verdict to the
         * caller's assertions.
         */
        void await() throws InterruptedException {
            idleUntil(() -> error != null || succeeded);
        }
    }

    private Recorder login(String baseUrl, String password) throws InterruptedException {
        // A fresh service for the given URL, so this path does not use the app's injected service
        // or its settings.
        WealthService service = new ServiceHolder<>(WealthService.class, baseUrl).getService();
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobileNumber", "13800000001");
        body.put("password", password);
        final Recorder recorder = new Recorder();
        // Failures reach the Recorder passed to ErrorStatusCallback's constructor; only success is
        // handled here.
        service.login(body).subscribe(new ErrorStatusCallback<UserResponse>(recorder) {
            @Override
            public void onSuccess(UserResponse response) {
                recorder.succeeded = true;
            }
        });
        recorder.await();
        return recorder;
    }

    @Test
    public void wrongPasswordComesBackAsTheServersStatus() throws Exception {
        Recorder recorder = login(t.server.baseUrl(), "wrong-password");
        assertFalse(recorder.succeeded);
        assertNotNull(recorder.error);
        assertEquals(2001, recorder.error.status.code);
        assertEquals("手机号或密码错误", recorder.error.status.detail);
    }

    @Test
    public void unreachableServerGivesTheClientsUnknownError() throws Exception {
        String baseUrl = t.server.baseUrl();
        // The URL is kept but the server is stopped, so the request goes to an address where
        // nothing is listening.
        t.server.stop();
        Recorder recorder = login(baseUrl, "abc12345");
        assertNotNull(recorder.error);
        // With no reply from a server, the client fills in its own UNKNOW code.
        assertEquals(ErrorCode.UNKNOW.code, recorder.error.status.code);
    }
}
