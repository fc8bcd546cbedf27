/*
 * Gets the app's injected LazyApiService by opening UserLoginActivity and reading its apiService
 * field. call() subscribes as the screens do and waits for either a response or a failure. The
 * single test depends on its step order. It fetches the user before login, logs in, then fetches
 * the user again. It reads the balance, requests an SMS code, buys with the code the server last
 * issued, and checks the balance, holdings and trade list. Later steps depend on the session the
 * login leaves with the service, and on the server state the purchase changes.
 */
package com.lanvano.yqg.network;

import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.models.ProductAsset;
import com.lanvano.yqg.models.response.BankAccountManagerResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.user.UserLoginActivity;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/**
 * The app's network layer as the program builds it (the api service that AppComponent injects, with its
 * interceptors and cookie store) against the stub server: log in, fetch the user, buy, then holdings and trades.
 */
@RunWith(RobolectricTestRunner.class)
public class WealthServiceFlowTest {
    private AppUnderTest t;
    private LazyApiService api;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        // A null Intent is enough here; only the activity's injected service is used.
        api = AppUnderTest.open(UserLoginActivity.class, null).apiService;
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** Subscribes as the screens do (ErrorStatusCallback) and waits for the reply on the main looper. */
    private <T extends YqgBaseResponse> T call(Observable<Response<T>> request) throws InterruptedException {
        // Holds either the typed response or an AssertionError for a failure that carries no
        // response. Either one ends the wait.
        final Object[] reply = new Object[1];
        request.subscribe(new ErrorStatusCallback<T>(null) {
            @Override
            public void onSuccess(T response) {
                reply[0] = response;
            }

            @Override
            protected void onFailure(Throwable error, T response) {
                super.onFailure(error, response);
                // A failure that carries a response, such as a non-zero status, counts as a reply,
                // so callers can assert its status code.
                reply[0] = response != null ? response : new AssertionError(error);
            }
        });
        idleUntil(() -> reply[0] != null);
        assertNotNull("the server answered", reply[0]);
        @SuppressWarnings("unchecked") T response = (T) reply[0];
        return response;
    }

    /**
     * Keys sit at even indexes and their values right after them: body("a", 1, "b", 2) gives {a=1,
     * b=2}. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap<String, Object> body(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private BigDecimal balance() throws InterruptedException {
        BankAccountManagerResponse accounts = call(api.getUserAccountBalanceInfo());
        // Only the first account in the server's list is read.
        return accounts.body.accountBalanceList.get(0).balance;
    }

    @Test
    public void loginFetchUserBuyThenHoldingsAndTradesComeFromTheServersState() throws Exception {
        // Before login, the server answers fetchUser with status 4001; after login, the same call
        // returns the user.
        assertEquals(4001, call(api.fetchUser()).status.code);
        assertEquals(0, call(api.login(body("mobileNumber", "13800000001", "password", "abc12345"))).status.code);
        assertEquals("13800000001", call(api.fetchUser()).body.mobileNumber);

        BigDecimal before = balance();
        // This request makes the server issue a code, which lastSmsCode reads back for the
        // purchase.
        call(api.sendSmsCode(body("tranType", "BUY", "prodComCode", "YZB", "productId", "P1002", "tradeAmount", "1000")));
        YqgBaseResponse bought = call(api.purchaseProduct(body("productId", "P1002", "applyAmount", "1000",
                "smsCode", t.server.lastSmsCode("13800000001"))));
        assertEquals(0, bought.status.code);
        // compareTo ignores scale, so 1000 and 1000.00 count as equal, which BigDecimal.equals
        // would not do.
        assertEquals(0, before.subtract(new BigDecimal("1000")).compareTo(balance()));

        boolean held = false;
        for (ProductAsset asset : call(api.getStructuredProductAssets()).body.productAssets) {
            // |= keeps held true once any asset matches both the product id and the 1000
            // principal.
            held |= "P1002".equals(asset.productId) && asset.principal.compareTo(new BigDecimal("1000")) == 0;
        }
        assertTrue("the new holding is listed", held);
        // The first trade's amount text must include the grouped figure 1,000.00.
        assertTrue(call(api.getTradeDetails(1, 10, "ALL", null, null)).getBody().getTradeDetailList().get(0)
                .getAmount().contains("1,000.00"));
    }
}
