package com.lanvano.yqg.account;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.leftLabel;
import static com.lanvano.yqg.AppUnderTest.mineTab;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.rightLabel;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.notification.NotificationActivity;
import com.lanvano.yqg.home.MainPageActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Opening a YZB electronic account for 13800000003 (王五, verified, no account). The id-card and liveness steps sit
 * behind the Megvii licence, which the stand-in refuses; the steps after it start from their manifest entries with
 * the extras OpenElectronicAccountManager gives them (IdentityStepsTest goes through them all, from the id-card scan).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenElectronicAccountTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login("13800000003", "hello888");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private static Intent step(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("prodComCode", "YZB").putExtra("productId", "P1001");
    }

    /** Opens the occupation or industry sheet and taps a row. */
    static void pick(Activity form, int item, int row) throws InterruptedException {
        click(form.findViewById(item));
        RecyclerView list = dialogWith(R.id.rv_bottom_sheet_list).findViewById(R.id.rv_bottom_sheet_list);
        idleUntil(() -> list.getChildCount() > row);
        click(list.getChildAt(row));
    }

    /**
     * Waits for the form's four lists (the card recogniser's banks among them) and the sharing tip, which sets the box,
     * before typing and ticking: each of the two requests hides the loading dialog, so isLoading turns false with the first.
     */
    static void awaitListsAndTip(PerfectOpenAccountInformationActivity form) throws InterruptedException {
        TextView agreements = form.findViewById(R.id.tv_agreements);
        idleUntil(() -> agreements.length() > 0 && !ReflectionHelpers.<List<?>>getField(form, "bankConfigs").isEmpty(), 3000);
    }

    /** Key by key, as the card-number recogniser follows typing. */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    static OpenElecAccountResultActivity resultOf(Activity from, String name) throws InterruptedException {
        OpenElecAccountResultActivity result = follow(from, OpenElecAccountResultActivity.class);
        idleUntil(() -> rightLabel(result, R.id.item_name).equals(name));
        assertEquals(name, rightLabel(result, R.id.item_name));
        return result;
    }

    @Test
    public void theAccountFormChecksEachFieldInTurn() throws Exception {
        PerfectOpenAccountInformationActivity form = open(PerfectOpenAccountInformationActivity.class, step(PerfectOpenAccountInformationActivity.class));
        awaitListsAndTip(form);
        click(form.findViewById(R.id.btn_next_step));
        assertEquals("请输入正确的储蓄卡卡号", ShadowToast.getTextOfLatestToast());
        type(form.findViewById(R.id.et_recognized_bank), "6222020000001234");
        click(form.findViewById(R.id.btn_next_step));
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_mobile_number)).setText("13800000003");
        click(form.findViewById(R.id.btn_next_step));
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        assertEquals("职业", leftLabel(form, R.id.item_occupation));
        pick(form, R.id.item_occupation, 0);
        click(form.findViewById(R.id.btn_next_step));
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.item_industry, 0);
        ((CheckBox) form.findViewById(R.id.cb_protocol)).setChecked(false);
        click(form.findViewById(R.id.btn_next_step));
        assertEquals("请同意相关协议", ShadowToast.getTextOfLatestToast());
        assertNull(t.server.lastSmsCode("13800000003"));
    }

    @Test
    public void theSmsStepOpensTheAccount() throws Exception {
        // The server's notification links to the SMS step with the order's form.
        MainPageActivity main = mineTab();
        click(main.findViewById(R.id.btn_message));
        NotificationActivity notifications = follow(main, NotificationActivity.class);
        tapText(notifications, "开户待完成");
        OpenAccountSmsVerifyActivity sms = follow(notifications, OpenAccountSmsVerifyActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the resend countdown runs out
        click(sms.findViewById(R.id.btn_get_verification_code));
        idleUntil(() -> t.server.lastSmsCode("13800000003") != null);
        ((EditText) sms.findViewById(R.id.et_verification_code)).setText(t.server.lastSmsCode("13800000003"));
        click(sms.findViewById(R.id.btn_confirm));

        OpenElecAccountResultActivity result = resultOf(sms, "王五");
        assertEquals("自由职业", rightLabel(result, R.id.item_occupation));
        assertEquals("6217 **** **** 4321", rightLabel(result, R.id.item_bind_bank_card));
        assertEquals("绑定银行卡", leftLabel(result, R.id.item_bind_bank_card));
        // No tap on next step: the countdown hands over to the order's next step, and the page closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(result::isFinishing);
        assertTrue(result.isFinishing());
    }

    @Test
    public void theIdCardStepStopsWithTheCodesMessageWhenTheLicenceIsRefused() throws Exception {
        OpenElectronicAccountActivity scan = open(OpenElectronicAccountActivity.class, step(OpenElectronicAccountActivity.class));
        idleUntil(scan::isFinishing);
        assertTrue(scan.isFinishing());
        assertEquals("联网授权失败，请检查网络或联系客服", ShadowToast.getTextOfLatestToast());
        // a new account: the rows of a changed card (expiry, issuer, address) stay hidden with their labels
        assertEquals(View.GONE, scan.findViewById(R.id.ll_issuer).getVisibility());
    }
}
