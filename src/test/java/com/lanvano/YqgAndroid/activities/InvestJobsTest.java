package com.lanvano.YqgAndroid.activities;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.handBack;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.intent;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.coupon.SelectCouponActivity;
import com.lanvano.yqg.models.Product;
import com.lanvano.yqg.yqg.activities.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old version's invest screens (InvestV2Activity, InvestActivity) and the meigubao detail. */
@RunWith(RobolectricTestRunner.class)
public class InvestJobsTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.logInWithCards("13800000001", "abc12345");
        // The balance the old asset tab fetched before (the seed's).
        YqgApplication.userSession.virtualAccount.yqgBalance = new BigDecimal("50000.00");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** InvestV2Activity as the gold pot detail starts it: its type and product id. */
    private InvestV2Activity investV2(String productType, String productId) throws InterruptedException {
        InvestV2Activity invest = open(InvestV2Activity.class, intent(InvestV2Activity.class)
                .putExtra("com.lanvano.MyfAndroid.productType", productType)
                .putExtra("com.lanvano.MyfAndroid.productId", productId));
        TextView most = invest.findViewById(R.id.tv_most_invest_amount);
        idleUntil(() -> most.getText().length() > 0);
        return invest;
    }

    /** A gold pot bought on InvestV2Activity: the success screen opens, the balance and the user's holding move on the server. */
    @Test
    public void investV2BuysAGoldPot() throws Exception {
        InvestV2Activity invest = investV2("GOLD_POT", "G3001");
        // The seed's holding of 2,000 leaves 1,980 of the 2,000 units a user may hold.
        assertEquals("¥1,000.00 起投，本次最多可购¥198,000.00", ((TextView) invest.findViewById(R.id.tv_most_invest_amount)).getText().toString());
        ((EditText) invest.findViewById(R.id.et_invest_amount)).setText("1000");
        click(invest.findViewById(R.id.tv_invest_confirm));
        ProductPurchaseSuccessActivity done = follow(invest, ProductPurchaseSuccessActivity.class);
        assertEquals(2001, shadowOf(invest).getResultCode());
        assertEquals("小金罐30天·看涨", ((TextView) done.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals(0, new BigDecimal("49000").compareTo(YqgApplication.userSession.virtualAccount.yqgBalance));
        assertEquals("¥1,000.00 起投，本次最多可购¥197,000.00",
                ((TextView) investV2("GOLD_POT", "G3001").findViewById(R.id.tv_most_invest_amount)).getText().toString());
    }

    /** A coupon picked for the invest (seed: 13800000004 holds C401, 30 off from 2,000): the picker opens with the amount, the coupon comes back and shows, the server takes the amount less the cut and uses it up. */
    @Test
    public void aPickedCouponIsUsedForTheInvest() throws Exception {
        t.login("13800000004", "trade888");
        YqgApplication.userSession.virtualAccount.yqgBalance = new BigDecimal("20000.00");
        InvestV2Activity invest = investV2("GOLD_POT", "G3001");
        TextView coupons = invest.findViewById(R.id.tv_available_coupon_amount);
        idleUntil(() -> coupons.getText().length() > 0);
        ((EditText) invest.findViewById(R.id.et_invest_amount)).setText("2000");
        assertEquals(2000L, pickTheCoupon(invest));
        assertEquals("满减30.00", ((TextView) invest.findViewById(R.id.tv_current_coupon_status)).getText().toString());
        click(invest.findViewById(R.id.tv_invest_confirm));
        follow(invest, ProductPurchaseSuccessActivity.class);
        assertEquals(0, new BigDecimal("18030").compareTo(YqgApplication.userSession.virtualAccount.yqgBalance));
        TextView left = investV2("GOLD_POT", "G3001").findViewById(R.id.tv_available_coupon_amount);
        idleUntil(() -> left.getText().length() > 0);
        assertEquals("(0张可用)", left.getText().toString());
    }

    /** Taps the coupon row, picks the first coupon on the picker and hands it back; returns the amount the picker was opened with. */
    private static long pickTheCoupon(InvestV2Activity invest) throws InterruptedException {
        assertTrue("the coupon row is laid out", invest.findViewById(R.id.ll_select_coupon).getHeight() > 0);
        click(invest.findViewById(R.id.ll_select_coupon));
        Intent toPicker = nextStarted(invest, SelectCouponActivity.class);
        SelectCouponActivity picker = open(SelectCouponActivity.class, toPicker);
        RecyclerView list = picker.findViewById(R.id.rv_coupon);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        idleUntil(picker::isFinishing, 100);
        handBack(invest, toPicker, picker);
        return toPicker.getLongExtra("currentInvestAmount", -1);
    }

    /** A demand buy with the cash coupon (赵六: C401, 30 off from 2,000; demand holding 2,000): the success screen opens; the server's holding is up by 2,500, the balance down by 2,470, the coupon used. */
    @Test
    public void aDemandBuyTakesTheCashCoupon() throws Exception {
        t.login("13800000004", "trade888");
        YqgApplication.userSession.virtualAccount.yqgBalance = new BigDecimal("20000.00");
        InvestV2Activity invest = investV2("DEMAND", null);
        TextView coupons = invest.findViewById(R.id.tv_available_coupon_amount);
        idleUntil(() -> coupons.getText().length() > 0);
        ((EditText) invest.findViewById(R.id.et_invest_amount)).setText("2500");
        assertEquals(2500L, pickTheCoupon(invest));
        click(invest.findViewById(R.id.tv_invest_confirm));
        follow(invest, ProductPurchaseSuccessActivity.class);
        assertEquals(0, new BigDecimal("17530").compareTo(YqgApplication.userSession.virtualAccount.yqgBalance));
        DemandDetailActivity detail = open(DemandDetailActivity.class, intent(DemandDetailActivity.class));
        idleUntil(() -> detail.findViewById(R.id.tv_user_amount_hold) != null && ((TextView) detail.findViewById(R.id.tv_user_amount_hold)).length() > 0);
        assertEquals("4500.00", ((TextView) detail.findViewById(R.id.tv_user_amount_hold)).getText().toString());
        TextView left = investV2("DEMAND", null).findViewById(R.id.tv_available_coupon_amount);
        idleUntil(() -> left.getText().length() > 0);
        assertEquals("(0张可用)", left.getText().toString());
    }

    /** InvestActivity buys the product it is handed (a meigubao); the success screen opens. */
    @Test
    public void investActivityBuysTheProductItIsHanded() throws Exception {
        Product product = new Product();
        product.productId = "M6001";
        product.productName = "美股保·苹果";
        product.productType = "MEIGUBAO";
        InvestActivity invest = open(InvestActivity.class, intent(InvestActivity.class).putExtra("com.lanvano.MyfAndroid.investProduct", product));
        ((EditText) invest.findViewById(R.id.et_invest_amount)).setText("2000");
        ((CheckBox) invest.findViewById(R.id.cb_check_service_agreement)).setChecked(true);
        assertTrue("the coupon row is laid out", invest.findViewById(R.id.ll_select_coupon).getHeight() > 0);
        click(invest.findViewById(R.id.tv_invest_confirm));
        ProductPurchaseSuccessActivity done = follow(invest, ProductPurchaseSuccessActivity.class);
        assertEquals("美股保·苹果", ((TextView) done.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals(0, new BigDecimal("48000").compareTo(YqgApplication.userSession.virtualAccount.yqgBalance));
    }

    /** On InvestActivity a cash coupon is picked (赵六: C401, 30 off from 2,000), then the picker is left with no coupon: the pay amount is the typed amount again. */
    @Test
    public void investActivityPaysTheTypedAmountOnceTheCouponIsLetGo() throws Exception {
        t.login("13800000004", "trade888");
        Product product = new Product();
        product.productId = "M6001";
        product.productType = "MEIGUBAO";
        InvestActivity invest = open(InvestActivity.class, intent(InvestActivity.class).putExtra("com.lanvano.MyfAndroid.investProduct", product));
        TextView coupons = invest.findViewById(R.id.tv_coupon_count);
        idleUntil(() -> coupons.getText().length() > 0);
        ((EditText) invest.findViewById(R.id.et_invest_amount)).setText("2000");
        TextView pay = invest.findViewById(R.id.tv_actual_pay_amount);
        String typed = pay.getText().toString();
        click(invest.findViewById(R.id.ll_select_coupon));
        Intent toPicker = nextStarted(invest, SelectCouponActivity.class);
        shadowOf(invest).receiveResult(toPicker, 2001, new Intent()
                .putExtra("selectedCouponDetail", YqgApplication.userSession.availableCouponList.get(0))
                .putExtra("currentSelectedCouponIndex", YqgApplication.userSession.availableCouponList.get(0).id));
        assertFalse(typed.equals(pay.getText().toString()));
        click(invest.findViewById(R.id.ll_select_coupon));
        Intent toPickerAgain = nextStarted(invest, SelectCouponActivity.class);
        SelectCouponActivity picker = open(SelectCouponActivity.class, toPickerAgain);
        shadowOf(picker).clickMenuItem(R.id.it_title);
        handBack(invest, toPickerAgain, picker);
        assertEquals("未使用", ((TextView) invest.findViewById(R.id.tv_current_coupon)).getText().toString());
        assertEquals(typed, pay.getText().toString());
    }

    /** The meigubao detail shows the server's product; its buy opens InvestV2Activity with its type and id, which buys it: the success screen opens, the balance moves. */
    @Test
    public void meigubaoDetailShowsItsProductAndBuys() throws Exception {
        MeigubaoDetailActivity detail = open(MeigubaoDetailActivity.class, intent(MeigubaoDetailActivity.class)
                .putExtra("com.lanvano.MyfAndroid.productId", "M6001"));
        idleUntil(() -> detail.findViewById(R.id.tv_invest_immediately) != null);
        assertEquals("¥189.50", ((TextView) detail.findViewById(R.id.tv_current_stock_price)).getText().toString());
        assertEquals("¥1000", ((TextView) detail.findViewById(R.id.tv_min_invest_amount)).getText().toString());
        assertEquals("苹果股票信息", ((TextView) detail.findViewById(R.id.tv_stock_information)).getText().toString());
        click(detail.findViewById(R.id.tv_invest_immediately));
        InvestV2Activity invest = follow(detail, InvestV2Activity.class);
        TextView balance = invest.findViewById(R.id.tv_available_balance);
        idleUntil(() -> balance.getText().length() > 0);
        ((EditText) invest.findViewById(R.id.et_invest_amount)).setText("2000");
        click(invest.findViewById(R.id.tv_invest_confirm));
        ProductPurchaseSuccessActivity done = follow(invest, ProductPurchaseSuccessActivity.class);
        assertEquals("美股保·苹果", ((TextView) done.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals(0, new BigDecimal("48000").compareTo(YqgApplication.userSession.virtualAccount.yqgBalance));
    }

    /** The amount checks on the screen: none typed is refused; more than the balance asks for a recharge; the agreement must be agreed to. */
    @Test
    public void amountChecks() throws Exception {
        InvestV2Activity invest = investV2("GOLD_POT", "G3001");
        click(invest.findViewById(R.id.tv_invest_confirm));
        assertEquals("请填写投资金额", ShadowToast.getTextOfLatestToast());
        ((EditText) invest.findViewById(R.id.et_invest_amount)).setText("60000");
        assertEquals("账户余额不足，请充值10000", ((TextView) invest.findViewById(R.id.tv_invest_confirm)).getText().toString());
        click(invest.findViewById(R.id.tv_invest_confirm));
        assertEquals(10000, nextStarted(invest, RechargeActivity.class).getLongExtra("needRechargeAmount", 0));

        Product product = new Product();
        product.productId = "M6001";
        product.productType = "MEIGUBAO";
        InvestActivity plain = open(InvestActivity.class, intent(InvestActivity.class).putExtra("com.lanvano.MyfAndroid.investProduct", product));
        ((EditText) plain.findViewById(R.id.et_invest_amount)).setText("1000");
        click(plain.findViewById(R.id.tv_invest_confirm));
        assertEquals("请先同意《示例投资协议》", ShadowToast.getTextOfLatestToast());
    }

    /** The server refuses an amount off its rules (not whole units); its reason is shown and nothing is bought. */
    @Test
    public void aRefusedInvestIsShown() throws Exception {
        InvestV2Activity invest = investV2("GOLD_POT", "G3001");
        EditText amount = invest.findViewById(R.id.et_invest_amount);
        amount.setText("1050");
        click(invest.findViewById(R.id.tv_invest_confirm));
        idleUntil(() -> "投资金额须为100元的整数倍".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("投资金额须为100元的整数倍", ShadowToast.getTextOfLatestToast());
        assertFalse(invest.isFinishing());
        assertEquals("¥1,000.00 起投，本次最多可购¥198,000.00", ((TextView) invest.findViewById(R.id.tv_most_invest_amount)).getText().toString());
    }
}
