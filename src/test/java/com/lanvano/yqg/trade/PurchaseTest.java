package com.lanvano.yqg.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.product.YZTProductDetailActivity;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Buying a bank product (seed: P1002, 50 yuan minimum, step 1; the user's YZB account holds 50,000). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String MOBILE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        YqgApplication app = (YqgApplication) RuntimeEnvironment.getApplication();
        app.appConfig.urlConfig.setBaseUrl(server.baseUrl());
        app.appConfig.urlConfig.setApiUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's network layer, as the login screen does. */
    private static void logIn(YqgBaseActivity activity) throws InterruptedException {
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobileNumber", MOBILE);
        body.put("password", "abc12345");
        body.put("deviceToken", "");
        final boolean[] done = {false};
        activity.apiService.login(body).subscribe(new ErrorStatusCallback<UserResponse>(activity) {
            @Override
            public void onSuccess(UserResponse response) {
                activity.userSession.refresh(response, true);
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        assertEquals(true, done[0]);
    }

    /** The transfer-into screen for P1002, opened from the product detail's buy button. */
    private TransferIntoActivity openTransferInto() throws Exception {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), YZTProductDetailActivity.class)
                .putExtra("productId", "P1002");
        ActivityController<YZTProductDetailActivity> controller = Robolectric.buildActivity(YZTProductDetailActivity.class, detail).create();
        YZTProductDetailActivity activity = controller.get();
        logIn(activity);
        controller.start().postCreate(null).resume().visible();
        Thread.sleep(600); // past the double-tap window
        activity.findViewById(R.id.btn_product_invest).performClick();
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("the buy button opens the transfer screen", next[0]);
        assertEquals(TransferIntoActivity.class.getName(), next[0].getComponent().getClassName());
        TransferIntoActivity transfer = Robolectric.buildActivity(TransferIntoActivity.class, next[0]).setup().get();
        TextView balance = transfer.findViewById(R.id.tv_balance);
        idleUntil(() -> balance.getText().length() > 0);
        return transfer;
    }

    private static void typeAndConfirm(TransferIntoActivity transfer, String amount) throws InterruptedException {
        ((EditText) transfer.findViewById(R.id.et_invest_amount)).setText(amount);
        ((CheckBox) transfer.findViewById(R.id.cb_protocol)).setChecked(true);
        Thread.sleep(600);
        transfer.findViewById(R.id.btn_invest_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyingFromTheProductDetailLowersTheBalance() throws Exception {
        TransferIntoActivity transfer = openTransferInto();
        assertEquals("50,000.00", ((TextView) transfer.findViewById(R.id.tv_balance)).getText().toString());

        typeAndConfirm(transfer, "1000");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.input) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        EditText code = sms.findViewById(R.id.input);
        for (char c : server.lastSmsCode(MOBILE).toCharArray()) {
            code.append(String.valueOf(c)); // the code box follows key-by-key typing
        }
        Thread.sleep(600);
        sms.findViewById(R.id.tv_confirm).performClick();
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(transfer).getNextStartedActivity()) != null);
        assertNotNull("the purchase opens its result", next[0]);
        assertEquals(PurchaseResultActivity.class.getName(), next[0].getComponent().getClassName());

        // The server's state moved: a fresh transfer screen shows the lower balance ...
        TransferIntoActivity again = Robolectric.buildActivity(TransferIntoActivity.class, transfer.getIntent()).setup().get();
        TextView balance = again.findViewById(R.id.tv_balance);
        idleUntil(() -> "49,000.00".contentEquals(balance.getText()));
        assertEquals("49,000.00", balance.getText().toString());
    }

    @Test
    public void anAmountBelowTheMinimumIsRefusedWithTheCodesMessage() throws Exception {
        TransferIntoActivity transfer = openTransferInto();
        typeAndConfirm(transfer, "10");
        assertEquals("存入金额不得低于起投金额", ShadowToast.getTextOfLatestToast());
        assertEquals("单次最低存入金额50.00元", ((TextView) transfer.findViewById(R.id.tv_amount_tips)).getText().toString());
    }
}
