/*
 * Checks five things against the stub server's seeded data: the holdings list, the accumulated
 * profit screen, the trade list with its type filter, deep links that carry a type group and an
 * event type, and a recharge record's detail. Screens are read as lists of visible texts. textsOn
 * measures and lays out a view tree at 1080 by 1920 so list rows get bound, and collect walks the
 * tree depth first. screenTexts repeats that read until an awaited text appears, then returns a
 * fresh read. Asserts pass the whole list as the message, so a failure shows everything the screen
 * held.
 */
package com.lanvano.yqg.trade;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.leftLabel;
import static com.lanvano.yqg.AppUnderTest.mineTab;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.router.DeepLinkRouter;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.p2p.RechargeOrWithdrawDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Holdings, accumulated profit and trade details from the stub server's state (seed: user 13800000001, holdings H501, H502, trades T801-T805). */
@RunWith(RobolectricTestRunner.class)
public class AssetViewsTest {
    /**
     * Per-test app and stub server, started in setUp and stopped in tearDown.
     */
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        // Logs in from the login screen, as a user does.
        t.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() throws InterruptedException {
        t.stop();
    }

    /** Lays a view tree out on a phone-sized screen and collects the text it shows. */
    private static List<String> textsOn(View root) {
        // A RecyclerView creates and binds its rows during layout, so measuring and laying out at
        // a fixed size is what makes list rows exist to be read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Only a TextView's own visibility is checked, not its parents', so a visible text inside
        // a GONE container is still collected.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Children are visited in order, so the list follows layout order; indexOf of a label
            // plus one gives the text laid out right after it.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<String> screenTexts(Activity activity, String awaited) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Each poll lays the tree out again, so rows bound after the data arrives are seen.
        idleUntil(() -> textsOn(root).contains(awaited));
        // Reads once more rather than reusing the matching read, since idleUntil takes only a
        // condition.
        return textsOn(root);
    }

    @Test
    public void holdingsShowTheServersHoldings() throws Exception {
        MainPageActivity main = mineTab();
        tapText(main, "持有资产(元)");
        ProductAssetsActivity assets = follow(main, ProductAssetsActivity.class);
        List<String> texts = screenTexts(assets, "云舟银行·安享存90天");
        assertTrue(texts.toString(), texts.contains("云舟银行·安享存90天"));
        assertTrue(texts.toString(), texts.contains("新手计划30天"));
        // The holding's amount appears with a grouping comma, as the list formats it.
        assertTrue(texts.toString(), texts.contains("20,000.00"));
    }

    @Test
    public void accumulatedProfitShowsTheProfitTheServerComputed() throws Exception {
        // The holding's own detail screen shows the server's profit for H501, the only bank holding.
        YZTAssetDetailActivity detail = open(YZTAssetDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YZTAssetDetailActivity.class).putExtra("userAssetId", "H501"));
        // The bank holding's profit as its own detail screen shows it, used below to check the
        // profit screen's bank line.
        TextView earnings = detail.findViewById(R.id.tv_earings);
        idleUntil(() -> earnings.getText().length() > 0);
        String bankProfit = earnings.getText().toString();

        // The total profit is passed as an extra, so 123.45 must appear verbatim on the screen.
        AccumulatedProfitActivity profit = Robolectric.buildActivity(AccumulatedProfitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccumulatedProfitActivity.class).putExtra("totalAccumulativeProfit", "123.45")).setup().get();
        List<String> texts = screenTexts(profit, "银行精选");
        assertTrue(texts.toString(), texts.contains("123.45"));
        // The value after the label carries grouping commas while the detail screen's does not;
        // for example a list value of 1,234.56 becomes 1234.56 before comparing.
        assertEquals(texts.toString(), bankProfit, texts.get(texts.indexOf("银行精选") + 1).replace(",", ""));
        assertTrue(texts.toString(), texts.contains("新手计划"));
    }

    @Test
    public void tradeDetailsListTheServersTradesAndFilterByType() throws Exception {
        MainPageActivity main = mineTab();
        tapText(main, "交易记录");
        TradeDetailActivity trades = follow(main, TradeDetailActivity.class);
        List<String> texts = screenTexts(trades, "奖励");
        assertTrue(texts.toString(), texts.contains("+30.00"));

        // The filter: only recharges.
        click(trades.findViewById(R.id.ll_trade_screen));
        // The filter opens as a popup window, taken as the application's latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.rl_screen_type);
        // Lays the popup out so its type list has child rows to click.
        textsOn(popup.getContentView());
        // Row index 3 is the fourth type; its cl_item is the clickable part of the row.
        types.getChildAt(3).findViewById(R.id.cl_item).performClick(); // 充值
        popup.getContentView().findViewById(R.id.tv_window_confirm).performClick();
        RecyclerView list = trades.findViewById(R.id.rv_trade_detail);
        // Waits until the +30.00 reward row has gone, which shows the filtered list has arrived.
        idleUntil(() -> !textsOn(list).contains("+30.00"));
        texts = textsOn(list);
        assertTrue(texts.toString(), texts.contains("+70,000.00"));
        // The -20,000.00 row must be gone, while the +70,000.00 recharge row stays.
        assertTrue(texts.toString(), !texts.contains("-20,000.00"));

        // A recharge's row links to its detail screen.
        click(list.getChildAt(0));
        // The first row of the filtered list must open the detail of trade T801.
        assertEquals("T801", nextStarted(trades, RechargeOrWithdrawDetailActivity.class).getStringExtra("tradeDetailId"));
    }

    @Test
    public void aLinksTypeGroupAndEventTypeReachTheScreensAsTheIntAndEnumTheyRead() throws Exception {
        MainPageActivity main = mineTab();
        DeepLinkRouter.route(main, "yqg://productAssets?productAssetsTypeGroup=2"); // the fixed-period holdings
        // The group is read as an int; the fixed-period list shows the newbie plan but not the
        // bank holding.
        List<String> texts = screenTexts(follow(main, ProductAssetsActivity.class), "新手计划30天");
        assertTrue(texts.toString(), !texts.contains("云舟银行·安享存90天"));

        DeepLinkRouter.route(main, "yqg://tradeDetail?tradeDetailEventType=FUND"); // the recharges
        // FUND is read as the event type enum and filters the list to recharges.
        texts = screenTexts(follow(main, TradeDetailActivity.class), "+70,000.00");
        assertTrue(texts.toString(), !texts.contains("-20,000.00"));
    }

    @Test
    public void aRechargeRecordShowsItsAmountAndState() throws Exception {
        RechargeOrWithdrawDetailActivity detail = open(RechargeOrWithdrawDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeOrWithdrawDetailActivity.class).putExtra("tradeDetailId", "T801"));
        List<String> texts = screenTexts(detail, "70,000.00");
        // Any text ending in the success word is accepted, whatever comes before it.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("成功")));
        assertTrue(texts.toString(), texts.contains("尾号 5678")); // the seeded recharge went through the user's card
        assertEquals("在线客服", leftLabel(detail, R.id.item_question));
        // leftLabel reads each row's label, so the rows are checked by what they show.
        assertEquals("交易流水号", leftLabel(detail, R.id.item_serial_number));
    }
}
