package com.lanvano.YqgAndroid.activities;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.handBack;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.intent;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.tapText;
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

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.user.UserRegisterStepOneActivity;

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
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** The demand detail as Android starts it, once the server's reply has filled it. */
    private static DemandDetailActivity demandDetail() throws InterruptedException {
        DemandDetailActivity detail = open(DemandDetailActivity.class, intent(DemandDetailActivity.class));
        idleUntil(() -> detail.findViewById(R.id.tv_description) != null);
        return detail;
    }

    /** From the detail, the holding is withdrawn to the user's card with the pay SMS code; the server's holding is less by it. */
    @Test
    public void theHoldingIsWithdrawnToTheCardWithTheSmsCode() throws Exception {
        t.logInWithCards("13800000001", "abc12345");
        DemandDetailActivity detail = demandDetail();
        assertEquals("8000.00", ((TextView) detail.findViewById(R.id.tv_user_amount_hold)).getText().toString());
        click(detail.findViewById(R.id.tv_redeem));
        Intent toWithdraw = nextStarted(detail, DemandWithdrawActivity.class);
        DemandWithdrawActivity withdraw = open(DemandWithdrawActivity.class, toWithdraw);
        click(withdraw.findViewById(R.id.tv_withdraw_to_bank));
        ((EditText) withdraw.findViewById(R.id.et_demand_withdraw_amount)).setText("100");
        // 100 yuan at the 4.20% the detail shows, for 7 days
        assertEquals("转出后，未来7天收益将少赚：￥0.08", ((TextView) withdraw.findViewById(R.id.tv_loss_money)).getText().toString());
        click(withdraw.findViewById(R.id.tv_demand_withdraw));
        Dialog sms = dialogWith(R.id.btn_dialog_confirm);
        idleUntil(() -> t.server.lastSmsCode("13800000001") != null);
        ((EditText) sms.findViewById(R.id.et_dialog_verification_code)).setText(t.server.lastSmsCode("13800000001"));
        click(sms.findViewById(R.id.btn_dialog_confirm));
        RechargeOrWithdrawSuccessActivity done = follow(withdraw, RechargeOrWithdrawSuccessActivity.class);
        assertEquals("提现成功！", ((TextView) done.findViewById(R.id.tv_action)).getText().toString());
        assertEquals("¥100", ((TextView) done.findViewById(R.id.tv_amount)).getText().toString());
        shadowOf(detail).receiveResult(toWithdraw, shadowOf(withdraw).getResultCode(), null);
        assertTrue(detail.isFinishing());
        assertEquals("7900.00", ((TextView) demandDetail().findViewById(R.id.tv_user_amount_hold)).getText().toString());
    }

    /** Logged in, 转入 opens InvestV2Activity for the demand product, which buys into the holding: the success screen opens, the server's holding is up by it. */
    @Test
    public void transferInAddsToTheHolding() throws Exception {
        t.logInWithCards("13800000001", "abc12345");
        YqgApplication.userSession.virtualAccount.yqgBalance = new BigDecimal("50000.00");
        DemandDetailActivity detail = demandDetail();
        click(detail.findViewById(R.id.tv_invest));
        InvestV2Activity invest = follow(detail, InvestV2Activity.class);
        TextView most = invest.findViewById(R.id.tv_most_invest_amount);
        idleUntil(() -> most.getText().length() > 0);
        ((EditText) invest.findViewById(R.id.et_invest_amount)).setText("1000");
        click(invest.findViewById(R.id.tv_invest_confirm));
        follow(invest, ProductPurchaseSuccessActivity.class);
        assertEquals("9000.00", ((TextView) demandDetail().findViewById(R.id.tv_user_amount_hold)).getText().toString());
    }

    /** More than the holding is refused by the server, and its reason is shown; the screen stays and no SMS is sent. */
    @Test
    public void aWithdrawOverTheHoldingIsRefused() throws Exception {
        t.logInWithCards("13800000001", "abc12345");
        DemandDetailActivity detail = demandDetail();
        click(detail.findViewById(R.id.tv_redeem));
        DemandWithdrawActivity withdraw = follow(detail, DemandWithdrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.et_demand_withdraw_amount)).setText("8000.01");
        click(withdraw.findViewById(R.id.tv_demand_withdraw));
        idleUntil(() -> "提现金额大于剩余金额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提现金额大于剩余金额", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        assertEquals(null, t.server.lastSmsCode("13800000001"));
    }

    /** A user with no card who picks the bank tab and confirms is asked to bind one first; the screen stays. */
    @Test
    public void aWithdrawToTheBankWithoutACardAsksToBindOne() throws Exception {
        t.login("13800000003", "hello888");
        DemandWithdrawActivity withdraw = open(DemandWithdrawActivity.class, intent(DemandWithdrawActivity.class)
                .putExtra("com.lanvano.MyfAndroid.userDemandRate", new BigDecimal("4.20"))
                .putExtra("com.lanvano.MyfAndroid.userDemandHold", new BigDecimal("100.00")));
        click(withdraw.findViewById(R.id.tv_withdraw_to_bank));
        ((EditText) withdraw.findViewById(R.id.et_demand_withdraw_amount)).setText("50");
        click(withdraw.findViewById(R.id.tv_demand_withdraw));
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
    }

    /** 50 typed on the bank tab of a withdraw screen opened from the detail, and 转出 tapped. */
    private static DemandWithdrawActivity withdrawToBank() throws InterruptedException {
        DemandDetailActivity detail = demandDetail();
        click(detail.findViewById(R.id.tv_redeem));
        DemandWithdrawActivity withdraw = follow(detail, DemandWithdrawActivity.class);
        click(withdraw.findViewById(R.id.tv_withdraw_to_bank));
        ((EditText) withdraw.findViewById(R.id.et_demand_withdraw_amount)).setText("50");
        click(withdraw.findViewById(R.id.tv_demand_withdraw));
        return withdraw;
    }

    /**
     * The user's card is of a bank that needs its sub-branch (建设银行) and has none: the withdraw to it asks for it and
     * leads to the card list; there the city is picked, a typed "天河" lists the branch, the branch tapped is saved and
     * kept by the server, and the withdraw then goes on to its SMS code.
     */
    @Test
    public void aCardWithoutItsSubBranchGetsItOnTheCardListAndTheWithdrawGoesOn() throws Exception {
        t.logInWithCards("13800000004", "trade888");
        DemandWithdrawActivity withdraw = withdrawToBank();
        Dialog reminder = dialogWith(R.id.tv_confirm);
        assertEquals("提现安全认证", ((TextView) reminder.findViewById(R.id.tv_title)).getText().toString());
        click(reminder.findViewById(R.id.tv_confirm));
        Intent toCards = nextStarted(withdraw, MyBankCardsActivity.class);
        assertTrue(toCards.getBooleanExtra("com.lanvano.MyfAndroid.withdrawNeedSubbranch", false));
        MyBankCardsActivity cards = open(MyBankCardsActivity.class, toCards);
        idleUntil(() -> cards.findViewById(R.id.ll_bank_subbranch_info).isShown());
        click(cards.findViewById(R.id.ll_address_province));
        Intent toProvinces = nextStarted(cards, SelectProvinceActivity.class);
        SelectProvinceActivity provinces = open(SelectProvinceActivity.class, toProvinces);
        tapText(provinces, "广东省");
        Intent toCities = nextStarted(provinces, SelectCityActivity.class);
        SelectCityActivity cities = open(SelectCityActivity.class, toCities);
        tapText(cities, "广州市");
        handBack(provinces, toCities, cities);
        handBack(cards, toProvinces, provinces);
        click(cards.findViewById(R.id.tv_bank_subbranch_name));
        Intent toEntry = nextStarted(cards, EnterBankSubBranchActivity.class);
        EnterBankSubBranchActivity entry = open(EnterBankSubBranchActivity.class, toEntry);
        ((EditText) entry.findViewById(R.id.et_bank_subbranch)).setText("天河");
        tapText(entry, "中国建设银行广州天河支行");
        handBack(cards, toEntry, entry);
        assertEquals("中国建设银行广州天河支行", ((TextView) cards.findViewById(R.id.tv_bank_subbranch_name)).getText().toString());
        click(cards.findViewById(R.id.tv_save_subbranch_info));
        idleUntil(cards::isFinishing);
        assertEquals(2001, shadowOf(cards).getResultCode());
        // the server keeps it: the card list fetched again shows it
        TextView kept = open(MyBankCardsActivity.class, intent(MyBankCardsActivity.class)).findViewById(R.id.tv_bank_subbranch_name);
        idleUntil(() -> kept.getText().length() > 0);
        assertEquals("中国建设银行广州天河支行", kept.getText().toString());
        DemandWithdrawActivity goesOn = withdrawToBank();
        Dialog sms = dialogWith(R.id.btn_dialog_confirm);
        idleUntil(() -> t.server.lastSmsCode("13800000004") != null);
        ((EditText) sms.findViewById(R.id.et_dialog_verification_code)).setText(t.server.lastSmsCode("13800000004"));
        click(sms.findViewById(R.id.btn_dialog_confirm));
        assertEquals("提现成功！", ((TextView) follow(goesOn, RechargeOrWithdrawSuccessActivity.class).findViewById(R.id.tv_action)).getText().toString());
    }

    /** Logged out, the detail shows the product as the server sends it, and 转入 asks to register first. */
    @Test
    public void loggedOutTheProductIsShownAndInvestingAsksToRegister() throws Exception {
        DemandDetailActivity detail = demandDetail();
        assertEquals("随存随取，按日计息，收益每日到账", ((TextView) detail.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("4.20", ((TextView) detail.findViewById(R.id.tv_non_user_today_compound_rate)).getText().toString());
        // sold: the seed's 35,260,000 and what the two seeded holders hold (8000, 2000)
        assertEquals("35,270,000.00", ((TextView) detail.findViewById(R.id.tv_non_user_amount_sold)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_user_demand_summary).getVisibility());
        click(detail.findViewById(R.id.tv_invest));
        nextStarted(detail, UserRegisterStepOneActivity.class);
    }
}
