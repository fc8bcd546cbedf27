package com.lanvano.yqg.trade;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
    private static final String MOBILE = "13800000001";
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
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), YZTProductDetailActivity.class)
                .putExtra("productId", "P1002");
        t.login(MOBILE, "abc12345");
        YZTProductDetailActivity activity = open(YZTProductDetailActivity.class, detail);
        click(activity.findViewById(R.id.btn_product_invest)); // past the double-tap window
        // the buy button opens the transfer screen
        TransferIntoActivity transfer = follow(activity, TransferIntoActivity.class);
        TextView balance = transfer.findViewById(R.id.tv_balance);
        idleUntil(() -> balance.getText().length() > 0);
        return transfer;
    }

    private static void typeAndConfirm(TransferIntoActivity transfer, String amount) throws InterruptedException {
        ((EditText) transfer.findViewById(R.id.et_invest_amount)).setText(amount);
        ((CheckBox) transfer.findViewById(R.id.cb_protocol)).setChecked(true);
        click(transfer.findViewById(R.id.btn_invest_confirm));
    }

    @Test
    public void buyingFromTheProductDetailLowersTheBalance() throws Exception {
        TransferIntoActivity transfer = openTransferInto();
        assertEquals("50,000.00", ((TextView) transfer.findViewById(R.id.tv_balance)).getText().toString());

        typeAndConfirm(transfer, "1000");
        t.enterSmsCode(dialogWith(R.id.input), MOBILE);
        // the purchase opens its result
        nextStarted(transfer, PurchaseResultActivity.class);

        // The server's state moved: a fresh transfer screen shows the lower balance ...
        TransferIntoActivity again = open(TransferIntoActivity.class, transfer.getIntent());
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
