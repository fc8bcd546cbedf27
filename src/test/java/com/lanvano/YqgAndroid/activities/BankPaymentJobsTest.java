package com.lanvano.YqgAndroid.activities;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.intent;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.common.YqgApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old version's card list, card binding (with the bank's SMS), identity verification and security centre screens. */
@RunWith(RobolectricTestRunner.class)
public class BankPaymentJobsTest {
    private AppUnderTest t;
    private Intent toSms;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** Opens the SMS step for a card typed on the bind screen (the first bank the server lists: 工商银行) and asks for the code. */
    private YeepayActivity smsStepFor(BindCardActivity bind, String cardNumber) throws InterruptedException {
        idleUntil(() -> bind.spnSelectBank.getAdapter() != null);
        ((EditText) bind.findViewById(R.id.et_bank_card_number)).setText(cardNumber);
        click(bind.findViewById(R.id.tv_next_step));
        toSms = nextStarted(bind, YeepayActivity.class);
        YeepayActivity sms = open(YeepayActivity.class, toSms);
        click(dialogWith(R.id.btn_dialog_send_sms).findViewById(R.id.btn_dialog_send_sms));
        idleUntil(() -> t.server.lastSmsCode("13800000003") != null);
        return sms;
    }

    /** The user's cards as the server lists them. */
    @Test
    public void myBankCardsListsTheServersCards() throws Exception {
        t.login("13800000001", "abc12345");
        MyBankCardsActivity cards = open(MyBankCardsActivity.class, intent(MyBankCardsActivity.class));
        RecyclerView list = cards.findViewById(R.id.rv_bank_card_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString().startsWith("招商银行"));
        assertEquals(View.GONE, cards.findViewById(R.id.btn_bind_new_card).getVisibility());
        assertEquals("绑定银行卡", ((TextView) cards.findViewById(R.id.btn_bind_new_card)).getText().toString());
    }

    /** With a card bound the card list offers its unbinding; a user with money left is told to withdraw it first. */
    @Test
    public void myBankCardsOffersUnbindingTheCard() throws Exception {
        t.login("13800000001", "abc12345");
        MyBankCardsActivity cards = open(MyBankCardsActivity.class, intent(MyBankCardsActivity.class));
        RecyclerView list = cards.findViewById(R.id.rv_bank_card_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The balance the old asset tab fetched before (the seed's).
        YqgApplication.userSession.virtualAccount.yqgBalance = new BigDecimal("50000.00");
        assertEquals(View.VISIBLE, cards.findViewById(R.id.tv_unbind_card).getVisibility());
        click(cards.findViewById(R.id.tv_unbind_card));
        assertEquals("您的账户还有余额，请先提现! ", ShadowToast.getTextOfLatestToast());
    }

    /** A card is bound with the code the server sent to the user's mobile; the screen then reads the user's cards back from the server. */
    @Test
    public void aCardIsBoundWithTheSmsCode() throws Exception {
        t.login("13800000003", "hello888");
        BindCardActivity bind = open(BindCardActivity.class, intent(BindCardActivity.class));
        YeepayActivity sms = smsStepFor(bind, "6222020012345678");
        Dialog dialog = dialogWith(R.id.btn_dialog_confirm);
        ((EditText) dialog.findViewById(R.id.et_dialog_verification_code)).setText(t.server.lastSmsCode("13800000003"));
        click(dialog.findViewById(R.id.btn_dialog_confirm));
        idleUntil(sms::isFinishing);
        assertEquals(2001, shadowOf(sms).getResultCode());
        YqgApplication.userSession.bankAccounts.clear();
        shadowOf(bind).receiveResult(toSms, 2001, null);
        idleUntil(bind::isFinishing);
        assertEquals(2001, shadowOf(bind).getResultCode());
        assertEquals(1, YqgApplication.userSession.bankAccounts.size());
        assertEquals("ICBC", YqgApplication.userSession.bankAccounts.get(0).bank.getCode());
        assertTrue(YqgApplication.userSession.bankAccounts.get(0).cardNumber.endsWith("5678"));
    }

    /** A wrong code binds nothing: the server's reason is shown and the SMS step closes. */
    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        t.login("13800000003", "hello888");
        BindCardActivity bind = open(BindCardActivity.class, intent(BindCardActivity.class));
        YeepayActivity sms = smsStepFor(bind, "6222020012345678");
        Dialog dialog = dialogWith(R.id.btn_dialog_confirm);
        String wrong = "000000".equals(t.server.lastSmsCode("13800000003")) ? "111111" : "000000";
        ((EditText) dialog.findViewById(R.id.et_dialog_verification_code)).setText(wrong);
        click(dialog.findViewById(R.id.btn_dialog_confirm));
        idleUntil(sms::isFinishing);
        assertTrue(sms.isFinishing());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertTrue(YqgApplication.userSession.bankAccounts.isEmpty());
    }

    /** The server's identity check: the name and number verify the user, and the screen closes with its result. */
    @Test
    public void identityIsVerified() throws Exception {
        VerifyIdentityActivity verify = open(VerifyIdentityActivity.class, intent(VerifyIdentityActivity.class));
        // This user's new devices are checked by SMS; the network layer logs in as a known device.
        assertEquals(0, AppUnderTest.logInByApi(verify, "13800000002", "pass2345"));
        ((EditText) verify.findViewById(R.id.et_real_name)).setText("李四");
        ((EditText) verify.findViewById(R.id.et_id_number)).setText("11010519491231002X");
        click(verify.findViewById(R.id.tv_confirm));
        idleUntil(verify::isFinishing);
        assertEquals(2001, shadowOf(verify).getResultCode());
        assertTrue(YqgApplication.userSession.isUserVerified());
        assertEquals("李四", YqgApplication.userSession.userName);
    }

    /** A number another account verified is refused by the server, and its reason is shown; the screen stays. */
    @Test
    public void anIdentityOfAnotherAccountIsRefused() throws Exception {
        VerifyIdentityActivity verify = open(VerifyIdentityActivity.class, intent(VerifyIdentityActivity.class));
        // This user's new devices are checked by SMS; the network layer logs in as a known device.
        assertEquals(0, AppUnderTest.logInByApi(verify, "13800000002", "pass2345"));
        ((EditText) verify.findViewById(R.id.et_real_name)).setText("李四");
        ((EditText) verify.findViewById(R.id.et_id_number)).setText("110105199003071239");
        click(verify.findViewById(R.id.tv_confirm));
        idleUntil(() -> "该身份证已被其他账号认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该身份证已被其他账号认证", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        assertFalse(YqgApplication.userSession.isUserVerified());
    }

    /** The security centre shows the verified name and opens the gesture lock setting. */
    @Test
    public void securityCentreOpensTheGestureLock() throws Exception {
        t.login("13800000001", "abc12345");
        SecurityCenterActivity centre = open(SecurityCenterActivity.class, intent(SecurityCenterActivity.class));
        assertEquals("已认证：张三", ((TextView) centre.findViewById(R.id.tv_verification)).getText().toString());
        click(centre.findViewById(R.id.rl_gesture_lock));
        nextStarted(centre, GestureLockActivity.class);
    }

    /** Withdraws from the user's card list to its first card with the pay SMS; the success screen reads the server's balance back. */
    @Test
    public void aWithdrawIsPaidWithTheSmsCode() throws Exception {
        t.logInWithCards("13800000001", "abc12345");
        // The balance the old asset tab fetched before it opened this screen (the seed's).
        YqgApplication.userSession.virtualAccount.yqgBalance = new BigDecimal("50000.00");
        WithdrawActivity withdraw = open(WithdrawActivity.class, intent(WithdrawActivity.class));
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("10");
        click(withdraw.findViewById(R.id.tv_withdraw_confirm));
        Dialog sms = dialogWith(R.id.btn_dialog_confirm);
        idleUntil(() -> t.server.lastSmsCode("13800000001") != null);
        ((EditText) sms.findViewById(R.id.et_dialog_verification_code)).setText(t.server.lastSmsCode("13800000001"));
        click(sms.findViewById(R.id.btn_dialog_confirm));
        RechargeOrWithdrawSuccessActivity done = follow(withdraw, RechargeOrWithdrawSuccessActivity.class);
        assertEquals("¥10", ((TextView) done.findViewById(R.id.tv_amount)).getText().toString());
        // The success screen reads the balance back from the server.
        idleUntil(() -> new BigDecimal("49990").compareTo(YqgApplication.userSession.virtualAccount.yqgBalance) == 0);
        assertEquals(0, new BigDecimal("49990").compareTo(YqgApplication.userSession.virtualAccount.yqgBalance));
    }

    /** An amount under the bank's least withdraw is refused by the server, and its reason is shown; no SMS is sent. */
    @Test
    public void aWithdrawUnderTheLeastIsRefused() throws Exception {
        t.logInWithCards("13800000001", "abc12345");
        YqgApplication.userSession.virtualAccount.yqgBalance = new BigDecimal("50000.00");
        WithdrawActivity withdraw = open(WithdrawActivity.class, intent(WithdrawActivity.class));
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("0.5");
        click(withdraw.findViewById(R.id.tv_withdraw_confirm));
        idleUntil(() -> "每笔提现最少1元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("每笔提现最少1元", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        assertEquals(null, t.server.lastSmsCode("13800000001"));
    }
}
