/*
 * Robolectric tests of buying a bank product against the app under test, which setUp starts anew
 * for each test and tearDown stops. The shared path logs in, opens the product detail and follows
 * its buy button to the transfer screen. It then waits until the balance text has loaded. From
 * there the tests type an amount, tick the protocol box and confirm. They then check the
 * reference-income tips, the refusal of an amount below the minimum, or the result screen and the
 * lower balance read by a freshly opened transfer screen.
 */
package com.lanvano.yqg.trade;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.leftLabel;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.product.YZTProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buying a bank product (seed: P1002, 50 yuan minimum, step 1; the user's YZB account holds 50,000). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The seeded user's mobile, used both to log in and to fetch the SMS code sent for the
     * purchase.
     */
    private static final String MOBILE = "13800000001";
    /**
     * Assigned in setUp and stopped in tearDown, so no test sees another test's app.
     */
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** The transfer-into screen for P1002, opened from the product detail's buy button. */
    private TransferIntoActivity openTransferInto() throws Exception {
        return openTransferInto("P1002");
    }

    /**
     * Logs in before opening the detail screen, which is built from the product id extra. It
     * returns only once tv_balance holds some text, so callers can assert the exact balance
     * without waiting.
     */
    private TransferIntoActivity openTransferInto(String productId) throws Exception {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), YZTProductDetailActivity.class)
                .putExtra("productId", productId);
        t.login(MOBILE, "abc12345");
        YZTProductDetailActivity activity = open(YZTProductDetailActivity.class, detail);
        // Checks the buy button's label before clicking it, so a detail screen in another state
        // fails here rather than at follow.
        assertEquals("立即存入", ((TextView) activity.findViewById(R.id.btn_product_invest)).getText().toString());
        click(activity.findViewById(R.id.btn_product_invest)); // past the double-tap window
        // the buy button opens the transfer screen
        TransferIntoActivity transfer = follow(activity, TransferIntoActivity.class);
        TextView balance = transfer.findViewById(R.id.tv_balance);
        // The balance loads asynchronously; idleUntil keeps polling until any text is set.
        idleUntil(() -> balance.getText().length() > 0);
        return transfer;
    }

    /**
     * Ticks the protocol box with every amount, so the outcome of the confirm click depends only
     * on the amount. The caller checks that outcome: the SMS dialog, a toast or the tips text.
     */
    private static void typeAndConfirm(TransferIntoActivity transfer, String amount) throws InterruptedException {
        ((EditText) transfer.findViewById(R.id.et_invest_amount)).setText(amount);
        ((CheckBox) transfer.findViewById(R.id.cb_protocol)).setChecked(true);
        click(transfer.findViewById(R.id.btn_invest_confirm));
    }

    @Test
    public void buyingFromTheProductDetailLowersTheBalance() throws Exception {
        TransferIntoActivity transfer = openTransferInto();
        assertEquals("50,000.00", ((TextView) transfer.findViewById(R.id.tv_balance)).getText().toString());
        // the buttons read their words before an amount is typed
        assertEquals("确认", ((TextView) transfer.findViewById(R.id.btn_invest_confirm)).getText().toString());
        assertEquals("立即充值", ((TextView) transfer.findViewById(R.id.btn_recharge)).getText().toString());
        assertEquals("刷新", ((TextView) transfer.findViewById(R.id.btn_refresh)).getText().toString());
        // The reference income at the product's 2.60% a year: 3,650 x 7/360 x 0.026 = 1.8452.
        ((EditText) transfer.findViewById(R.id.et_invest_amount)).setText("3650");
        // The tips update when the amount is set, with no click. Trace: 3,650 x 7 / 360 = 70.97,
        // and 70.97 x 0.026 = 1.8452, shown with two decimals as 1.84.
        assertEquals("存满7天参考收益：1.84元", ((TextView) transfer.findViewById(R.id.tv_amount_tips)).getText().toString());

        typeAndConfirm(transfer, "1000");
        // Confirming 1,000 opens the SMS dialog; enterSmsCode fills it with the code the server
        // sent to MOBILE.
        t.enterSmsCode(dialogWith(R.id.input), MOBILE);
        // the purchase opens its result, with the server's steps under the three step icons
        PurchaseResultActivity result = follow(transfer, PurchaseResultActivity.class);
        assertEquals("存入成功", ((TextView) result.findViewById(R.id.tv_state)).getText().toString());
        RecyclerView steps = result.findViewById(R.id.rv_progress);
        // A RecyclerView has no child views until it is measured and laid out. Here it is 1080
        // wide with its height capped at 1920, and only then are the step rows counted.
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        steps.layout(0, 0, 1080, steps.getMeasuredHeight());
        assertEquals(3, steps.getChildCount());
        assertEquals("在线客服", leftLabel(result, R.id.item_online_customer));
        assertEquals("订单号", leftLabel(result, R.id.item_order_info));

        // The server's state moved: a fresh transfer screen shows the lower balance ...
        TransferIntoActivity again = open(TransferIntoActivity.class, transfer.getIntent());
        TextView balance = again.findViewById(R.id.tv_balance);
        // Waits for the exact new value, not just any text, because the reopened screen may first
        // show the balance before the purchase.
        idleUntil(() -> "49,000.00".contentEquals(balance.getText()));
        assertEquals("49,000.00", balance.getText().toString());
    }

    @Test
    public void theAddedRateCountsInTheReferenceIncomeForTheWholeTerm() throws Exception {
        // P1001: 3.85% and the platform's added 0.30% (the subsidy) over its 90 days: 1,000 x 90/360 x 0.0385 = 9.62, + 0.75.
        TransferIntoActivity transfer = openTransferInto("P1001");
        ((EditText) transfer.findViewById(R.id.et_invest_amount)).setText("1000");
        // Trace: 1,000 x 90/360 = 250. Then 250 x 0.0385 = 9.625, shown as 9.62, and 250 x 0.003 =
        // 0.75. Their total of 10.375 is shown as 10.37.
        assertEquals("存满90天参考收益：10.37元(基础利率收益9.62元+贴息奖励0.75元)", ((TextView) transfer.findViewById(R.id.tv_amount_tips)).getText().toString());
    }

    @Test
    public void anAmountBelowTheMinimumIsRefusedWithTheCodesMessage() throws Exception {
        TransferIntoActivity transfer = openTransferInto();
        // 10 is below P1002's 50 minimum, so the confirm gives a toast and the tips switch to the
        // minimum text, with no SMS step.
        typeAndConfirm(transfer, "10");
        assertEquals("存入金额不得低于起投金额", ShadowToast.getTextOfLatestToast());
        assertEquals("单次最低存入金额50.00元", ((TextView) transfer.findViewById(R.id.tv_amount_tips)).getText().toString());
    }
}
