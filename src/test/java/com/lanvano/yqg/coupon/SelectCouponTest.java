/*
 * Follows a purchase of product P1002 from the product detail's buy button to the transfer screen
 * and the coupon picker, checking how the choice comes back and whether the server then counts the
 * coupon as used. The picker's result is handed back by hand: returnResult waits for the picker to
 * finish, then passes its result code and intent to the transfer screen. The last test checks that
 * the coupon list's title menu opens the instructions built from the server's config.
 */
package com.lanvano.yqg.coupon;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.product.YZTProductDetailActivity;
import com.lanvano.yqg.trade.PurchaseResultActivity;
import com.lanvano.yqg.trade.TransferIntoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Picking a coupon for a purchase (seed: 13800000001 holds C101, 10,000 yuan for a 50 yuan reward, usable on P1002). */
@RunWith(RobolectricTestRunner.class)
public class SelectCouponTest {
    /**
     * The seeded user's number, also passed to enterSmsCode together with the SMS dialog.
     */
    private static final String MOBILE = "13800000001";
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login(MOBILE, "abc12345");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** The transfer screen for P1002, from the product detail's buy button, once the server's coupons are in. */
    private static TransferIntoActivity openTransferInto() throws Exception {
        YZTProductDetailActivity detail = open(YZTProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YZTProductDetailActivity.class).putExtra("productId", "P1002"));
        // The condition never holds, so this only lets the detail screen's requests and posted
        // work run for the given budget before the buy button is clicked.
        idleUntil(() -> false, 25);
        click(detail.findViewById(R.id.btn_product_invest));
        TransferIntoActivity transfer = follow(detail, TransferIntoActivity.class);
        TextView balance = transfer.findViewById(R.id.tv_balance);
        TextView coupons = transfer.findViewById(R.id.tv_current_coupon_status);
        // Both texts stay empty until the balance and coupon replies are shown; waiting for both
        // means the picker later opens with the coupons already loaded.
        idleUntil(() -> balance.getText().length() > 0 && coupons.getText().length() > 0);
        return transfer;
    }

    /** Opens the coupon picker from the transfer screen, as the coupon row does. */
    private static SelectCouponActivity openPicker(TransferIntoActivity transfer) throws Exception {
        click(transfer.findViewById(R.id.ll_select_coupon));
        return follow(transfer, SelectCouponActivity.class);
    }

    /** Hands the picker's result back to the transfer screen, as Android does when it closes. */
    private static void returnResult(TransferIntoActivity transfer, SelectCouponActivity picker) throws Exception {
        // Waits for the picker to finish itself after a choice, since its result code and intent
        // are read only afterwards.
        idleUntil(picker::isFinishing, 100);
        ShadowActivity shadow = shadowOf(picker);
        // Robolectric looks up the request code recorded when this intent was started and calls
        // the transfer screen's onActivityResult with it.
        shadowOf(transfer).receiveResult(picker.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // A few more rounds let the transfer screen redraw its coupon row from the result.
        idleUntil(() -> false, 5);
    }

    private static void clickFirstCoupon(SelectCouponActivity picker) throws Exception {
        RecyclerView list = picker.findViewById(R.id.rv_coupon);
        // Without measure and layout, findViewHolderForAdapterPosition(0) would return null
        // because no holder is bound yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(0).itemView);
    }

    private static String text(TransferIntoActivity transfer, int id) {
        return ((TextView) transfer.findViewById(id)).getText().toString();
    }

    @Test
    public void theChosenCouponComesBackAndTheServerUsesItForThePurchase() throws Exception {
        TransferIntoActivity transfer = openTransferInto();
        assertEquals("1 张可用", text(transfer, R.id.tv_current_coupon_status));
        assertTrue("the coupon row is laid out", transfer.findViewById(R.id.ll_select_coupon).getHeight() > 0);
        ((EditText) transfer.findViewById(R.id.et_invest_amount)).setText("10000");

        SelectCouponActivity picker = openPicker(transfer);
        clickFirstCoupon(picker);
        returnResult(transfer, picker);
        // With 10000 entered, the only coupon's 10,000 minimum is met, so the picked coupon's
        // description replaces the count of usable coupons.
        assertEquals("投资1万元持有满30天赠50.00元", text(transfer, R.id.tv_current_coupon_status));

        ((CheckBox) transfer.findViewById(R.id.cb_protocol)).setChecked(true);
        click(transfer.findViewById(R.id.btn_invest_confirm));
        Dialog sms = dialogWith(R.id.input);
        t.enterSmsCode(sms, MOBILE);
        // Reaching the purchase result screen means the server accepted the order placed with the
        // coupon.
        nextStarted(transfer, PurchaseResultActivity.class);

        // The server used the coupon: a fresh transfer screen has none left.
        assertEquals("无可用", text(openTransferInto(), R.id.tv_current_coupon_status));
    }

    @Test
    public void aCouponAboveTheAmountOffersToRaiseItAndNotUsingOneClearsIt() throws Exception {
        TransferIntoActivity transfer = openTransferInto();
        EditText amount = transfer.findViewById(R.id.et_invest_amount);
        // 5000 is below the coupon's 10,000 minimum, so picking it brings up the offer to raise
        // the amount instead of returning at once.
        amount.setText("5000");

        SelectCouponActivity picker = openPicker(transfer);
        clickFirstCoupon(picker);
        Dialog offer = dialogWith(R.id.tv_confirm);
        assertEquals("该券需投资满10000元才可使用", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        // Accepting the offer closes the picker with the coupon, and the transfer screen raises
        // the amount to the minimum, shown with a thousands separator.
        click(offer.findViewById(R.id.tv_confirm));
        returnResult(transfer, picker);
        assertEquals("10,000", amount.getText().toString());

        picker = openPicker(transfer);
        // clickMenuItem triggers the picker's menu item by id, as a tap on the toolbar item would.
        shadowOf(picker).clickMenuItem(R.id.it_title); // "不使用"
        returnResult(transfer, picker);
        // Choosing no coupon sends back no intent at all, yet the transfer screen still updates
        // its status text.
        assertNull(shadowOf(picker).getResultIntent());
        assertEquals("不使用", text(transfer, R.id.tv_current_coupon_status));
    }

    @Test
    public void theCouponListOpensTheServersInstructions() throws Exception {
        CouponListCurrentActivity list = open(CouponListCurrentActivity.class, null);
        // On the coupon list screen the same title menu id opens the instructions.
        shadowOf(list).clickMenuItem(R.id.it_title);
        CouponInstructionsActivity instructions = follow(list, CouponInstructionsActivity.class);
        RecyclerView rows = instructions.findViewById(R.id.rlCouponList);
        // Waits for the config rows, then lays the list out so that getChildAt returns its first
        // two rows.
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The server's YQG.DATA.MOBILE.COUPON config, one row per entry.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("存款满赠券", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_coupon)).getText().toString());
        assertEquals("在加息天数内按加息利率额外计算收益。",
                ((TextView) rows.getChildAt(1).findViewById(R.id.tv_coupon_content)).getText().toString());
    }
}
