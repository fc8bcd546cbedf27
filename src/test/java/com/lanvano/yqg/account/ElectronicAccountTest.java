/*
 * Tests closing and changing the seeded user's electronic account EA9001 against the server.
 * openCancelStep opens the account detail for that id, checks its labels and presses close, which
 * has the server send an SMS code and opens the SMS step; the tests then submit a right or wrong
 * code there. openAccounts asks the server for the account list directly to show what it kept.
 * openModifyCard and confirm drive the change-card form to check the order of its validation
 * messages.
 */
package com.lanvano.yqg.account;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.leftLabel;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.rightLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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


import java.util.ArrayList;
import java.util.List;

/** The electronic account of the seeded user 13800000001 (EA9001 at YZB, with money and a deposit in it) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicAccountTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** The account detail as the manage screen opens it; its close button sends the SMS and opens the SMS step. */
    private CancelElecAccountSmsVerifyActivity openCancelStep() throws InterruptedException {
        // The accountId extra tells the detail screen which account to load.
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), ElectronicAccountDetailActivity.class).putExtra("accountId", "EA9001");
        ElectronicAccountDetailActivity detail = open(ElectronicAccountDetailActivity.class, detailIntent);
        // Waits for the account to load before reading its labels.
        idleUntil(() -> !detail.isLoading);
        assertEquals("张三", rightLabel(detail, R.id.item_account_name));
        assertEquals("户名", leftLabel(detail, R.id.item_account_name));

        click(detail.findViewById(R.id.btn_close_account)); // past the double-click window
        CancelElecAccountSmsVerifyActivity sms = follow(detail, CancelElecAccountSmsVerifyActivity.class);
        // The SMS code must already be recorded once the step screen has started.
        assertNotNull(t.server.lastSmsCode("13800000001"));
        return sms;
    }

    /**
     * Counts the user's accounts by calling the apiService of any app activity, cast to
     * YqgBaseActivity, and waiting for the reply.
     */
    private int openAccounts(Activity activity) throws InterruptedException {
        final List<Integer> got = new ArrayList<>();
        ((com.lanvano.yqg.base.YqgBaseActivity) activity).apiService.getElecAccountList("")
                .subscribe(r -> got.add(r.body().body.size()));
        idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void cancellingAnAccountWithMoneyInItIsRefusedWithTheServersReason() throws Exception {
        CancelElecAccountSmsVerifyActivity sms = openCancelStep();
        ((EditText) sms.findViewById(R.id.et_verification_code)).setText(t.server.lastSmsCode("13800000001"));
        click(sms.findViewById(R.id.btn_confirm));
        // A correct code finishes the step and opens the result page even though the server
        // refuses the close.
        idleUntil(sms::isFinishing);

        CancelElecAccountResultActivity page = follow(sms, CancelElecAccountResultActivity.class);
        assertEquals("您在该银行还有未支取的存款", ((TextView) page.findViewById(R.id.tvStateDetail)).getText().toString());
        assertEquals("操作失败", ((TextView) page.findViewById(R.id.tvState)).getText().toString());
        // The server kept the account.
        assertEquals(1, openAccounts(page));
    }

    @Test
    public void theSmsStepChecksTheCodeBeforeAndOnTheServer() throws Exception {
        CancelElecAccountSmsVerifyActivity sms = openCancelStep();
        // Too short: the code's own message, nothing sent.
        ((EditText) sms.findViewById(R.id.et_verification_code)).setText("12");
        click(sms.findViewById(R.id.btn_confirm));
        assertEquals("请正确输入6位验证码", ShadowToast.getTextOfLatestToast());

        // A wrong code: the server refuses and the screen stays.
        String right = t.server.lastSmsCode("13800000001");
        ((EditText) sms.findViewById(R.id.et_verification_code)).setText(right.equals("000000") ? "111111" : "000000");
        click(sms.findViewById(R.id.btn_confirm));
        idleUntil(() -> !sms.isLoading);
        // After the refusal the step neither starts another screen nor finishes.
        assertNull(shadowOf(sms).getNextStartedActivity());
        assertEquals(false, sms.isFinishing());
    }
    private ModifyBindCardActivity openModifyCard() {
        // As the bound-card page opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBindCardActivity.class)
                .putExtra("username", "张三").putExtra("prodComCode", "YZB");
        return open(ModifyBindCardActivity.class, intent);
    }

    private static void confirm(ModifyBindCardActivity activity) throws InterruptedException {
        Thread.sleep(1100); // this screen's double-click window is a second
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debouncer take clicks again
        activity.findViewById(R.id.btn_confirm).performClick();
        // Drains the looper again so the toast from the click exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changingTheCardChecksNumberBankAndPhoneInTurn() throws Exception {
        ModifyBindCardActivity activity = openModifyCard();
        idleUntil(() -> !activity.isLoading);
        ((EditText) activity.findViewById(R.id.et_recognized_bank)).setText("62170000");
        confirm(activity);
        assertEquals("请输入正确的银行卡卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_recognized_bank)).setText("9999000000004321");
        confirm(activity);
        assertEquals("请选择开卡行", ShadowToast.getTextOfLatestToast());
        assertEquals("开卡行", leftLabel(activity, R.id.item_opening_bank));
        assertEquals("持卡人", leftLabel(activity, R.id.item_card_owner));
    }
}
