package com.lanvano.YqgAndroid.activities;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.intent;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.user.UserRegisterStepOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old version's gold pot screens: the detail (first and second form), the buy that opens the invest screen, the previous products. */
@RunWith(RobolectricTestRunner.class)
public class GoldPotJobsTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The intent the gold pot cards hand the second detail screen. */
    private static Intent pair(String term) {
        return intent(GoldPotDetailV2Activity.class).putExtra("com.lanvano.MyfAndroid.productType", ProductType.GOLD_POT)
                .putExtra("com.lanvano.MyfAndroid.productTerm", term);
    }

    /** The first detail screen shows the product as the server has it; buying hands the invest screen that product. */
    @Test
    public void goldPotDetailShowsTheProductAndBuysIt() throws Exception {
        t.logInWithCards("13800000001", "abc12345");
        GoldPotDetailActivity detail = open(GoldPotDetailActivity.class, intent(GoldPotDetailActivity.class)
                .putExtra("com.lanvano.MyfAndroid.productId", "G3001").putExtra("com.lanvano.MyfAndroid.productType", ProductType.GOLD_POT));
        idleUntil(() -> detail.goldPotProduct != null);
        assertEquals("4.00 ~ 10.00%", text(detail, R.id.tv_return_rate_per_year));
        assertEquals("319人", text(detail, R.id.tv_total_investor)); // 318 and the seeded holder
        assertEquals("已售2期", text(detail, R.id.tv_previous_products));
        // the barrier 288.85 lies 6% above the spot 272.50
        assertTrue(text(detail, R.id.tv_gold_pot_profit_calculation_method_one), text(detail, R.id.tv_gold_pot_profit_calculation_method_one).contains("6.00%"));
        click(detail.findViewById(R.id.tv_invest_immediately));
        Intent invest = nextStarted(detail, InvestV2Activity.class);
        assertEquals("G3001", invest.getStringExtra("com.lanvano.MyfAndroid.productId"));
    }

    /** The second detail screen shows the bullish and bearish products of a term; a logged-out buyer is sent to register, a buyer with a card to invest in the side chosen. */
    @Test
    public void goldPotDetailV2BuysTheSideChosen() throws Exception {
        GoldPotDetailV2Activity loggedOut = open(GoldPotDetailV2Activity.class, pair("30"));
        idleUntil(() -> loggedOut.bullishProduct != null);
        click(loggedOut.findViewById(R.id.ll_invest_bullish));
        nextStarted(loggedOut, UserRegisterStepOneActivity.class);

        t.logInWithCards("13800000001", "abc12345");
        GoldPotDetailV2Activity detail = open(GoldPotDetailV2Activity.class, pair("30"));
        idleUntil(() -> detail.bullishProduct != null);
        assertEquals("30期", text(detail, R.id.tv_product_term_tag));
        assertEquals("524", text(detail, R.id.tv_total_investor)); // 319 bullish, 205 bearish
        assertEquals("买涨", text(detail, R.id.tv_invest_bullish));
        assertEquals("买跌", text(detail, R.id.tv_invest_bearish));
        assertTrue(text(detail, R.id.tv_gold_pot_profit_calculation_method_one), text(detail, R.id.tv_gold_pot_profit_calculation_method_one).contains("6.00%"));
        click(detail.findViewById(R.id.ll_invest_bullish));
        Intent bullish = nextStarted(detail, InvestV2Activity.class);
        assertEquals("GOLD_POT", bullish.getStringExtra("com.lanvano.MyfAndroid.productType"));
        assertEquals("G3001", bullish.getStringExtra("com.lanvano.MyfAndroid.productId"));
        click(detail.findViewById(R.id.ll_invest_bearish));
        assertEquals("G3002", nextStarted(detail, InvestV2Activity.class).getStringExtra("com.lanvano.MyfAndroid.productId"));
    }

    /** The previous products open from the detail: the type's totals, each product named by type, term and side; one opens its own pair. */
    @Test
    public void previousProductsOpenAndShow() throws Exception {
        GoldPotDetailV2Activity detail = open(GoldPotDetailV2Activity.class, pair("30"));
        idleUntil(() -> detail.bullishProduct != null);
        click(detail.findViewById(R.id.ll_previous_products));
        ProductPreviousActivity previous = follow(detail, ProductPreviousActivity.class);
        tapText(previous, "小金罐29期看跌");
        assertEquals("小金罐一共融资", text(previous, R.id.tv_product_previous_total_amount_label));
        assertEquals("¥7,100,000.00", text(previous, R.id.tv_product_previous_total_amount)); // 40,000 and 31,000 units of 100 sold
        GoldPotDetailV2Activity issue = follow(previous, GoldPotDetailV2Activity.class);
        idleUntil(() -> issue.bullishProduct != null);
        assertEquals("29期", text(issue, R.id.tv_product_term_tag));
        assertEquals("产品正在计息中", text(issue, R.id.tv_time_remaining));
    }
}
