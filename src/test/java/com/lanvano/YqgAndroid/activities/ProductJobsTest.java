/*
 * Drives the purchase-success screen under Robolectric, with a fresh app and stub server for each
 * test. `purchased` builds the intent the screen is opened with: a formatted amount, a `Product`
 * carrying a name and type, and an event id. The test opens the screen with a gold pot purchase
 * and checks the name and amount it shows. It then taps the agreement link and checks that the
 * started web page's URL carries the event id, and taps complete and checks that the screen
 * finishes. A newbie plan purchase, opened with no event id, must hide the agreement link.
 */
package com.lanvano.YqgAndroid.activities;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.models.Product;
import com.lanvano.yqg.web.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old version's product screens: purchase success. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Set up before each test and stopped after it, so no server or tap-guard state carries over
     * between tests.
     */
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        // Clears the app's static tap-guard times, starts a stub server on a free port and points
        // the app's base and API URLs at it.
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs the main looper for up to ten rounds, then stops the server.
        t.stop();
    }

    /** The intent the invest screens hand it after a fixed-term purchase. */
    private static Intent purchased(String productType, String eventId) {
        Product product = new Product();
        product.productName = "小金罐 7天";
        product.productType = productType;
        // The amount is handed over already formatted; the screen adds the ¥ sign, as the
        // assertion on the amount shows.
        return new Intent(RuntimeEnvironment.getApplication(), ProductPurchaseSuccessActivity.class)
                .putExtra("com.lanvano.MyfAndroid.investAmount", "1,000.00")
                .putExtra("com.lanvano.MyfAndroid.investProduct", product)
                .putExtra("com.lanvano.MyfAndroid.investEventId", eventId);
    }

    /** A gold pot purchase is shown with its amount; its agreement opens at the purchase's event; done closes it. */
    @Test
    public void purchaseSuccessShowsTheInvestmentAndItsAgreement() throws Exception {
        ProductPurchaseSuccessActivity done = open(ProductPurchaseSuccessActivity.class, purchased("GOLD_POT", "E17"));
        assertEquals("小金罐 7天", ((TextView) done.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("¥1,000.00", ((TextView) done.findViewById(R.id.tv_invest_amount)).getText().toString());
        // `click` first moves both the real and the Robolectric clock 600 ms on, so the app's
        // double-tap guards do not drop the tap.
        click(done.findViewById(R.id.tv_invest_agreement));
        // `nextStarted` polls the looper until the screen starts an activity, then returns that
        // intent; the URL is the app's web root, the agreement path and the event id as a query
        // parameter.
        assertEquals(YqgApplication.webUrl + "legacy/webview_about_invest_agreement?EventId=E17",
                nextStarted(done, WebPageActivity.class).getStringExtra("actionUrl"));
        click(done.findViewById(R.id.tv_complete_purchase));
        assertTrue(done.isFinishing());

        // A null event id is passed here, so an agreement URL cannot be checked for this type;
        // only the link's visibility is.
        ProductPurchaseSuccessActivity newbie = open(ProductPurchaseSuccessActivity.class, purchased("NEWBIE_PLAN", null));
        assertEquals(View.GONE, newbie.findViewById(R.id.tv_invest_agreement).getVisibility());
    }
}
