package com.lanvano.yqg.trade;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.intent;
import static com.lanvano.yqg.AppUnderTest.leftLabel;
import static com.lanvano.yqg.AppUnderTest.mineTab;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.account.BankAccountManagerActivity;
import com.lanvano.yqg.models.response.RedeemResponse;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Recharge, withdraw and redeem against the stub server (seed: user 13800000001, YZB account 50,000, holding H501 of 20,000 in P1001). */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    private static final String MOBILE = "13800000001";
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        // Logs in from the login screen, as a user does.
        t.login(MOBILE, "abc12345");
    }

    @After
    public void tearDown() throws InterruptedException {
        t.stop();
    }

    /** The electronic account's card on the bank account manager, where the withdraw button is. */
    private static View accountCard(BankAccountManagerActivity manager) throws InterruptedException {
        RecyclerView list = manager.findViewById(R.id.rv_bank_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static String balanceOnTheAccountCard() throws InterruptedException {
        BankAccountManagerActivity manager = open(BankAccountManagerActivity.class, null);
        return ((TextView) accountCard(manager).findViewById(R.id.tv_balance)).getText().toString();
    }

    @Test
    public void withdrawFromTheAccountCardLowersTheBalance() throws Exception {
        BankAccountManagerActivity manager = open(BankAccountManagerActivity.class, null);
        click(accountCard(manager).findViewById(R.id.tv_withdraw));
        YZTWithdrawActivity withdraw = Robolectric.buildActivity(YZTWithdrawActivity.class,
                nextStarted(manager, YZTWithdrawActivity.class)).setup().get();
        idleUntil(() -> false, 30);

        assertEquals("到账银行卡", leftLabel(withdraw, R.id.item_bank_receiver));
        assertEquals("确认提现", ((TextView) withdraw.findViewById(R.id.btn_confirm)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("2000");
        click(withdraw.findViewById(R.id.btn_confirm));
        t.enterSmsCode(dialogWith(R.id.input), MOBILE);
        YZTWithdrawResultActivity result = Robolectric.buildActivity(YZTWithdrawResultActivity.class,
                nextStarted(withdraw, YZTWithdrawResultActivity.class)).setup().get();
        assertNotNull(result.findViewById(R.id.tv_state));
        assertEquals("银行客服电话", leftLabel(result, R.id.item_organization_tel));

        assertEquals("48000.00", balanceOnTheAccountCard());
    }

    @Test
    public void redeemFromTheHoldingDetailShrinksTheHoldingAndRaisesTheBalance() throws Exception {
        // mine tab -> 持有资产 -> H501, the bank holding whose row links to its detail
        MainPageActivity main = mineTab();
        tapText(main, "持有资产(元)");
        ProductAssetsActivity holdings = follow(main, ProductAssetsActivity.class);
        tapText(holdings, "云舟银行·安享存90天");
        YZTAssetDetailActivity detail = follow(holdings, YZTAssetDetailActivity.class);
        TextView invested = detail.findViewById(R.id.tv_invest_amount);
        idleUntil(() -> invested.getText().length() > 0);
        assertEquals("20000.00元", invested.getText().toString());
        assertEquals("在投本金", ((TextView) detail.findViewById(R.id.tv_amount_lebel)).getText().toString());
        assertEquals("在线客服", leftLabel(detail, R.id.item_customer_service));
        click(detail.findViewById(R.id.tv_get_out));
        YZTRedeemActivity redeem = Robolectric.buildActivity(YZTRedeemActivity.class,
                nextStarted(detail, YZTRedeemActivity.class)).setup().get();
        idleUntil(() -> false, 30);

        assertEquals("在投本金", leftLabel(redeem, R.id.item_principal));
        assertEquals("支取", ((TextView) redeem.findViewById(R.id.btn_redeem)).getText().toString());
        ((EditText) redeem.findViewById(R.id.et_withdraw_amount)).setText("5000");
        click(redeem.findViewById(R.id.btn_redeem));
        // the server's reminder about the coupon, then the trial, each confirmed
        click(dialogWith(R.id.tv_content).findViewById(R.id.tv_confirm));
        idleUntil(() -> false, 20);
        if (ShadowDialog.getLatestDialog().findViewById(R.id.input) == null) {
            click(dialogWith(R.id.tv_content).findViewById(R.id.tv_confirm));
        }
        t.enterSmsCode(dialogWith(R.id.input), MOBILE);
        Intent done = nextStarted(redeem, RedeemResultActivity.class);

        // The processing screen asks again after a status request fails (the server out of reach), and shows the result.
        StubServer gone = StubServer.start(0);
        gone.stop();
        t.pointAt(gone.baseUrl());
        ProcessingActivity processing = open(ProcessingActivity.class, intent(ProcessingActivity.class)
                .putExtra("purpose", "REDEEM").putExtra("id", ((RedeemResponse.BodyBean) done.getSerializableExtra("redeemResult")).eventId));
        idleUntil(() -> false, 30);
        t.pointAt(t.server.baseUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nextStarted(processing, RedeemResultActivity.class);

        YZTAssetDetailActivity again = open(YZTAssetDetailActivity.class, detail.getIntent());
        TextView after = again.findViewById(R.id.tv_invest_amount);
        idleUntil(() -> after.getText().length() > 0);
        assertEquals("15000.00元", after.getText().toString());
        // principal and its share of the interest back on the account
        BigDecimal balance = new BigDecimal(balanceOnTheAccountCard());
        assertTrue(balance.toString(), balance.compareTo(new BigDecimal("55000")) > 0 && balance.compareTo(new BigDecimal("55100")) < 0);
    }

    @Test
    public void rewardWithdrawEmptiesTheRewardBalance() throws Exception {
        MainPageActivity main = mineTab();
        tapText(main, "奖励金");
        YZTRewardsWithdrawActivity rewards = follow(main, YZTRewardsWithdrawActivity.class);
        TextView amount = rewards.findViewById(R.id.tvWithdrawAmount);
        idleUntil(() -> "58.88".contentEquals(amount.getText()));
        assertEquals("58.88", amount.getText().toString());
        assertEquals("确认提现", ((TextView) rewards.findViewById(R.id.btnConfirm)).getText().toString());
        click(rewards.findViewById(R.id.btnConfirm));
        click(dialogWith(R.id.tv_content).findViewById(R.id.tv_confirm));
        nextStarted(rewards, YZTWithdrawResultActivity.class);

        TextView after = open(YZTRewardsWithdrawActivity.class, null).findViewById(R.id.tvWithdrawAmount);
        idleUntil(() -> "0.00".contentEquals(after.getText()));
        assertEquals("0.00", after.getText().toString());
    }

    @Test
    public void amountsOutsideTheRulesGetTheCodesOwnMessagesAndSendNoCode() throws Exception {
        YZTWithdrawActivity withdraw = open(YZTWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YZTWithdrawActivity.class).putExtra("prodComCode", "YZB"));
        idleUntil(() -> false, 30);
        click(withdraw.findViewById(R.id.btn_confirm));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("60000");
        click(withdraw.findViewById(R.id.btn_confirm));
        assertEquals("提现金额超出余额，请重新输入", ShadowToast.getTextOfLatestToast());

        YZTRedeemActivity redeem = open(YZTRedeemActivity.class, new Intent(RuntimeEnvironment.getApplication(), YZTRedeemActivity.class)
                .putExtra("userAssetId", "H501").putExtra("productId", "P1001"));
        idleUntil(() -> false, 30);
        ((EditText) redeem.findViewById(R.id.et_withdraw_amount)).setText("30000");
        click(redeem.findViewById(R.id.btn_redeem));
        assertEquals("支取金额不可大于在投本金", ShadowToast.getTextOfLatestToast());
        assertEquals(null, t.server.lastSmsCode(MOBILE));
    }

    @Test
    public void withoutTheServerConfirmingAWithdrawOrARedeemLeavesTheScreenOpen() throws Exception {
        t.server.stop(); // neither screen gets its balance or principal
        YZTWithdrawActivity withdraw = open(YZTWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YZTWithdrawActivity.class).putExtra("prodComCode", "YZB"));
        idleUntil(() -> false, 30);
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("2000");
        click(withdraw.findViewById(R.id.btn_confirm));
        assertFalse(withdraw.isFinishing());

        YZTRedeemActivity redeem = open(YZTRedeemActivity.class, new Intent(RuntimeEnvironment.getApplication(), YZTRedeemActivity.class)
                .putExtra("userAssetId", "H501").putExtra("productId", "P1001"));
        idleUntil(() -> false, 30);
        ((EditText) redeem.findViewById(R.id.et_withdraw_amount)).setText("5000");
        click(redeem.findViewById(R.id.btn_redeem));
        assertFalse(redeem.isFinishing());
    }

    @Test
    public void rechargeChecksTheAmountLimitAndTheCodeWithItsOwnMessages() throws Exception {
        YZTRechargeActivity recharge = open(YZTRechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), YZTRechargeActivity.class)
                .putExtra("productName", "云舟银行·周周盈7天").putExtra("prodComCode", "YZB").putExtra("productId", "P1002"));
        idleUntil(() -> recharge.findViewById(R.id.et_recharge_amount) != null);
        View getCode = recharge.findViewById(com.lanvano.YqgAndroid.R.id.btn_get_verification_code);
        click(getCode);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText("150000"); // the card's single limit is 100,000
        click(getCode);
        assertEquals("单笔充值超限额，可选择转账充值", ShadowToast.getTextOfLatestToast());
        assertEquals(null, t.server.lastSmsCode(MOBILE));

        EditText code = recharge.findViewById(com.lanvano.YqgAndroid.R.id.et_verification_code);
        code.setText("123");
        click(recharge.findViewById(R.id.btn_confirm));
        assertEquals("请正确输入6位验证码", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        click(recharge.findViewById(R.id.btn_confirm));
        assertEquals("请重新发送短信验证码", ShadowToast.getTextOfLatestToast());
    }
}
