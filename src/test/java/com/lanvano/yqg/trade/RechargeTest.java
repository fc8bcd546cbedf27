/*
 * Robolectric tests of topping up the YZB account from the P1002 buy screen. setUp logs the seeded
 * user in for every test, so the helpers can open screens directly: transferScreen waits for the
 * balance, and rechargeFrom clicks the recharge button and follows to the recharge screen. One
 * test requests an SMS code, types the server's last code and confirms. It then checks the result
 * texts, that the next-step button finishes both the result and recharge screens, and the raised
 * balance on a reopened buy screen. The other test checks that an amount typed and then erased is
 * refused before any code is sent.
 */
package com.lanvano.yqg.trade;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.leftLabel;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recharge from the buy screen (seed: user 13800000001, YZB account 50,000; P1002 is a YZB product). */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private static final String MOBILE = "13800000001";
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        // Logging in here lets transferScreen open TransferIntoActivity straight from an intent,
        // without the product detail.
        t.login(MOBILE, "abc12345");
    }

    @After
    public void tearDown() throws InterruptedException {
        t.stop();
    }

    /** The buy screen for P1002, once the balance has come. */
    private static TransferIntoActivity transferScreen() throws InterruptedException {
        TransferIntoActivity transfer = open(TransferIntoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferIntoActivity.class).putExtra("productId", "P1002"));
        TextView balance = transfer.findViewById(R.id.tv_balance);
        // Waits for any text, so the caller's exact assertion sees the loaded value.
        idleUntil(() -> balance.getText().length() > 0);
        return transfer;
    }

    private static YZTRechargeActivity rechargeFrom(TransferIntoActivity transfer) throws InterruptedException {
        click(transfer.findViewById(R.id.btn_recharge));
        YZTRechargeActivity recharge = follow(transfer, YZTRechargeActivity.class);
        // Returns only once the amount field can be found on the followed screen.
        idleUntil(() -> recharge.findViewById(R.id.et_recharge_amount) != null);
        return recharge;
    }

    @Test
    public void rechargeFromTheTransferScreenRaisesTheBalance() throws Exception {
        TransferIntoActivity transfer = transferScreen();
        assertEquals("50,000.00", ((TextView) transfer.findViewById(R.id.tv_balance)).getText().toString());
        YZTRechargeActivity recharge = rechargeFrom(transfer);

        assertEquals("充值金额", leftLabel(recharge, R.id.item_recharge_amount));
        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText("1000");
        // The code button and code field use ids from the com.lanvano.YqgAndroid.R class, not this
        // package's R.
        Button getCode = recharge.findViewById(com.lanvano.YqgAndroid.R.id.btn_get_verification_code);
        assertEquals("获取验证码", getCode.getText().toString());
        click(getCode);
        // The app holds the payment id once the resend countdown shows on the button.
        idleUntil(() -> getCode.getText().toString().matches("\\d+"));
        ((EditText) recharge.findViewById(com.lanvano.YqgAndroid.R.id.et_verification_code)).setText(t.server.lastSmsCode(MOBILE));
        ((CheckBox) recharge.findViewById(R.id.cb_protocol)).setChecked(true);
        click(recharge.findViewById(R.id.btn_confirm));
        YZTRechargeResultActivity result = follow(recharge, YZTRechargeResultActivity.class);
        assertEquals("充值成功", ((TextView) result.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("充值成功，1,000.00元已转入云舟银行电子账户", ((TextView) result.findViewById(R.id.tv_state_detail)).getText().toString());

        assertEquals("下一步", ((Button) result.findViewById(R.id.btn_next_step)).getText().toString());
        // "Next" closes the result and the recharge screens; the buy screen, opened again, shows the server's new balance.
        click(result.findViewById(R.id.btn_next_step));
        // Waits on the recharge screen finishing; the next line checks that the result screen
        // finished too.
        idleUntil(recharge::isFinishing);
        assertEquals(true, result.isFinishing() && recharge.isFinishing());
        TransferIntoActivity again = open(TransferIntoActivity.class, transfer.getIntent());
        TextView after = again.findViewById(R.id.tv_balance);
        // 50,000 + 1,000 = 51,000.00; the wait holds until the reopened screen shows the server's
        // new balance.
        idleUntil(() -> "51,000.00".contentEquals(after.getText()));
        assertEquals("51,000.00", after.getText().toString());
    }

    @Test
    public void anAmountTypedThenErasedIsAskedForAgain() throws Exception {
        YZTRechargeActivity recharge = rechargeFrom(transferScreen());
        EditText amount = recharge.findViewById(R.id.et_recharge_amount);
        amount.setText("777");
        // Typing and then erasing checks that the screen reads the field as it is now, empty, and
        // not a value kept from the 777.
        amount.setText("");
        click(recharge.findViewById(com.lanvano.YqgAndroid.R.id.btn_get_verification_code));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // This test's own app was started fresh in setUp, so a non-null code could only come from
        // the click above.
        assertNull("no payment was made", t.server.lastSmsCode(MOBILE));
    }
}
