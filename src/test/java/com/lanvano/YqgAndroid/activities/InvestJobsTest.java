package com.lanvano.YqgAndroid.activities;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.intent;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The old version's invest screens (InvestV2Activity, InvestActivity) and the meigubao detail. */
@RunWith(RobolectricTestRunner.class)
public class InvestJobsTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login("13800000001", "abc12345");
        // An old screen joins the app's session; the balance is the one the old asset tab fetched before (the seed's).
        open(MiscActivity.class, intent(MiscActivity.class));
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
}
