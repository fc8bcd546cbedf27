/*
 * Robolectric tests of the trade detail list as user 13800000004, whose 18 trades come in pages of
 * 15 with one footer row after them. textsAtTheEnd lays the RecyclerView out at a fixed height and
 * scrolls to its end, which is what asks for the next page. collect then walks the view tree for
 * the visible texts. The tests check that page 2 arrives and that a row opens its trade, and that
 * the month filter first refuses a start after the end and then narrows the list to this month's
 * three trades. They also check that a refresh returns to one page while scrolling still loads the
 * next, and that a holding's contract opens a web page at the server's contract path.
 */
package com.lanvano.yqg.trade;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.p2p.RechargeOrWithdrawDetailActivity;
import com.lanvano.yqg.web.WebPageActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Trade details paged and filtered by month on the server, one trade's detail, and a holding's contract
 * (seed: 13800000004 has 18 trades, T9401-T9403 of this month and T9404-T9418 of 40-54 days ago).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeDetailPagingTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        t.stop();
    }

    /** Lays the list out in a window of the given height, scrolled to its end, and collects the text it shows. */
    private static List<String> textsAtTheEnd(RecyclerView list, int height) {
        // With no measure and layout the list has no children; the 1080 width and exact height
        // decide how many rows get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        // 100000 px is far past the content, so the scroll stops at the last row, and reaching the
        // end triggers the page request.
        list.scrollBy(0, 100000);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    /**
     * Walks the tree depth first, so texts come in view order. Each view's own visibility decides
     * whether its text is kept.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndARowOpensItsTrade() throws Exception {
        t.login("13800000004", "trade888");
        TradeDetailActivity trades = open(TradeDetailActivity.class, null);
        RecyclerView list = trades.findViewById(R.id.rv_trade_detail);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The 15 rows of page 1 plus the footer row.
        assertEquals(15 + 1, list.getAdapter().getItemCount()); // the first page and the footer

        List<String> texts = textsAtTheEnd(list, 400); // the scroll to the end asks for page 2
        // -1,800.00 is on page 2; its absence right after the scroll shows the row must come from
        // the newly loaded page.
        assertFalse(texts.toString(), texts.contains("-1,800.00"));
        idleUntil(() -> list.getAdapter().getItemCount() > 16);
        // All 18 trades plus the footer, whose text on the next check marks the last page.
        assertEquals(18 + 1, list.getAdapter().getItemCount());
        texts = textsAtTheEnd(list, 400);
        assertTrue(texts.toString(), texts.contains("-1,800.00"));
        assertTrue(texts.toString(), texts.contains("没有更多记录"));

        // The last row, a withdrawal, links to the trade's own detail screen.
        click(list.getChildAt(list.getChildCount() - 2));
        RechargeOrWithdrawDetailActivity detail = follow(trades, RechargeOrWithdrawDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The detail loads asynchronously; the wait ends when the amount, shown here without a
        // grouping comma, appears anywhere in the window.
        idleUntil(() -> { List<String> s = new ArrayList<>(); collect(root, s); return s.contains("1800.00"); });
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("提现成功", "1800.00")));
    }

    @Test
    public void theMonthFilterShowsOnlyThatMonthsTradesAndRefusesAStartAfterTheEnd() throws Exception {
        t.login("13800000004", "trade888");
        TradeDetailActivity trades = open(TradeDetailActivity.class, null);
        RecyclerView list = trades.findViewById(R.id.rv_trade_detail);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);

        click(trades.findViewById(R.id.ll_trade_screen));
        // The filter button opens a PopupWindow, which is found through Robolectric's shadow of
        // the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = popup.getContentView();
        pickMonth(panel.findViewById(R.id.tv_time_start), false); // this month, for both ends
        pickMonth(panel.findViewById(R.id.tv_time_end), true);    // the end moved back to 2015
        click(panel.findViewById(R.id.tv_window_confirm));
        List<String> shown = new ArrayList<>();
        // The texts are collected from the panel's root view, so the message must show inside the
        // popup's own window.
        collect(panel.getRootView(), shown);
        assertTrue(shown.toString(), shown.contains("开始时间不能大于结束时间"));
        assertTrue("the popup stays open", popup.isShowing());
        // Still the first page plus footer (15 + 1), so the refused filter made no new request.
        assertEquals(16, list.getAdapter().getItemCount()); // nothing reloaded

        pickMonth(panel.findViewById(R.id.tv_time_end), false);
        click(panel.findViewById(R.id.tv_window_confirm));
        // Three trades of this month plus the footer; the older trades, such as -400.00, are
        // filtered out on the server.
        idleUntil(() -> list.getAdapter().getItemCount() == 3 + 1);
        // A 1920-tall window holds all four rows at once.
        List<String> texts = textsAtTheEnd(list, 1920);
        assertTrue(texts.toString(), texts.containsAll(List.of("+100.00", "+200.00", "+300.00", "没有更多记录")));
        assertFalse(texts.toString(), texts.contains("-400.00"));
    }

    @Test
    public void aRefreshAfterTheLastPageLetsScrollingLoadTheNextPageAgain() throws Exception {
        t.login("13800000004", "trade888");
        TradeDetailActivity trades = open(TradeDetailActivity.class, null);
        RecyclerView list = trades.findViewById(R.id.rv_trade_detail);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // One scroll to the end loads page 2, which with 18 trades is the last page.
        textsAtTheEnd(list, 400); // page 2, the last one
        idleUntil(() -> list.getAdapter().getItemCount() == 18 + 1);

        // Calls the refresh listener directly instead of a pull gesture; the list reloads from
        // page 1, so it drops to 15 + 1.
        trades.onRefresh(); // the pull to refresh
        idleUntil(() -> list.getAdapter().getItemCount() == 15 + 1);
        assertEquals(15 + 1, list.getAdapter().getItemCount());
        // Back to the top first, so that the next scroll reaches the end again; that second page 2
        // load shows the refresh cleared the last-page state.
        list.scrollToPosition(0);
        textsAtTheEnd(list, 400);
        idleUntil(() -> list.getAdapter().getItemCount() > 16);
        assertEquals(18 + 1, list.getAdapter().getItemCount());
    }

    /** Opens the month picker from a time field and confirms this month, or the same month of 2015. */
    private static void pickMonth(View field, boolean firstYear) throws InterruptedException {
        click(field);
        // The latest dialog is the picker that the click on the field just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        if (firstYear) ((WheelView) picker.findViewById(R.id.wl_time_year)).setCurrentItem(0);
        click(picker.findViewById(R.id.tv_confirm));
    }

    @Test
    public void aHoldingsContractOpensFromItsDetail() throws Exception {
        t.login("13800000001", "abc12345");
        // H501 is a holding of user 13800000001, opened by its userAssetId extra.
        YZTAssetDetailActivity detail = open(YZTAssetDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YZTAssetDetailActivity.class).putExtra("userAssetId", "H501"));
        View contract = detail.findViewById(R.id.item_argument);
        // The contract item becomes visible only once the holding's detail has loaded.
        idleUntil(() -> contract.getVisibility() == View.VISIBLE);
        click(contract);
        // nextStarted reads the intent the click started, and its actionUrl must be the server's
        // base URL plus the contract path.
        String url = nextStarted(detail, WebPageActivity.class).getStringExtra("actionUrl");
        assertEquals(t.server.baseUrl() + "web/doc/productContract", url);
    }
}
