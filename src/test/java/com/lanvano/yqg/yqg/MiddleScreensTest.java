package com.lanvano.yqg.yqg;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.user.SmsLoginStepTwoActivity;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.yqg.yqg.activities.BankCardInfoActivity;
import com.lanvano.yqg.yqg.activities.RechargeActivity;
import com.lanvano.yqg.yqg.activities.SmsLoginOneActivity;
import com.lanvano.yqg.yqg.adapters.AssetStructureAdapter;
import com.lanvano.yqg.yqg.models.UserAssetsGrid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

/** The middle version's screens (yqg.yqg) started as Android would (seed: 13800000001 pays from card K1 into YZB account 50,000). */
@RunWith(RobolectricTestRunner.class)
public class MiddleScreensTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        t.stop();
    }

    private static RechargeActivity openRecharge() throws InterruptedException {
        RechargeActivity recharge = open(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        idleUntil(() -> recharge.findViewById(R.id.tv_available_balance) != null
                && ((TextView) recharge.findViewById(R.id.tv_available_balance)).length() > 0);
        return recharge;
    }

    @Test
    public void rechargePaysTheTypedAmountIntoTheAccount() throws Exception {
        t.login("13800000001", "abc12345");
        RechargeActivity recharge = openRecharge();
        assertEquals("招商银行", ((TextView) recharge.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("50,000.00", ((TextView) recharge.findViewById(R.id.tv_available_balance)).getText().toString());

        EditText amount = recharge.findViewById(R.id.et_recharge_amount);
        amount.setText("1000");
        assertEquals("1,000", amount.getText().toString());
        click(recharge.findViewById(R.id.btn_recharge_confirm));
        String bankPage = nextStarted(recharge, WebPageActivity.class).getStringExtra("actionUrl");
        try (InputStream page = new URL(bankPage).openStream()) { // what the web view shows: the bank's page takes the payment
            page.readAllBytes();
        }

        RechargeActivity again = openRecharge();
        assertEquals("51,000.00", ((TextView) again.findViewById(R.id.tv_available_balance)).getText().toString());
    }

    @Test
    public void rechargeRefusesAnEmptyAmount() throws Exception {
        t.login("13800000001", "abc12345");
        RechargeActivity recharge = openRecharge();
        click(recharge.findViewById(R.id.btn_recharge_confirm));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> false, 20);
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void smsLoginSendsTheCodeAndGoesToTheNextStep() throws Exception {
        SmsLoginOneActivity one = open(SmsLoginOneActivity.class, new Intent(RuntimeEnvironment.getApplication(), SmsLoginOneActivity.class));
        ((EditText) one.findViewById(R.id.etPhoneNumber)).setText("13800000003");
        click(one.findViewById(R.id.btnSmsLogin));
        Intent two = nextStarted(one, SmsLoginStepTwoActivity.class);
        assertEquals("13800000003", two.getStringExtra("mobileNumber").replace(" ", ""));
        assertNotNull(t.server.lastSmsCode("13800000003"));
    }

    @Test
    public void bankCardInfoOpensOnItsLayout() {
        BankCardInfoActivity info = open(BankCardInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), BankCardInfoActivity.class));
        assertEquals("银行卡信息", ((TextView) info.findViewById(R.id.tv_bank_card_info)).getText().toString());
    }

    /** AssetStructureAdapter's amount: the row's toast first, then the mask, then the amount (none reads 0.00). */
    @Test
    public void assetRowsShowToastMaskOrAmount() {
        BankCardInfoActivity host = open(BankCardInfoActivity.class, null);
        UserAssetsGrid toast = grid("待确认", new BigDecimal("5")), none = grid(null, null), amount = grid(null, new BigDecimal("1234.5"));
        AssetStructureAdapter adapter = new AssetStructureAdapter(host, Arrays.asList(toast, none, amount), false);
        FrameLayout parent = new FrameLayout(host);
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            shown[i] = ((TextView) holder.itemView.findViewById(R.id.tv_amount)).getText().toString();
        }
        assertEquals(Arrays.asList("待确认", "0.00", "1,234.50"), Arrays.asList(shown));

        RecyclerView.ViewHolder masked = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(masked, 2, Collections.singletonList(true));
        assertEquals("****", ((TextView) masked.itemView.findViewById(R.id.tv_amount)).getText().toString());
    }

    private static UserAssetsGrid grid(String toast, BigDecimal amount) {
        UserAssetsGrid g = new UserAssetsGrid();
        g.title = "资产";
        g.toast = toast;
        g.amount = amount;
        return g;
    }
}
