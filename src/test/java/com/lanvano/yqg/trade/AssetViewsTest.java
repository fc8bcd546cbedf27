package com.lanvano.yqg.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.lanvano.yqg.R;
import com.lanvano.yqg.account.BankAccountManagerActivity;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.p2p.RechargeOrWithdrawDetailActivity;
import com.lanvano.yqg.web.WebPageActivity;

import java.util.function.BooleanSupplier;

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

/** Holdings, accumulated profit and trade details from the stub server's state (seed: user 13800000001, holdings H501, H502, trades T801-T805). */
@RunWith(RobolectricTestRunner.class)
public class AssetViewsTest {
    private static final String MOBILE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        YqgApplication app = (YqgApplication) RuntimeEnvironment.getApplication();
        app.appConfig.urlConfig.setBaseUrl(server.baseUrl());
        app.appConfig.urlConfig.setApiUrl(server.baseUrl());
        // Logs in from the login screen, as a user does.
        UserLoginActivity login = open(UserLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        assertEquals(true, login.isFinishing());
    }

    @After
    public void tearDown() throws InterruptedException {
        idleUntil(() -> false, 10);
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 250);
    }

    private static void idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks past the double-tap window and lets the looper run. */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity from, Class<?> expected) throws InterruptedException {
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("opens " + expected.getSimpleName(), next[0]);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static Dialog dialogWith(int viewId) throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void enterSmsCode(Dialog sms) throws InterruptedException {
        EditText code = sms.findViewById(R.id.input);
        for (char c : server.lastSmsCode(MOBILE).toCharArray()) {
            code.append(String.valueOf(c)); // the code box follows key-by-key typing
        }
        click(sms.findViewById(R.id.tv_confirm));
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

    /** Lays a view tree out on a phone-sized screen and collects the text it shows. */
    private static List<String> textsOn(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<String> screenTexts(Activity activity, String awaited) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> textsOn(root).contains(awaited));
        return textsOn(root);
    }

    @Test
    public void holdingsShowTheServersHoldings() throws Exception {
        ProductAssetsActivity assets = open(ProductAssetsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductAssetsActivity.class)
                .putExtra("mineProductAssetsCode", true).putExtra("productAssetsTypeGroup", 3).putExtra("productAssetsTypeCode", "ALL"));
        List<String> texts = screenTexts(assets, "云舟银行·安享存90天");
        assertTrue(texts.toString(), texts.contains("云舟银行·安享存90天"));
        assertTrue(texts.toString(), texts.contains("新手计划30天"));
        assertTrue(texts.toString(), texts.contains("20,000.00"));
    }

    @Test
    public void accumulatedProfitShowsTheProfitTheServerComputed() throws Exception {
        // The holding's own detail screen shows the server's profit for H501, the only bank holding.
        YZTAssetDetailActivity detail = open(YZTAssetDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YZTAssetDetailActivity.class).putExtra("userAssetId", "H501"));
        TextView earnings = detail.findViewById(R.id.tv_earings);
        idleUntil(() -> earnings.getText().length() > 0);
        String bankProfit = earnings.getText().toString();

        AccumulatedProfitActivity profit = Robolectric.buildActivity(AccumulatedProfitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccumulatedProfitActivity.class).putExtra("totalAccumulativeProfit", "123.45")).setup().get();
        List<String> texts = screenTexts(profit, "银行精选");
        assertTrue(texts.toString(), texts.contains("123.45"));
        assertEquals(texts.toString(), bankProfit, texts.get(texts.indexOf("银行精选") + 1).replace(",", ""));
        assertTrue(texts.toString(), texts.contains("新手计划"));
    }

    @Test
    public void tradeDetailsListTheServersTradesAndFilterByType() throws Exception {
        TradeDetailActivity trades = open(TradeDetailActivity.class, null);
        List<String> texts = screenTexts(trades, "奖励");
        assertTrue(texts.toString(), texts.contains("+30.00"));

        // The filter: only recharges.
        click(trades.findViewById(R.id.ll_trade_screen));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.rl_screen_type);
        textsOn(popup.getContentView());
        types.getChildAt(3).findViewById(R.id.cl_item).performClick(); // 充值
        popup.getContentView().findViewById(R.id.tv_window_confirm).performClick();
        RecyclerView list = trades.findViewById(R.id.rv_trade_detail);
        idleUntil(() -> !textsOn(list).contains("+30.00"));
        texts = textsOn(list);
        assertTrue(texts.toString(), texts.contains("+70,000.00"));
        assertTrue(texts.toString(), !texts.contains("-20,000.00"));

        // A row opens the trade's page that the server names.
        click(list.getChildAt(0));
        Intent page = nextStarted(trades, WebPageActivity.class);
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("web/trade/T801"));
    }

    @Test
    public void aRechargeRecordShowsItsAmountAndState() throws Exception {
        RechargeOrWithdrawDetailActivity detail = open(RechargeOrWithdrawDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeOrWithdrawDetailActivity.class).putExtra("tradeDetailId", "T801"));
        List<String> texts = screenTexts(detail, "70,000.00");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("成功")));
    }
}
