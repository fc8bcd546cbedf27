package com.lanvano.YqgAndroid.activities;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.intent;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.common.YqgApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old version's demand product: its detail screen and the withdraw from the demand holding (DemandWithdrawActivity). */
@RunWith(RobolectricTestRunner.class)
public class DemandJobsTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login("13800000001", "abc12345");
        // The user's cards, as the old screens hold them once the card list has been fetched.
        open(MyBankCardsActivity.class, intent(MyBankCardsActivity.class));
        idleUntil(() -> !YqgApplication.userSession.bankAccounts.isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** The withdraw screen as the demand detail starts it, for the seeded holding of 8000 at 4.2%. */
    private static DemandWithdrawActivity demandWithdraw() {
        Intent i = intent(DemandWithdrawActivity.class);
        i.putExtra("com.lanvano.MyfAndroid.userDemandRate", new BigDecimal("4.2"));
        i.putExtra("com.lanvano.MyfAndroid.userDemandHold", new BigDecimal("8000"));
        return open(DemandWithdrawActivity.class, i);
    }

    /** Redeems from the holding to the user's card with the pay SMS code, and the success screen opens. */
    @Test
    public void aDemandWithdrawToTheCardIsPaidWithTheSmsCode() throws Exception {
        DemandWithdrawActivity withdraw = demandWithdraw();
        click(withdraw.findViewById(R.id.tv_withdraw_to_bank));
        ((EditText) withdraw.findViewById(R.id.et_demand_withdraw_amount)).setText("100");
        click(withdraw.findViewById(R.id.tv_demand_withdraw));
        Dialog sms = dialogWith(R.id.btn_dialog_confirm);
        idleUntil(() -> t.server.lastSmsCode("13800000001") != null);
        ((EditText) sms.findViewById(R.id.et_dialog_verification_code)).setText(t.server.lastSmsCode("13800000001"));
        click(sms.findViewById(R.id.btn_dialog_confirm));
        RechargeOrWithdrawSuccessActivity done = follow(withdraw, RechargeOrWithdrawSuccessActivity.class);
        assertEquals("提现成功！", ((TextView) done.findViewById(R.id.tv_action)).getText().toString());
        assertEquals("¥100", ((TextView) done.findViewById(R.id.tv_amount)).getText().toString());
    }

    /** More than the holding is refused by the server, and its reason is shown; the screen stays and no SMS is sent. */
    @Test
    public void aWithdrawOverTheHoldingIsRefused() throws Exception {
        DemandWithdrawActivity withdraw = demandWithdraw();
        ((EditText) withdraw.findViewById(R.id.et_demand_withdraw_amount)).setText("8000.01");
        click(withdraw.findViewById(R.id.tv_demand_withdraw));
        idleUntil(() -> "提现金额大于剩余金额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提现金额大于剩余金额", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        assertEquals(null, t.server.lastSmsCode("13800000001"));
    }
}
