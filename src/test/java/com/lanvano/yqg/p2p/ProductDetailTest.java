/*
 * Opens the product detail screen the way a web page does, then checks what the screen shows. A
 * WebPageActivity is started on a stub-server page, the JavaScript interface registered on its
 * WebView is fetched through Robolectric's shadow and called from a separate thread, and the
 * activity it starts is followed. Tests read the detail texts of a product on sale, a sold-out one
 * and one whose sale has ended. A further test follows the mine tab through holdings to the newbie
 * plan's assets and plan screens. The helpers text and shows read a label by id and search a view
 * tree for a given text.
 */
package com.lanvano.yqg.p2p;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.mineTab;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.trade.ProductAssetsActivity;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.web.WebFragmentJsBridge;
import com.lanvano.yqg.web.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fixed-term product detail (opened from a page's bridge) and the newbie plan, from the server's products. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * Per-test app and stub server, started in setUp and stopped in tearDown.
     */
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /**
     * Casts the view to TextView, so an id that names some other view type throws
     * ClassCastException, and an id absent from the layout throws NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string, or null if
     * none does. contentEquals compares the characters of the CharSequence, so a styled text still
     * matches, and a match nested several groups deep is found.
     */
    private static Object shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            Object found = shows(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A server page asks the app, through its bridge, for the product of this type; the detail screen loads it. */
    private ProductDetailActivity openFromPage(String productType) throws Exception {
        // actionUrl is the same extra the help centre's link is checked for when it starts a
        // WebPageActivity; here it points at a page on the stub server.
        Intent intent = new Intent().putExtra("actionUrl", t.server.baseUrl() + "web/doc/newbie");
        WebPageActivity web = open(WebPageActivity.class, intent);
        // The bridge is looked up by the name it was registered under on the WebView; the cast
        // fails if another type sits under that name.
        WebFragmentJsBridge bridge = (WebFragmentJsBridge) shadowOf((WebView) web.findViewById(R.id.web_view))
                .getJavascriptInterface("JavaScriptInterface");
        // JavaScript interface methods run off the main thread, so the call is made from its own
        // thread and join waits for it to return before the started activity is followed.
        Thread js = new Thread(() -> bridge.openProductDetailView("{\"productType\":\"" + productType + "\"}"));
        js.start();
        js.join();
        ProductDetailActivity detail = follow(web, ProductDetailActivity.class);
        // The invest button's text fills in once the product has loaded, so a non-empty text marks
        // the end of the fetch.
        idleUntil(() -> !text(detail, R.id.tv_product_invest).isEmpty());
        return detail;
    }

    @Test
    public void aPageOpensTheFixedTermProductOnSale() throws Exception {
        ProductDetailActivity detail = openFromPage("FIXED_6M");

        assertEquals("稳投计划6个月", text(detail, R.id.tv_toolbar_title));
        assertEquals("预期年化 6.50%", text(detail, R.id.tv_product_interest));
        assertEquals("6", text(detail, R.id.tv_product_time));
        assertEquals("个月", text(detail, R.id.tv_product_day));
        assertEquals("立即出借", text(detail, R.id.tv_product_invest));
        assertEquals("重新加载", text(detail, R.id.btn_retry));
        assertTrue(text(detail, R.id.tv_time_remaining).startsWith("仅剩"));
        // 120000 units of 100 sold
        assertEquals("本期已出借 ￥1,200.00万", text(detail, R.id.tv_product_invest_money));
        // The agreement link is searched for anywhere inside the detail layout rather than read
        // from a fixed id.
        assertNotNull(shows(detail.findViewById(R.id.rl_product_detail), "服务协议"));
    }

    @Test
    public void aProductNoLongerOnSaleCannotBeLent() throws Exception {
        ProductDetailActivity soldOut = openFromPage("VIP_12M");
        assertEquals("本期已售完", text(soldOut, R.id.tv_product_invest));
        // Tapping the bottom bar of a sold-out product gives a toast instead of starting a
        // purchase.
        click(soldOut.findViewById(R.id.cl_product_bottom_state));
        assertEquals("已售完，无法出借", ShadowToast.getTextOfLatestToast());

        // The newbie plan's sale ended ten days ago: it is being served; its latest lenders scroll by.
        ProductDetailActivity ended = openFromPage("NEWBIE_PLAN");
        assertEquals("正在服务中", text(ended, R.id.tv_time_remaining));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.cl_product_notice).getVisibility());
    }

    @Test
    public void theNewbiePlanAssetLeadsToItsPlan() throws Exception {
        // The mine tab's holdings need a logged-in user, unlike the page-opened detail screens
        // above.
        t.login("13800000001", "abc12345");
        MainPageActivity main = mineTab();
        tapText(main, "持有资产(元)");
        ProductAssetsActivity holdings = follow(main, ProductAssetsActivity.class);
        tapText(holdings, "新手计划30天"); // the holding links to the plan's assets
        NewbiePlanAssetsActivity assets = follow(holdings, NewbiePlanAssetsActivity.class);
        // Waits for the exact name, because the assets screen fills its fields from the server
        // after it opens.
        idleUntil(() -> text(assets, R.id.tv_product_name).equals("新手计划30天"));
        assertEquals("新手计划30天", text(assets, R.id.tv_product_name));
        assertEquals("+8.00%", text(assets, R.id.tv_return_rate_per_year));

        // The plan's description row is what starts the plan detail screen.
        click(assets.findViewById(R.id.ll_newbie_describe));
        NewbiePlanDetailActivity plan = follow(assets, NewbiePlanDetailActivity.class);
        // The maximum amount fills in last from the server, so a non-empty value marks the load as
        // done.
        idleUntil(() -> !text(plan, R.id.tv_most_invest_amount).isEmpty());
        assertEquals("8.00%", text(plan, R.id.tv_return_rate_per_year));
        assertEquals("10000", text(plan, R.id.tv_most_invest_amount)); // 100 units of 100
        assertEquals("30天", text(plan, R.id.tv_lock_in_period));
        // The button reads as already lent, matching the holding it was reached from.
        assertEquals("已出借", text(plan, R.id.tv_invest_immediately));
    }
}
